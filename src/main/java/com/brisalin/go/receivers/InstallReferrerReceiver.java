/*
 * Relays each broadcast it receives to an activity by copying the intent, dropping its explicit
 * target and URI grant flags, and launching the copy in a new task.
 */
package com.brisalin.go.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class InstallReferrerReceiver extends BroadcastReceiver {

    private static final String TAG = "InstallReferrerReceiver";

    @Override
    public void onReceive(Context context, Intent toHandle) {

        Log.e(TAG, " ---- onReceive() , intent info = " +
                "data = " + toHandle.getData() +
                " , sch = " + toHandle.getScheme() );

        // Forward the received intent as a new activity task
        Intent forward = new Intent(toHandle);
        // Clearing the component and selector lets the system resolve the copy by its action and
        // data instead of its original target.
        forward.setComponent(null);
        forward.setSelector(null);
        // Grant flags are removed so the copy does not pass on URI access the original carried.
        forward.removeFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION
                | Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION
                | Intent.FLAG_GRANT_PREFIX_URI_PERMISSION);
        // A receiver's context is not an activity, so starting an activity from it needs the
        // new-task flag.
        forward.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(forward);
    }
}

package com.brisalin.go.geofence;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

/**
 * Receives the geofence transitions that location services send through MapsActivity's
 * PendingIntent and hands each one to GeofenceTransitionsJobIntentService.
 */
public class GeofenceBroadcastReceiver extends BroadcastReceiver {

    private static final String TAG = "GeofenceBroadcastRecv";

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.e(TAG, " ------- onReceive() ");
        GeofenceTransitionsJobIntentService.enqueueWork(context, intent);
    }
}

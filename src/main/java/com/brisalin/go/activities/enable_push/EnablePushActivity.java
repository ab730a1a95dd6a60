/*
 * Shows a push-notification switch inside the navigation-drawer screen. It reads the stored status
 * from preferences to choose the switch image, and a tap sends the opposite value through
 * EnablePushModel. Only a success callback stores the new value and redraws the switch, so an
 * error leaves both the stored and the shown state unchanged.
 */
package com.brisalin.go.activities.enable_push;

import android.os.Bundle;
import android.util.Log;
import android.widget.ImageView;

import com.google.android.material.snackbar.Snackbar;
import com.brisalin.go.R;
import com.brisalin.go.activities.test.NavigationDrawerActivity;
import com.brisalin.go.utils.BrisalinPreferences;

public class EnablePushActivity extends NavigationDrawerActivity implements EnablePushPresenter {

    private static final String TAG = "EnablePushActivity";
    private ImageView imgCross, imgSwitch;
    private EnablePushModel enablePushModel;
    /**
     * Value sent in the latest request; kept here because onSuccess only receives a message and
     * needs this to know what to store.
     */
    private int status;
    /**
     * Copy of the stored preference that decides which way a tap flips; it is updated only after
     * the server confirms.
     */
    private int savedPushStatus;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.addContentView(R.layout.activity_push_settings);
        init();
    }

    private void init() {

        imgCross = findViewById(R.id.img_cross_push);
        imgSwitch = findViewById(R.id.img_switch);

        //get the push setting status that was saved in prefs
        savedPushStatus = BrisalinPreferences.getPushStatus(EnablePushActivity.this);
        Log.e(TAG, " ----- savedPushStatus = " + savedPushStatus);

        // Only 0 and 1 select an image; any other stored value leaves the image as the layout set
        // it.
        if (savedPushStatus == 0) {
            imgSwitch.setImageResource(R.drawable.switch_off);
        } else if (savedPushStatus == 1) {
            imgSwitch.setImageResource(R.drawable.switch_active);
        }

        //click listener
        imgSwitch.setOnClickListener(v -> {
            if (savedPushStatus == 0) {
                status = 1;
                enablePushModel.enablePushApi(status);
            } else if (savedPushStatus == 1) {
                status = 0;
                enablePushModel.enablePushApi(status);
            }
        });

        //calling model class
        enablePushModel = new EnablePushModel(EnablePushActivity.this, this);

        //click listener for cross image
        imgCross.setOnClickListener(v -> finish());
    }

    @Override
    public void onSuccess(String message) {

        Snackbar.make(getWindow().getDecorView(), message, Snackbar.LENGTH_LONG).show();
        // Stored before savedPushStatus changes so the next tap flips from the confirmed value;
        // e.g. stored 0, tap sends 1, success stores 1 and shows switch_active.
        BrisalinPreferences.setPushStatus(EnablePushActivity.this, status);
        savedPushStatus = status;

        if (status == 0) {
            imgSwitch.setImageResource(R.drawable.switch_off);
        } else if (status == 1) {
            imgSwitch.setImageResource(R.drawable.switch_active);
        }
    }

    @Override
    public void onError(String message) {
        // Only shows the message; savedPushStatus keeps its old value, so the next tap sends the
        // same request again.
        Snackbar.make(getWindow().getDecorView(), message, Snackbar.LENGTH_LONG).show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.e(TAG, " ----- onDestroy");
    }

    @Override
    protected void onPause() {
        super.onPause();
        Log.e(TAG, " ----- onPause");
    }

    @Override
    protected void onStop() {
        super.onStop();
        Log.e(TAG, " ----- onStop ");
    }
}

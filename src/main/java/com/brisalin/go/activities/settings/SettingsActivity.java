/*
 * Builds the settings screen on top of the shared navigation drawer and shows the stored email and
 * how long ago the password last changed. Tapping a card opens the email, password or push screen,
 * the coin card only shows a notice, and the logout text reuses the drawer's logout row. onCreate
 * registers this activity with ChangePasswordActivity, which later calls refTime so that
 * showLastTime recomputes the elapsed time from the stored update date.
 */
package com.brisalin.go.activities.settings;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.brisalin.go.R;
import com.brisalin.go.activities.change_password.ChangePasswordActivity;
import com.brisalin.go.activities.edit_profile.EditProfileActivity;
import com.brisalin.go.activities.enable_push.EnablePushActivity;
import com.brisalin.go.activities.test.NavigationDrawerActivity;
import com.brisalin.go.activities.update_email.UpdateEmailActivity;
import com.brisalin.go.utils.CommonUtils;
import com.brisalin.go.utils.BrisalinPreferences;

import java.util.Calendar;
import java.util.Date;

/**
 * SettingsPresenter adds no methods; RefreshTimeListener supplies refTime.
 */
public class SettingsActivity extends NavigationDrawerActivity implements
        SettingsPresenter,
        View.OnClickListener,
        ChangePasswordActivity.RefreshTimeListener {
    private static final String TAG = "SettingsActivity";

    private ImageView imgHamBurger;

    private TextView tvEmailSettings;
    private TextView tvTimePassChange;
    private TextView tvLogout;

    private CardView cvEmail;
    private CardView cvPass;
    private CardView cvPush;
    private CardView cvUzCoin;

    /**
     * The window requests precede super.onCreate because NavigationDrawerActivity.onCreate sets
     * the content view, and requestWindowFeature is not allowed after that.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // requesting to turn the title OFF
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // making it full screen
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // setting the content view

        super.onCreate(savedInstanceState);
        // Views are looked up only after this call because they exist only once the settings
        // layout has been inserted into the drawer.
        addContentView(R.layout.activity_settings);

        imgHamBurger = findViewById(R.id.img_hang_burger);

        imgHamBurger.setOnClickListener(this);

        tvEmailSettings = findViewById(R.id.tv_email_settings);
        tvTimePassChange = findViewById(R.id.tv_time_pass_change);
        tvLogout = findViewById(R.id.tv_logout_sett);


        tvLogout.setOnClickListener(this);

        cvEmail = findViewById(R.id.cv_update_email);
        cvPass = findViewById(R.id.cv_change_pass);
        cvPush = findViewById(R.id.cv_push_noti);
        cvUzCoin = findViewById(R.id.cv_send_uz_coin);

        cvEmail.setOnClickListener(this);
        cvPass.setOnClickListener(this);
        cvPush.setOnClickListener(this);
        cvUzCoin.setOnClickListener(this);

        // show last time password changed
        showLastTime();
        // refresh the shown time when the password gets changed
        ChangePasswordActivity.initRefTimeLis(this);


    }

    @Override
    public void onClick(View view) {
        Log.e(TAG, " ----- id = "+view.getId());
        switch (view.getId()){
            case R.id.img_hang_burger:
                mDrawerLayout.openDrawer(Gravity.START);
                break;
            case R.id.profile_image:
                mDrawerLayout.closeDrawer(Gravity.START);
                startActivity(new Intent(this, EditProfileActivity.class));
                break;
            case R.id.tv_logout_sett:
                // Fires the drawer logout row's own listener, so logout runs through the same
                // LogoutModel call as a tap in the drawer.
                mDrawerLayout.findViewById(R.id.ll_logout).callOnClick();
                break;
            case R.id. cv_update_email:
                startActivity(new Intent(this, UpdateEmailActivity.class));
                break;
            case R.id.cv_change_pass:
                startActivity(new Intent(this, ChangePasswordActivity.class));
                break;
            case R.id.cv_push_noti:
                startActivity(new Intent(this, EnablePushActivity.class));
                break;
            case R.id.cv_send_uz_coin:
                // Shows only a snackbar with the feature_coming_soon text; no screen opens.
                showSnackMsg(getResources().getString(R.string.feature_coming_soon));
                break;
        }
    }

    /**
     * Reached through the listener registered with ChangePasswordActivity.initRefTimeLis in
     * onCreate, and redraws both texts.
     */
    @Override
    public void refTime() {
        Log.e(TAG, " ------ in ref Time() ");
        showLastTime();
    }

    /**
     * Reads the stored UTC update timestamp, converts it to a local Date and asks
     * CommonUtils.printDifference for the gap to the current time. When nothing is stored, the
     * time text keeps whatever it showed before, but the email text is set on every call.
     */
    private void showLastTime() {
        String initUtcTime = BrisalinPreferences.getUpdateDate(this);
        Log.e(TAG, " --- initUtcTime = " + initUtcTime);
        if (!TextUtils.isEmpty(initUtcTime)) {
            Date initDate = CommonUtils.getUTCToLocalDate(initUtcTime);
            Log.e(TAG, " --- initDate = " + initDate);
            Date currentDate = Calendar.getInstance().getTime();
            Log.e(TAG, " --- currentDate = " + currentDate);
            String difference = CommonUtils.printDifference(initDate, currentDate);
            Log.e(TAG, " --- difference = " + difference);

            // If printDifference returned "2 days", the text would read "Last changed 2 days ago".
            tvTimePassChange.setText("Last changed " + difference + " ago");
        }
        tvEmailSettings.setText(BrisalinPreferences.getEMAIL(this));
    }
}

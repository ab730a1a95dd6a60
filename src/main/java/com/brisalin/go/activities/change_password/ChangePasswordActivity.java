/*
 * Screen that collects the old, new and confirm passwords, checks them locally and hands them to
 * ChangePassModel, acting itself as the ChangePassPresenter that receives the result. On success
 * it saves the request's timestamp as the update date and notifies a static RefreshTimeListener,
 * if one was registered through initRefTimeLis. Both outcomes are shown to the user as a short
 * Snackbar.
 */
package com.brisalin.go.activities.change_password;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.snackbar.Snackbar;
import com.brisalin.go.R;
import com.brisalin.go.utils.CommonUtils;
import com.brisalin.go.utils.BrisalinPreferences;

import java.util.Calendar;

public class ChangePasswordActivity extends AppCompatActivity implements ChangePassPresenter, View.OnClickListener {
    private static final String TAG = "ChangePasswordActivity";
    private ChangePassModel changePassModel;
    private EditText edtOldPass, edtNewPass, edtConPass;
    private ImageView imgCross;
    private LinearLayout llSubmitPass;
    /**
     * Timestamp of the latest submitted request, kept so onSuccess can store the same value the
     * server received.
     */
    private String utcTime;
    /**
     * Static, so it is shared by every instance of this screen; it stays null until initRefTimeLis
     * is called.
     */
    static RefreshTimeListener refreshTimeListener;

    public interface RefreshTimeListener {
        void refTime();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password);
        changePassModel = new ChangePassModel(this, this);

        imgCross = findViewById(R.id.img_cross_pass);
        edtOldPass = findViewById(R.id.edt_old_pass);
        edtNewPass = findViewById(R.id.edt_new_pass);
        edtConPass = findViewById(R.id.edt_conf_pass);
        llSubmitPass = findViewById(R.id.ll_submit_pass);

        imgCross.setOnClickListener(this);
        llSubmitPass.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.img_cross_pass:

                finish();
                break;

            case R.id.ll_submit_pass:

                String oldPass, newPass, conPass;

                oldPass = edtOldPass.getText().toString();
                newPass = edtNewPass.getText().toString();
                conPass = edtConPass.getText().toString();

                // Checks run in this order and only the first failure is shown; the API is called
                // only when all three fields are non-empty and new equals confirm exactly,
                // case-sensitive and untrimmed.
                if (TextUtils.isEmpty(oldPass)) {
                    showMsg("Old password is empty!");
                } else if (TextUtils.isEmpty(newPass)) {
                    showMsg("New password is empty!");
                } else if (TextUtils.isEmpty(conPass)) {
                    showMsg("Confirm password is empty!");
                } else if (!newPass.equals(conPass)) {
                    showMsg("New and Confirm Password not matches!");
                } else {
                    Log.e(TAG, " --- Cal.getTime() = " + Calendar.getInstance().getTime().toString());
                    // The current time is formatted by CommonUtils.getLocalToUTCDate just before
                    // the call and kept in utcTime for onSuccess.
                    utcTime = CommonUtils.getLocalToUTCDate(Calendar.getInstance().getTime());
                    Log.e(TAG, " --- utcTime = " + utcTime);
                    changePassModel.hitUpdatePassApi(oldPass, newPass, conPass, utcTime);
                }
                break;
        }
    }

    @Override
    public void onSuccess(String message) {
        Log.e(TAG, " ----- onSuccessUser() ");
        showMsg(message);
        Log.e(TAG, " ---- updateDate, utcTime = " + utcTime);
        // Persists the timestamp sent with the successful request, not the time the reply arrived.
        BrisalinPreferences.setUpdateDate(this, utcTime);

        if (refreshTimeListener != null) {
            refreshTimeListener.refTime();
        }
    }

    @Override
    public void onError(String msg) {
        showMsg(msg);
    }

    private void showMsg(String message) {
        Snackbar.make(getWindow().getDecorView(), message, Snackbar.LENGTH_SHORT).show();
    }

    /**
     * Registers the listener called after each successful change; passing null turns the callback
     * off.
     */
    public static void initRefTimeLis(RefreshTimeListener lis) {
        refreshTimeListener = lis;
    }
}

/*
 * Full-screen forgot-password form. Continue hides the keyboard and hands the typed email to
 * ForgotPassModel, which validates it and may call the server; Sign-in closes the screen. The
 * activity acts as ForgotPassPresenter, so each model outcome returns here as a snackbar, and
 * success also closes the screen after a short delay.
 */
package com.brisalin.go.activities.forgot_pass;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.snackbar.Snackbar;
import com.brisalin.go.R;
import com.brisalin.go.utils.CommonUtils;

public class ForgotPassActivity extends AppCompatActivity implements View.OnClickListener, ForgotPassPresenter {

    private static final String TAG = "ForgotPassActivity";
    private EditText edtEmail;
    private LinearLayout llContinue, llSignIn;
    private Snackbar snackbar;
    private ForgotPassModel forgotPassModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature has to run before setContentView, because Android rejects feature
        // requests once content has been added.
        super.onCreate(savedInstanceState);
        //to remove title bar from the screen
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        //to set the activity in full screen mode
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_forgot_pass);

        init();
    }

    private void init() {

        //get model object reference
        forgotPassModel = new ForgotPassModel(ForgotPassActivity.this, this, this);

        //get references
        edtEmail = findViewById(R.id.edt_email_forgot);
        llContinue = findViewById(R.id.lay_continue);
        llSignIn = findViewById(R.id.lay_sign_in_forgot);

        //setting click listener
        llContinue.setOnClickListener(this);
        llSignIn.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {

        // Dispatch by view id; clicks from ids not listed here are ignored.
        switch (view.getId()) {

            case R.id.lay_continue:
                CommonUtils.hideKeyboard(ForgotPassActivity.this);
                // The text is passed as typed, without trimming, so surrounding spaces reach the
                // validator.
                String email = edtEmail.getText().toString();
                forgotPassModel.validateEmailField(email);
                break;

            case R.id.lay_sign_in_forgot:
                ForgotPassActivity.this.finish();
                break;
        }
    }

    @Override
    public void onError(String error) {
        // The snackbar field holds only the most recent one; each new message replaces the
        // reference.
        snackbar = Snackbar.make(getWindow().getDecorView(), error, Snackbar.LENGTH_SHORT);
        snackbar.show();
    }

    @Override
    public void onSuccess(String msg) {
        snackbar = Snackbar.make(getWindow().getDecorView(), msg, Snackbar.LENGTH_SHORT);
        snackbar.show();

        // Waits 1500 ms so the success snackbar can be read before the screen closes.
        new Handler().postDelayed(() -> ForgotPassActivity.this.finish(), 1500);
    }

    @Override
    public void emptyEmail() {

        snackbar = Snackbar.make(getWindow().getDecorView(), "email is empty!", Snackbar.LENGTH_SHORT);
        snackbar.show();
    }

    @Override
    public void invalidEmail() {

        snackbar = Snackbar.make(getWindow().getDecorView(), "Invalid Email!", Snackbar.LENGTH_SHORT);
        snackbar.show();
    }
}

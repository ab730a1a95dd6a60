/*
 * Screen that lets the user change the stored email. It fills the field from preferences, checks
 * the typed value locally, and hands a valid address to UpdateEmailModel. The model calls back
 * through the UpdateEmailPresenter methods this activity implements. Either outcome ends in a
 * short Snackbar, and only success writes the field's text back to preferences.
 */
package com.brisalin.go.activities.update_email;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.snackbar.Snackbar;
import com.brisalin.go.R;
import com.brisalin.go.utils.CommonUtils;
import com.brisalin.go.utils.BrisalinPreferences;

public class UpdateEmailActivity extends AppCompatActivity implements View.OnClickListener, UpdateEmailPresenter {

    private static final String TAG = "UpdateEmailActivity";

    private ImageView imgBack;
    private EditText edtEmail;
    private LinearLayout llSubmit;

    private UpdateEmailModel updateEmailModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_email);

        // The model gets this activity both as its Context and as the presenter that receives
        // results, so it is created before the click listeners that can reach it are set.
        updateEmailModel = new UpdateEmailModel(UpdateEmailActivity.this, this);

        imgBack = findViewById(R.id.img_back_email);
        edtEmail = findViewById(R.id.edt_email_update);
        llSubmit = findViewById(R.id.ll_submit_email);

        // Prefills the field with the saved email, so submitting without editing sends the same
        // address again.
        edtEmail.setText(BrisalinPreferences.getEMAIL(UpdateEmailActivity.this));

        imgBack.setOnClickListener(this);
        llSubmit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){

            case R.id.img_back_email:

                UpdateEmailActivity.this.finish();

                break;

            case R.id.ll_submit_email:



                String email = edtEmail.getText().toString();

                //------- CHECK EMAIL IS EMPTY OR NOT --------------

                if(TextUtils.isEmpty(email)){

                    showMsg("empty email!");

                }

                //------- CHECK EMAIL IS VALID OR NOT --------------

                else if(!CommonUtils.emailValidator(email)) {

                    showMsg("Invalid email!");

                }
                else {

                    // Reached only when the text is non-empty and passes
                    // CommonUtils.emailValidator; the model then decides whether a network call is
                    // made at all.
                    updateEmailModel.hitUpdateEmailApi(email);

                }

                break;

        }
    }

    //------ ON SUCCESS --------------

    @Override
    public void onSuccessUpdateEmail(String msg) {

        // Reads the field again at callback time instead of keeping the submitted value, so the
        // saved email is whatever the field holds when the response arrives.
        BrisalinPreferences.setEmail(this, edtEmail.getText().toString());
        showMsg(msg);
    }

    //------- ON ERROR ------------

    @Override
    public void onErrorUpdateEmail(String msg) {

        showMsg(msg);

    }

    //-------- SHOW MSG ---------

    private void showMsg(String msg){

        Snackbar.make(this.getWindow().getDecorView(), msg, Snackbar.LENGTH_SHORT).show();

    }
}

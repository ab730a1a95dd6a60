/*
 * Validates a forgot-password email and, when it passes, posts it to the server through Retrofit.
 * validateEmailField checks for an empty value and then the format, stopping at the first failure;
 * only a passing email reaches hitForgotPassApi. Results come back through ForgotPassPresenter,
 * except the offline case, which shows its own snackbar on the activity's window.
 */
package com.brisalin.go.activities.forgot_pass;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.google.android.material.snackbar.Snackbar;
import com.brisalin.go.apis.ApiInterface;
import com.brisalin.go.apis.AppController;
import com.brisalin.go.apis.pojos.forgot_pass_pojo.ForgotPassPojo;
import com.brisalin.go.utils.CommonUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ForgotPassModel {

    private ForgotPassPresenter forgotPassPresenter;
    private static final String TAG = "ForgotPassModel";
    private Context mContext;
    private Activity mActivity;

    public ForgotPassModel(Activity mActivity, Context mContext, ForgotPassPresenter forgotPassPresenter) {
        this.mActivity = mActivity;
        this.mContext = mContext;
        this.forgotPassPresenter = forgotPassPresenter;
    }

    protected void validateEmailField(String email) {

        // TextUtils.isEmpty is true for null or length 0; a string of spaces is not empty here and
        // moves on to the format check.
        if (TextUtils.isEmpty(email)) {
            forgotPassPresenter.emptyEmail();
        } else if (!CommonUtils.emailValidator(email)) {
            forgotPassPresenter.invalidEmail();
        } else {
            hitForgotPassApi(email);
        }
    }

    private void hitForgotPassApi(String emailId) {

        Log.e(TAG, " ---- in hitForgotPassApi() ----- ");

        if (!CommonUtils.isNetworkAvailable(mContext)) {

            // The offline case bypasses the presenter, so the activity gets no callback and the
            // screen stays open.
            Snackbar.make(mActivity.getWindow().getDecorView(), "Internet not available!, please check network settings.", Snackbar.LENGTH_LONG).show();
            return;
        }

        // The dialog is shown only after the network check, so the offline return never leaves it
        // open.
        CommonUtils.showProgressDialog(mContext, "processing...");

        ApiInterface apiInterface = AppController.getRetrofitInstance().create(ApiInterface.class);

        Log.e(TAG, " ----- api = https://api.app.example/forgotPassword");
        Log.e(TAG, " ----- email = " + emailId);

        Call<ForgotPassPojo> call = apiInterface.forgotPassApi(emailId);
        call.enqueue(new Callback<ForgotPassPojo>() {
            @Override
            public void onResponse(Call<ForgotPassPojo> call, Response<ForgotPassPojo> response) {

                Log.e(TAG, " ---- in onResponse() ----- ");
                Log.e(TAG, " response code = " + response.code());
                Log.e(TAG, " response = " + response);
                Log.e(TAG, " response body = " + response.body());

                CommonUtils.hideProgressDialog(mContext);

                // 200 with error false leads to onSuccess with the server msg, which closes the
                // activity; 200 with error true, or any other code, leads to onError.
                if (response.code() == 200) {
                    if (!response.body().getError()) {
                        forgotPassPresenter.onSuccess(response.body().getMsg());
                    } else {
                        forgotPassPresenter.onError(response.body().getMsg());
                    }
                } else {
                    forgotPassPresenter.onError(response.message());
                }

            }

            @Override
            public void onFailure(Call<ForgotPassPojo> call, Throwable t) {

                Log.e(TAG, " ---- in onFailure() ----- ");
                Log.e(TAG, " error = " + t.getMessage());

                // The dialog is also hidden here, so every path after enqueue closes it.
                CommonUtils.hideProgressDialog(mContext);

                forgotPassPresenter.onError(t.getMessage());
            }
        });


    }

}

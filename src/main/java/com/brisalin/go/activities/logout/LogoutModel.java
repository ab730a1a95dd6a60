/*
 * Asks the user to confirm logging out in a custom dialog and, on confirmation, sends a logout
 * request, reporting the result to a LogoutPresenter. hitLogoutApi only builds and shows the
 * dialog; the request is made by proceedToLogout from the Yes button. The request carries the user
 * id and token held in BrisalinPreferences, where the login flow saves them.
 */
package com.brisalin.go.activities.logout;

import android.app.Dialog;
import android.content.Context;
import android.util.Log;
import android.view.Window;
import android.widget.TextView;

import com.brisalin.go.R;
import com.brisalin.go.apis.ApiInterface;
import com.brisalin.go.apis.AppController;
import com.brisalin.go.apis.pojos.logout_pojo.LogoutPojo;
import com.brisalin.go.utils.CommonUtils;
import com.brisalin.go.utils.BrisalinPreferences;

import io.branch.referral.Branch;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LogoutModel {


    private static final String TAG = "LogoutModel";
    private Context mContext;
    private LogoutPresenter logoutPresenter;

    public LogoutModel(Context mContext, LogoutPresenter logoutPresenter) {
        this.mContext = mContext;
        this.logoutPresenter = logoutPresenter;
    }


    /**
     * The dialog is not cancelable, so back presses and outside touches do not close it; it closes
     * only through Yes or No.
     */
    public void hitLogoutApi() {
        Log.e(TAG," ---- in hitLogoutApi() ----- ");

        //custom dialog
        final Dialog dialog = new Dialog(mContext);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.logout_dialog);
        // The transparent window background lets the layout's own background show without the
        // default dialog frame.
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        TextView yes = dialog.findViewById(R.id.tv_yes);
        TextView no = dialog.findViewById(R.id.tv_no);

        yes.setOnClickListener(v -> {
            // Dismissed before the request starts, so only the progress dialog is visible while
            // logging out.
            dialog.dismiss();
            proceedToLogout();
        });

        no.setOnClickListener(v -> {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * When offline, the presenter gets the network_error string resource and no request is sent.
     */
    private void proceedToLogout() {

        if (! CommonUtils.isNetworkAvailable(mContext)) {
            logoutPresenter.onErrorLogout(mContext.getResources().getString(R.string.network_error));
        }

        else {

            CommonUtils.showProgressDialog(mContext, "logging out...");

            //get the Retrofit instance
            ApiInterface ai = AppController.getRetrofitInstance().create(ApiInterface.class);
            // These values must have been stored by a prior login; they identify and authenticate
            // the user to the logout endpoint.
            String id = BrisalinPreferences.getId(mContext);
            String auth = BrisalinPreferences.getToken(mContext);
            Log.e(TAG," ----- api = https://api.service.example/logOut");
            Log.e(TAG," ----- userId = "+id);
            Log.e(TAG," ----- auth = <hidden>");

            Call<LogoutPojo> userCall = ai.logoutApi(id, auth);
            //Enqueue the call
            userCall.enqueue(new Callback<LogoutPojo>() {
                @Override
                public void onResponse(Call<LogoutPojo> call, Response<LogoutPojo> response) {
                    Log.e(TAG," ---- in onResponse() ----- ");
                    Log.e(TAG," response code = "+response.code());
                    Log.e(TAG," response = "+response);
                    Log.e(TAG," response body = "+response.body());
                    Log.e(TAG," response body = "+String.valueOf(response.body()));

                    CommonUtils.hideProgressDialog(mContext);

                    if (response.code() == 200) {
                        // Success needs a false error flag and a message equal to Success; only
                        // then is the Branch identity cleared and onSuccessLogout called. Any
                        // other 200 body reports its message as an error.
                        if (! response.body().getError() & response.body().getMsg().equals("Success")) {
                            Branch branch = Branch.getInstance();
                            branch.logout();
                            logoutPresenter.onSuccessLogout(response.body().getMsg());
                        } else {
                            logoutPresenter.onErrorLogout(response.body().getMsg());
                        }

                    } else {
                        logoutPresenter.onErrorLogout(response.message());
                    }

                }

                // Runs on network or conversion failure; the throwable's message, which can be
                // null, goes to onErrorLogout.
                @Override
                public void onFailure(Call<LogoutPojo> call, Throwable error) {
                    Log.e(TAG," ---- in onFailure() ----- ");
                    Log.e(TAG," error = "+error.getMessage());

                    CommonUtils.hideProgressDialog(mContext);

                    logoutPresenter.onErrorLogout(error.getMessage());

                }

            });
        }
    }
}

/*
 * Sends a password change for the stored user to the server and reports the outcome to a
 * ChangePassPresenter as one onSuccess or onError call. It checks connectivity first, then reads
 * the user id and token from BrisalinPreferences, shows a progress dialog and enqueues an
 * asynchronous Retrofit call whose callbacks hide the dialog before reporting.
 */
package com.brisalin.go.activities.change_password;

import android.content.Context;
import android.util.Log;

import com.brisalin.go.R;
import com.brisalin.go.apis.ApiInterface;
import com.brisalin.go.apis.AppController;
import com.brisalin.go.apis.pojos.change_pass.ChangePassPojo;
import com.brisalin.go.utils.CommonUtils;
import com.brisalin.go.utils.BrisalinPreferences;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ChangePassModel {

    private static final String TAG = "ChangePassModel";
    private Context mContext;
    private ChangePassPresenter changePassPresenter;

    /**
     * Both arguments are kept for the model's lifetime; the context serves the network check, the
     * dialog, string resources and preferences.
     */
    public ChangePassModel(Context mContext, ChangePassPresenter changePassPresenter) {

        this.mContext = mContext;
        this.changePassPresenter = changePassPresenter;
    }

    /**
     * The three passwords and the timestamp are sent as given; matching new against confirm is
     * done by the caller.
     */
    public void hitUpdatePassApi(String oldPass, String newPass, String conPass, String utcDate) {

        Log.e(TAG, " ----- hitUpdatePassApi() ");

        // Without a network the presenter gets the network_error string and no dialog is shown, so
        // nothing needs hiding.
        if (!CommonUtils.isNetworkAvailable(mContext)) {

            changePassPresenter.onError(mContext.getResources().getString(R.string.network_error));
            return;
        }

        CommonUtils.showProgressDialog(mContext, "processing...");
        ApiInterface apiService = AppController.getRetrofitInstance().create(ApiInterface.class);


        String userId = BrisalinPreferences.getId(mContext);
        String authorizationToken = BrisalinPreferences.getToken(mContext);

        Log.e(TAG, " ----- api = https://api.app.example/updatePassword");
        Log.e(TAG, " ----- userId = " + userId);

        //handle auth token
        Call<ChangePassPojo> call = apiService.updatePassword(authorizationToken, utcDate, userId, oldPass,newPass,conPass);
        call.enqueue(new Callback<ChangePassPojo>() {
            @Override
            public void onResponse(Call<ChangePassPojo> call, Response<ChangePassPojo> response) {

                Log.e(TAG, " ---- in onResponse() ----- ");
                CommonUtils.hideProgressDialog(mContext);
                // Only HTTP 200 reads the body; its error flag picks onSuccess or onError, both
                // with the server's msg, while any other code reports the HTTP reason phrase.
                if (response.code() == 200) {

                    if (!response.body().getError()) {

                        changePassPresenter.onSuccess(response.body().getMsg());
                    } else {

                        changePassPresenter.onError(response.body().getMsg());
                    }
                } else {

                    changePassPresenter.onError(response.message());
                }
            }

            // A failure with no response reports the throwable's message, which can be null.
            @Override
            public void onFailure(Call<ChangePassPojo> call, Throwable t) {

                Log.e(TAG, " ---- in onFailure() ----- ");
                Log.e(TAG, " ---- error = " + t.getMessage());
                CommonUtils.hideProgressDialog(mContext);
                changePassPresenter.onError(t.getMessage());
            }
        });
    }
}

/*
 * Sends the push-setting change to the server with Retrofit and reports the outcome through
 * EnablePushPresenter. enablePushApi checks connectivity, shows a progress dialog, builds the call
 * from the token and id saved in preferences, and enqueues it. Each callback path hides the dialog
 * and then calls onSuccess or onError.
 */
package com.brisalin.go.activities.enable_push;

import android.content.Context;
import android.util.Log;

import com.brisalin.go.R;
import com.brisalin.go.apis.ApiInterface;
import com.brisalin.go.apis.AppController;
import com.brisalin.go.apis.pojos.enable_push.EnablePushPojo;
import com.brisalin.go.utils.CommonUtils;
import com.brisalin.go.utils.BrisalinPreferences;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class EnablePushModel {

    private static final String TAG = "EnablePushModel";

    private Context mContext;
    private EnablePushPresenter pushSetPresenter;

    public EnablePushModel(Context mContext, EnablePushPresenter pushSetPresenter) {
        this.mContext = mContext;
        this.pushSetPresenter = pushSetPresenter;
    }

    public void enablePushApi(int status) {

        Log.e(TAG, " ----- enablePushApi() ");

        // When offline it reports a resource-string error and returns before any dialog is shown,
        // so there is nothing to hide.
        if (!CommonUtils.isNetworkAvailable(mContext)) {
            pushSetPresenter.onError(mContext.getResources().getString(R.string.network_error));
            return;
        }

        CommonUtils.showProgressDialog(mContext, "processing...");

        ApiInterface apiInterface = AppController.getRetrofitInstance().create(ApiInterface.class);

        // Both values are read from preferences at call time; the token is sent as the auth
        // argument and the id as the user id.
        String userId = BrisalinPreferences.getId(mContext);
        String auth = BrisalinPreferences.getToken(mContext);

        Log.e(TAG, " ----- api = https://api.app.example/updatePassword");
        Log.e(TAG, " ----- userId = " + userId);
        Log.e(TAG, " ----- status = " + status);

        Call<EnablePushPojo> call = apiInterface.enableNotificationApi(auth, userId, status);
        call.enqueue(new Callback<EnablePushPojo>() {
            @Override
            public void onResponse(Call<EnablePushPojo> call, Response<EnablePushPojo> response) {

                Log.e(TAG, " ---- in onResponse() ----- ");

                CommonUtils.hideProgressDialog(mContext);

                // Only HTTP 200 reads the body: its error flag chooses success or failure, and its
                // msg is passed on in both cases. Any other code reports the HTTP status message.
                if (response.code() == 200) {
                    if (!response.body().getError()) {
                        pushSetPresenter.onSuccess(response.body().getMsg());
                    } else {
                        pushSetPresenter.onError(response.body().getMsg());
                    }
                } else {
                    pushSetPresenter.onError(response.message());
                }

            }

            @Override
            public void onFailure(Call<EnablePushPojo> call, Throwable t) {

                Log.e(TAG, " ---- in onFailure() ----- ");
                Log.e(TAG, " ---- error = " + t.getMessage());

                // Transport or conversion failure: the dialog is hidden and the throwable's
                // message, which may be null, is forwarded.
                CommonUtils.hideProgressDialog(mContext);
                pushSetPresenter.onError(t.getMessage());
            }
        });

    }

}

/*
 * Makes the two notification requests for the saved user, fetching and clearing, with the token
 * and id from BrisalinPreferences, and reports through a NotificationPresenter. Each method checks
 * the network first and returns before showing anything when offline. Otherwise it shows a
 * progress dialog, enqueues the Retrofit call and hides the dialog first in both onResponse and
 * onFailure, so the dialog closes on every answer. An offline fetch goes to onErrorNetwork, while
 * an offline clear goes to onError; the screen hides clear-all only in the first case.
 */
package com.brisalin.go.activities.notificatons;

import android.content.Context;
import android.util.Log;

import com.brisalin.go.R;
import com.brisalin.go.apis.ApiInterface;
import com.brisalin.go.apis.AppController;
import com.brisalin.go.apis.pojos.clear_notifications.ClearNotificationPojo;
import com.brisalin.go.apis.pojos.notification_pojo.NotificationPojo;
import com.brisalin.go.utils.CommonUtils;
import com.brisalin.go.utils.BrisalinPreferences;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NotificationModel {
    private static final String TAG = "NotificationModel";
    /**
     * Used for network checks, string resources, preferences and the progress dialog.
     */
    private Context mContext;
    private NotificationPresenter notificationPresenter;

    public NotificationModel(Context mContext, NotificationPresenter notificationPresenter) {
        this.mContext = mContext;
        this.notificationPresenter = notificationPresenter;
    }

    /**
     * Loads the notification list. Offline, it reports through onErrorNetwork rather than onError.
     */
    public void getNotifications(){
        Log.e(TAG , " ---- in hitAppNotification() ----- ");
        if (!CommonUtils.isNetworkAvailable(mContext)){
            notificationPresenter.onErrorNetwork(mContext.getResources().getString(R.string.network_error));
            return;
        }


        // Shown only after the offline check, so each path that shows it also reaches a callback
        // that hides it.
        CommonUtils.showProgressDialog(mContext , "Getting Notifications...");

        ApiInterface ai = AppController.getRetrofitInstance().create(ApiInterface.class);
        Log.e(TAG , " ----- api = https://api.coinapp.example/appNotification/{userID}");
        String authToken = BrisalinPreferences.getToken(mContext);
        String userId = BrisalinPreferences.getId(mContext);
        // The token and the user id both come from preferences; neither is checked for null before
        // sending.
        ai.appNotification(authToken,userId).enqueue(new Callback<NotificationPojo>() {
            @Override
            public void onResponse(Call<NotificationPojo> call, Response<NotificationPojo> response) {
                Log.e(TAG , " ---- in onResponse() ----- ");
                CommonUtils.hideProgressDialog(mContext);
                // Only HTTP 200 is read as a body; any other code passes the HTTP reason phrase to
                // onError.
                if (response.code() == 200){
                    // On success the whole pojo is passed on, so the screen can read both its msg
                    // and its body list.
                    if (!response.body().getError())
                        notificationPresenter.onSuccessNotification(response.body());
                    else
                        notificationPresenter.onError(response.body().getMsg());
                }else {
                    notificationPresenter.onError(response.message());
                }
            }

            @Override
            public void onFailure(Call<NotificationPojo> call, Throwable t) {
                Log.e(TAG , " ---- in onFailure() ----- ");
                Log.e(TAG , " error = "+t.getMessage());
                CommonUtils.hideProgressDialog(mContext);
                // Throwable.getMessage can be null, and that value goes to onError as is.
                notificationPresenter.onError(t.getMessage());
            }
        });

    }

    /**
     * Clears the user's notifications on the server. Every failure here, offline included, goes to
     * onError.
     */
    public void clearNotification(){
        Log.e(TAG , " ---- in clearNotification() ----- ");
        if (!CommonUtils.isNetworkAvailable(mContext)){
            notificationPresenter.onError(mContext.getResources().getString(R.string.network_error));
            return;
        }


        CommonUtils.showProgressDialog(mContext , "Clearing Notifications...");

        ApiInterface ai = AppController.getRetrofitInstance().create(ApiInterface.class);
        Log.e(TAG , " ----- api = https://api.coinapp.example/clearNotification/{userID}");
        String authToken = BrisalinPreferences.getToken(mContext);
        String userId = BrisalinPreferences.getId(mContext);
        ai.clearNotification(authToken,userId).enqueue(new Callback<ClearNotificationPojo>() {
            @Override
            public void onResponse(Call<ClearNotificationPojo> call, Response<ClearNotificationPojo> response) {
                Log.e(TAG , " ---- in onResponse() ----- ");
                CommonUtils.hideProgressDialog(mContext);
                if (response.code() == 200){
                    // Only the server's msg is passed on success; the screen empties its own
                    // adapter.
                    if (!response.body().getError())
                        notificationPresenter.onSuccessClear(response.body().getMsg());
                    else
                        notificationPresenter.onError(response.body().getMsg());
                }else {
                    notificationPresenter.onError(response.message());
                }
            }

            @Override
            public void onFailure(Call<ClearNotificationPojo> call, Throwable t) {
                Log.e(TAG , " ---- in onFailure() ----- ");
                Log.e(TAG , " error = "+t.getMessage());
                CommonUtils.hideProgressDialog(mContext);
                notificationPresenter.onError(t.getMessage());
            }
        });


    }

}

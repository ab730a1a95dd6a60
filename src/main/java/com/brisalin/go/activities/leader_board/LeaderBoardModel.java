/*
 * Fetches the friends and global leaderboard lists and reports each result to a
 * LeaderBoardPresenter. Each hit method first checks the network; when offline, it reports the
 * network_error string at once, without showing a dialog or sending a request. When online, it
 * shows a progress dialog, builds an ApiInterface from the shared Retrofit instance and queues the
 * call with the stored token. Every completion path hides the dialog and then calls exactly one
 * presenter method. The friends request also sends the stored user id.
 */
package com.brisalin.go.activities.leader_board;

import android.content.Context;
import android.util.Log;

import com.brisalin.go.R;
import com.brisalin.go.apis.ApiInterface;
import com.brisalin.go.apis.AppController;
import com.brisalin.go.apis.pojos.leaderboard_friend_pojo.LeaderFriendPojo;
import com.brisalin.go.apis.pojos.leaderboard_global_pojo.LeaderGlobalPojo;
import com.brisalin.go.utils.CommonUtils;
import com.brisalin.go.utils.BrisalinPreferences;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LeaderBoardModel {
    private static final String TAG = "LeaderBoardModel";

    /**
     * Used for the network check, the progress dialog, string resources and preferences.
     */
    private Context mContext;
    /**
     * Receives exactly one success or error call for each request.
     */
    private LeaderBoardPresenter leaderBoardPresenter;

    public LeaderBoardModel(Context mContext, LeaderBoardPresenter leaderBoardPresenter) {
        this.mContext = mContext;
        this.leaderBoardPresenter = leaderBoardPresenter;
    }

    public void hitLeadFriendApi() {
        Log.e(TAG, " ----- hitLeadFriendApi() ");
        // When offline, the error is reported synchronously, before this method returns.
        if (!CommonUtils.isNetworkAvailable(mContext)) {
            leaderBoardPresenter.onErrorFriend(mContext.getResources().getString(R.string.network_error));
        } else {
            CommonUtils.showProgressDialog(mContext, "Fetching data...");
            // A new service proxy is created for every request.
            ApiInterface apiInterface = AppController.getRetrofitInstance().create(ApiInterface.class);

            String userId = BrisalinPreferences.getId(mContext);
            String authorization = BrisalinPreferences.getToken(mContext);

            Log.e(TAG, " ----- api = https://api.leaderapp.example/leadingTopFriend/{userID}");
            Log.e(TAG, " ----- userId = " + userId);
            // The stored token goes in as the authorization value, together with the user id.
            Call<LeaderFriendPojo> call = apiInterface.leadFriendList(authorization, userId);
            // The call runs in the background; on Android, Retrofit delivers these callbacks on
            // the main thread, so the presenter may update views.
            call.enqueue(new Callback<LeaderFriendPojo>() {
                @Override
                public void onResponse(Call<LeaderFriendPojo> call, Response<LeaderFriendPojo> response) {
                    Log.e(TAG, " ---- in onResponse() ----- ");
                    // The dialog is hidden first so it is dismissed on every outcome, success or
                    // error.
                    CommonUtils.hideProgressDialog(mContext);
                    // Only status 200 counts as success; any other code, such as 401, reports the
                    // HTTP reason text from response.message().
                    if (response.code() == 200) {
                        // A 200 response can still carry an error flag, in which case the server's
                        // msg is reported.
                        if (!response.body().getError()) {
                            leaderBoardPresenter.onSuccessFriend(response.body().getBody());
                        } else {
                            leaderBoardPresenter.onErrorFriend(response.body().getMsg());
                        }
                    } else {
                        leaderBoardPresenter.onErrorFriend(response.message());
                    }
                }

                @Override
                public void onFailure(Call<LeaderFriendPojo> call, Throwable t) {
                    Log.e(TAG, " ---- in onFailure() ----- ");
                    Log.e(TAG, " ---- error = " + t.getMessage());
                    CommonUtils.hideProgressDialog(mContext);
                    leaderBoardPresenter.onErrorFriend(t.getMessage());
                }
            });
        }
    }

    /**
     * Follows the same flow as hitLeadFriendApi, but sends no user id and reports through the
     * global callbacks.
     */
    public void hitLeadGlobalApi() {
        Log.e(TAG, " ----- hitLeadGlobalApi() ");
        if (!CommonUtils.isNetworkAvailable(mContext)) {
            leaderBoardPresenter.onErrorGlobal(mContext.getResources().getString(R.string.network_error));
        } else {
            CommonUtils.showProgressDialog(mContext, "Fetching data...");
            ApiInterface apiInterface = AppController.getRetrofitInstance().create(ApiInterface.class);

            String authorization = BrisalinPreferences.getToken(mContext);

            Log.e(TAG, " ----- api = https://api.leaderapp.example/globalTopUser");
            // Only the stored token is sent.
            Call<LeaderGlobalPojo> call = apiInterface.leadGlobalList(authorization);
            call.enqueue(new Callback<LeaderGlobalPojo>() {
                @Override
                public void onResponse(Call<LeaderGlobalPojo> call, Response<LeaderGlobalPojo> response) {
                    Log.e(TAG, " ---- in onResponse() ----- ");
                    CommonUtils.hideProgressDialog(mContext);
                    // The same status and error-flag rules as the friends request apply here.
                    if (response.code() == 200) {
                        if (!response.body().getError()) {
                            leaderBoardPresenter.onSuccessGlobal(response.body().getBody());
                        } else {
                            leaderBoardPresenter.onErrorGlobal(response.body().getMsg());
                        }
                    } else {
                        leaderBoardPresenter.onErrorGlobal(response.message());
                    }
                }

                @Override
                public void onFailure(Call<LeaderGlobalPojo> call, Throwable t) {
                    Log.e(TAG, " ---- in onFailure() ----- ");
                    Log.e(TAG, " ---- error = " + t.getMessage());
                    CommonUtils.hideProgressDialog(mContext);
                    leaderBoardPresenter.onErrorGlobal(t.getMessage());
                }
            });
        }
    }
}

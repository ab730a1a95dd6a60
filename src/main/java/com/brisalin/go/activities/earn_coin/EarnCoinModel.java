/*
 * Sends three reward requests (share, like and rating) to the backend through Retrofit and reports
 * each outcome to an EarnCoinPresenter. Every hit method follows the same path: check
 * connectivity, show a progress dialog, read the stored token and user id from
 * BrisalinPreferences, and enqueue the call. When the callback arrives it hides the dialog and
 * routes to either the matching success method or onError. The context and presenter are fixed at
 * construction and shared by all three methods, and each method returns before its callback runs.
 */
package com.brisalin.go.activities.earn_coin;

import android.content.Context;
import android.util.Log;

import com.brisalin.go.R;
import com.brisalin.go.apis.ApiInterface;
import com.brisalin.go.apis.AppController;
import com.brisalin.go.apis.pojos.fb_like_rate_ad_pojo.FbLikeRateAdPojo;
import com.brisalin.go.utils.CommonUtils;
import com.brisalin.go.utils.BrisalinPreferences;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class EarnCoinModel {

    private static final String TAG = "EarnItemModel";
    private Context mContext;
    /**
     * Each hit method reports to it once, through either its own success method or onError.
     */
    private EarnCoinPresenter earnCoinPresenter;

    public EarnCoinModel(Context mContext, EarnCoinPresenter earnCoinPresenter) {
        this.mContext = mContext;
        this.earnCoinPresenter = earnCoinPresenter;
    }

    /**
     * Calls ApiInterface.fbShare with the stored token and id, and reports success through
     * onSuccessFbShare.
     */
    public void hitFbShare(){
        Log.e(TAG, " ---- in hitFbShare() ----- ");

        // Without a connection no dialog is shown and no request is made; the presenter gets the
        // localized network_error text synchronously, before this method returns.
        if (!CommonUtils.isNetworkAvailable(mContext)){
            earnCoinPresenter.onError(mContext.getResources().getString(R.string.network_error));
        }else {
            // The dialog is shown before enqueueing, and both callbacks hide it first, so it stays
            // up until the request ends either way.
            CommonUtils.showProgressDialog(mContext,"Processing...");

            ApiInterface apiInterface = AppController.getRetrofitInstance().create(ApiInterface.class);

            String api = "https://api.coinapp.example/fbShare/{userID}";

            Log.e(TAG, " ----- api = "+api);

            // Both values are read from preferences on every call, so a token or id changed
            // elsewhere is picked up by the next request.
            String authToken = BrisalinPreferences.getToken(mContext);
            String userId = BrisalinPreferences.getId(mContext);

            Log.e(TAG, " ----- userId = "+userId);

            Call<FbLikeRateAdPojo> call = apiInterface.fbShare(authToken,userId);
            // enqueue runs the request asynchronously; exactly one of onResponse or onFailure
            // follows later.
            call.enqueue(new Callback<FbLikeRateAdPojo>() {
                @Override
                public void onResponse(Call<FbLikeRateAdPojo> call, Response<FbLikeRateAdPojo> response) {
                    Log.e(TAG, " ---- in onResponse() ----- ");

                    CommonUtils.hideProgressDialog(mContext);

                    // There are three outcomes: HTTP 200 with error false goes to onSuccessFbShare
                    // with the server message; HTTP 200 with error true goes to onError with the
                    // server message; any other status, e.g. 401 or 500, goes to onError with the
                    // HTTP reason phrase from response.message().
                    if (response.code() == 200){
                        if (!response.body().getError()){
                            earnCoinPresenter.onSuccessFbShare(response.body().getMsg());
                        }else
                            earnCoinPresenter.onError(response.body().getMsg());
                    }else
                        earnCoinPresenter.onError(response.message());

                }

                @Override
                public void onFailure(Call<FbLikeRateAdPojo> call, Throwable t) {
                    Log.e(TAG, " ---- in onFailure() ----- ");
                    Log.e(TAG, " error = "+t.getMessage());

                    CommonUtils.hideProgressDialog(mContext);

                    earnCoinPresenter.onError(t.getMessage());
                }
            });
        }

    }

    /**
     * Follows the same flow as hitFbShare, but calls fbLike and reports success through
     * onSuccessFbLike.
     */
    public void hitFbLike(){
        Log.e(TAG, " ---- in hitFbLike() ----- ");

        if (!CommonUtils.isNetworkAvailable(mContext)){
            earnCoinPresenter.onError(mContext.getResources().getString(R.string.network_error));
        }else {

            CommonUtils.showProgressDialog(mContext,"Processing...");

            ApiInterface apiInterface = AppController.getRetrofitInstance().create(ApiInterface.class);

            String api = "https://api.coinapp.example/fbLike/{userID}";

            Log.e(TAG, " ----- api = "+api);

            String authToken = BrisalinPreferences.getToken(mContext);
            String userId = BrisalinPreferences.getId(mContext);

            Log.e(TAG, " ----- userId = "+userId);

            Call<FbLikeRateAdPojo> call = apiInterface.fbLike(authToken,userId);
            call.enqueue(new Callback<FbLikeRateAdPojo>() {
                @Override
                public void onResponse(Call<FbLikeRateAdPojo> call, Response<FbLikeRateAdPojo> response) {
                    Log.e(TAG, " ---- in onResponse() ----- ");

                    CommonUtils.hideProgressDialog(mContext);

                    // The same three-way split as in hitFbShare applies: server message on success
                    // or server error, reason phrase for non-200.
                    if (response.code() == 200){
                        if (!response.body().getError()){
                            earnCoinPresenter.onSuccessFbLike(response.body().getMsg());
                        }else
                            earnCoinPresenter.onError(response.body().getMsg());
                    }else
                        earnCoinPresenter.onError(response.message());

                }

                @Override
                public void onFailure(Call<FbLikeRateAdPojo> call, Throwable t) {
                    Log.e(TAG, " ---- in onFailure() ----- ");
                    Log.e(TAG, " error = "+t.getMessage());

                    CommonUtils.hideProgressDialog(mContext);

                    earnCoinPresenter.onError(t.getMessage());
                }
            });
        }

    }

    /**
     * Follows the same flow again, with rating passed unchanged as the third argument to rateUs;
     * the value is not checked here, so e.g. 0 or 6 goes to the server as given.
     */
    public void hitRateUs(int rating){
        Log.e(TAG, " ---- in hitRateUs() ----- ");

        if (!CommonUtils.isNetworkAvailable(mContext)){
            earnCoinPresenter.onError(mContext.getResources().getString(R.string.network_error));
        }else {

            CommonUtils.showProgressDialog(mContext,"Processing...");

            ApiInterface apiInterface = AppController.getRetrofitInstance().create(ApiInterface.class);

            String api = "https://api.coinapp.example/rateUs/{userID}/{rating}";

            Log.e(TAG, " ----- api = "+api);

            String authToken = BrisalinPreferences.getToken(mContext);
            String userId = BrisalinPreferences.getId(mContext);

            Log.e(TAG, " ----- userId = "+userId);
            Log.e(TAG, " ----- rating = "+rating);

            Call<FbLikeRateAdPojo> call = apiInterface.rateUs(authToken,userId,rating);
            call.enqueue(new Callback<FbLikeRateAdPojo>() {
                @Override
                public void onResponse(Call<FbLikeRateAdPojo> call, Response<FbLikeRateAdPojo> response) {
                    Log.e(TAG, " ---- in onResponse() ----- ");

                    CommonUtils.hideProgressDialog(mContext);

                    // A 200 with error false reaches onSuccessRateUs; every other result reaches
                    // onError.
                    if (response.code() == 200){
                        if (!response.body().getError()){
                            earnCoinPresenter.onSuccessRateUs(response.body().getMsg());
                        }else
                            earnCoinPresenter.onError(response.body().getMsg());
                    }else
                        earnCoinPresenter.onError(response.message());

                }

                @Override
                public void onFailure(Call<FbLikeRateAdPojo> call, Throwable t) {
                    // Transport failures are handled exactly as in the other two methods.
                    Log.e(TAG, " ---- in onFailure() ----- ");
                    Log.e(TAG, " error = "+t.getMessage());

                    CommonUtils.hideProgressDialog(mContext);

                    earnCoinPresenter.onError(t.getMessage());
                }
            });
        }

    }
}

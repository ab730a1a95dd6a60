/*
 * Wraps the three requests the maps screen makes (coins near a location, ad details, and recording
 * a watched ad) and reports each outcome to a MapsPresenter. Each method first checks the network
 * and reports an error at once if it is offline. Otherwise it builds an ApiInterface from
 * AppController's Retrofit instance, reads the user id (plus the auth token for the ad calls) from
 * BrisalinPreferences, and enqueues the call. The coin result goes into the shared static
 * Config.nearByCoinList before onSuccessGetCoins fires, so the presenter reads the list from
 * there. The two ad calls show a progress dialog that both of their callbacks hide before
 * reporting.
 */
package com.brisalin.go.activities.maps;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.brisalin.go.R;
import com.brisalin.go.apis.ApiInterface;
import com.brisalin.go.apis.AppController;
import com.brisalin.go.apis.pojos.ad_details_pojo.AdDetailPojo;
import com.brisalin.go.apis.pojos.coin_near_by.CoinNearByPojo;
import com.brisalin.go.apis.pojos.fb_like_rate_ad_pojo.FbLikeRateAdPojo;
import com.brisalin.go.config.Config;
import com.brisalin.go.utils.CommonUtils;
import com.brisalin.go.utils.BrisalinPreferences;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MapsModel {
    private static final String TAG = "MapsModel";
    /**
     * Used only to post the second offline error back to the UI thread from the worker thread.
     */
    private Activity mActivity;
    /**
     * Used for network checks, string resources, preferences and the progress dialog.
     */
    private Context mContext;
    MapsPresenter mapsPresenter;

    public MapsModel(Activity activity , Context context, MapsPresenter mapsPresenter) {
        this.mActivity = activity;
        this.mContext = context;
        this.mapsPresenter = mapsPresenter;
    }

    /**
     * The lock on this model is held only while the network is checked and the worker thread is
     * started, not for the request itself. The lat and lon strings are sent to the server as
     * given.
     */
    synchronized void coinNearByApi(String lat , String lon){
        Log.e(TAG , " ---- in coinNearByApi() ----- ");
        if (!CommonUtils.isNetworkAvailable(mContext)){
            mapsPresenter.onErrorGetCoins("Unable to locate coins! , please check network and location settings.");
            return;
        }
        // The network is checked again on the new thread before the request is enqueued, so an
        // offline state reported there still reaches the presenter on the main thread.
        new Thread(()->{
            if (!CommonUtils.isNetworkAvailable(mContext)){

                // If the connection drops between the two checks, the presenter gets the same error
                // on the main thread.
                mActivity.runOnUiThread(() -> mapsPresenter.onErrorGetCoins("Unable to locate coins! , please check network and location settings."));
                return;
            }
            ApiInterface ai = AppController.getRetrofitInstance().create(ApiInterface.class);
            Log.e(TAG , " ----- api = https://api.coinapp.example/coinNearBy");
            String userId = BrisalinPreferences.getId(mContext);
            Log.e(TAG , " ----- userId = "+userId);
            ai.coinNearByApi(userId,lat,lon).enqueue(new Callback<CoinNearByPojo>() {
                @Override
                public void onResponse(Call<CoinNearByPojo> call, Response<CoinNearByPojo> response) {
                    Log.e(TAG , " ---- in onResponse() ----- ");
                    Log.e(TAG , " response code = "+response.code());
                    Log.e(TAG , " response = "+response);
                    Log.e(TAG , " response body = "+response.body());
                    Log.e(TAG , " response body = "+response.body());
                    // Only HTTP 200 counts as an answer. Any other code passes the HTTP reason
                    // phrase to the presenter.
                    if (response.code() == 200){
                        // Success needs both the error flag to be false and msg to equal "Success"
                        // exactly. For example, error=false with msg="Done" ends up in
                        // onErrorGetCoins("Done").
                        if (!response.body().getError() & response.body().getMsg().equals("Success")){
                            // Overwritten before the callback, so onSuccessGetCoins always sees
                            // the list from this response.
                            Config.nearByCoinList = response.body().getBody();
                            mapsPresenter.onSuccessGetCoins();
                        }
                        else {
                            mapsPresenter.onErrorGetCoins(response.body().getMsg());
                            Log.e(TAG , " ----- err msg of body = "+response.body().getMsg());
                        }

                    }else {
                        mapsPresenter.onErrorGetCoins(response.message());
                        Log.e(TAG , " ----- err msg of response = "+response.message());
                    }
                }

                @Override
                public void onFailure(Call<CoinNearByPojo> call, Throwable t) {
                    Log.e(TAG , " ---- in onFailure() ----- ");
                    Log.e(TAG , " error = "+t.getMessage());
                    // The throwable's message goes to the presenter as is, and
                    // Throwable.getMessage can be null.
                    mapsPresenter.onErrorGetCoins(t.getMessage());
                }
            });
        }).start();

    }

    /**
     * Asks for ad details with the saved token and user id. When offline it returns before the
     * dialog is shown, so there is nothing to hide.
     */
    public void hitAdDetails(){
        Log.e(TAG , " ---- in hitAdDetail() ----- ");
        if (!CommonUtils.isNetworkAvailable(mContext)){
            mapsPresenter.onErrorAdDetails(mContext.getResources().getString(R.string.network_error));
            return;
        }
        // Each of the two callbacks below hides this dialog first, whatever the outcome.
        CommonUtils.showProgressDialog(mContext , "loading...");

        ApiInterface ai = AppController.getRetrofitInstance().create(ApiInterface.class);
        Log.e(TAG , " ----- api = https://api.coinapp.example/adsDetail/{userID}");
        String authToken = BrisalinPreferences.getToken(mContext);
        String userId = BrisalinPreferences.getId(mContext);
        Log.e(TAG , " ----- userId = "+userId);
        ai.adDetails(authToken,userId).enqueue(new Callback<AdDetailPojo>() {
            @Override
            public void onResponse(Call<AdDetailPojo> call, Response<AdDetailPojo> response) {
                Log.e(TAG , " ---- in onResponse() ----- ");
                CommonUtils.hideProgressDialog(mContext);
                if (response.code() == 200){
                    // On success the presenter gets the response Body object; on a flagged error
                    // it gets the server's msg.
                    if (!response.body().getError())
                        mapsPresenter.onSuccessAdDetails(response.body().getBody());
                    else
                        mapsPresenter.onErrorAdDetails(response.body().getMsg());
                }
                else {
                    mapsPresenter.onErrorAdDetails(response.message());
                }
            }

            @Override
            public void onFailure(Call<AdDetailPojo> call, Throwable t) {
                Log.e(TAG , " ---- in onFailure() ----- ");
                Log.e(TAG , " error = "+t.getMessage());
                CommonUtils.hideProgressDialog(mContext);
                mapsPresenter.onErrorAdDetails(t.getMessage());
            }
        });

    }

    /**
     * Records a watched ad for the saved user. It follows the same offline, dialog and status-code
     * path as hitAdDetails.
     */
    public void hitWatchAd(){
        Log.e(TAG , " ---- in hitWatchAd() ----- ");
        if (!CommonUtils.isNetworkAvailable(mContext)){
            mapsPresenter.onErrorWatchAd(mContext.getResources().getString(R.string.network_error));
            return;
        }
        CommonUtils.showProgressDialog(mContext , "Processing...");

        ApiInterface ai = AppController.getRetrofitInstance().create(ApiInterface.class);
        Log.e(TAG , " ----- api = https://api.coinapp.example/watchAds/{userID}");
        String authToken = BrisalinPreferences.getToken(mContext);
        String userId = BrisalinPreferences.getId(mContext);
        Log.e(TAG , " ----- userId = "+userId);
        ai.watchAds(authToken,userId).enqueue(new Callback<FbLikeRateAdPojo>() {
            @Override
            public void onResponse(Call<FbLikeRateAdPojo> call, Response<FbLikeRateAdPojo> response) {
                Log.e(TAG , " ---- in onResponse() ----- ");
                CommonUtils.hideProgressDialog(mContext);
                if (response.code() == 200){
                    if (!response.body().getError()){
                        // On success the presenter gets only the server's msg text, since this
                        // response carries no body the screen uses.
                        mapsPresenter.onSuccessWatchAd(response.body().getMsg());
                    }
                    else {
                        mapsPresenter.onErrorWatchAd(response.body().getMsg());
                    }
                }
                else {
                    mapsPresenter.onErrorWatchAd(response.message());
                }
            }

            @Override
            public void onFailure(Call<FbLikeRateAdPojo> call, Throwable t) {
                Log.e(TAG , " ---- in onFailure() ----- ");
                Log.e(TAG , " error = "+t.getMessage());
                CommonUtils.hideProgressDialog(mContext);
                mapsPresenter.onErrorWatchAd(t.getMessage());
            }
        });

    }



}

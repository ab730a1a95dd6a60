/*
 * Sends the coin redeem request for the AR screen and reports the outcome to an ARPresenter. It
 * checks the network, shows a progress dialog, enqueues a Retrofit call with the stored user id,
 * hides the dialog in both callbacks and maps the reply to the success or error callback.
 */
package com.brisalin.go.activities.ar;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.google.android.material.snackbar.Snackbar;
import com.brisalin.go.apis.ApiInterface;
import com.brisalin.go.apis.AppController;
import com.brisalin.go.apis.pojos.redeem_coin_pojo.RedeemCoinPojo;
import com.brisalin.go.utils.CommonUtils;
import com.brisalin.go.utils.BrisalinPreferences;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ARModel {

    private static final String TAG = "ARModel";

    private Context mContext;
    private Activity mActivity;
    private ARPresenter arPresenter;

    /**
     * The Activity supplies the snackbar's decor view; the Context drives the network check,
     * progress dialog and preferences.
     */
    public ARModel(Activity mActivity, Context mContext, ARPresenter arPresenter) {
        this.mActivity = mActivity;
        this.mContext = mContext;
        this.arPresenter = arPresenter;
    }

    public void hitRedeemCoinApi(String coinLat, String coinLng, String coinPrice) {
        Log.e(TAG, " ---- in hitRedeemCoinApi() ----- ");

        // Offline, only a snackbar appears: no progress dialog and no presenter callback.
        if (!CommonUtils.isNetworkAvailable(mContext)) {
            Snackbar.make(mActivity.getWindow().getDecorView(), "Internet not available! please check network settings.", Snackbar.LENGTH_LONG).show();

            return;
        }

        CommonUtils.showProgressDialog(mContext, "Redeeming Coin...");

        ApiInterface apiService =
                AppController.getRetrofitInstance().create(ApiInterface.class);

        Log.e(TAG, " ----- api = https://api.coinapp.example/redeemCoin");

        String userId = BrisalinPreferences.getId(mContext);
        Log.e(TAG, " ----- userId = " + userId);
        Log.e(TAG, " ----- coinLat = " + coinLat);
        Log.e(TAG, " ----- coinLng = " + coinLng);
        Log.e(TAG, " ----- coin = " + coinPrice);

        Call<RedeemCoinPojo> call = apiService.redeemCoinApi(userId, coinLat, coinLng, coinPrice);

        // The call runs asynchronously, and on Android Retrofit delivers these callbacks on the
        // main thread.
        call.enqueue(new Callback<RedeemCoinPojo>() {
            @Override
            public void onResponse(Call<RedeemCoinPojo> call, Response<RedeemCoinPojo> response) {

                Log.e(TAG, " ---- in onResponse() ----- ");
                Log.e(TAG, " response code = " + response.code());

                CommonUtils.hideProgressDialog(mContext);

                // HTTP 200 with error false is success; error true with msg "Success" is also
                // success; any other error msg is passed on; a non-200 code passes the HTTP reason
                // phrase, such as "Not Found".
                if (response.code() == 200) {
                    if (response.body().getError()) {

                        if (response.body().getMsg().equals("Success")) {
                            arPresenter.coinRedeemedSuccess();
                        }
                        else {
                            arPresenter.onErrorRedeemed(response.body().getMsg());
                        }

                    } else {
                        arPresenter.coinRedeemedSuccess();
                    }

                } else {
                    arPresenter.onErrorRedeemed(response.message());
                }
            }

            @Override
            public void onFailure(Call<RedeemCoinPojo> call, Throwable throwable) {

                Log.e(TAG, " ---- in onFailure() ----- ");
                Log.e(TAG, " error = " + throwable.getMessage());

                CommonUtils.hideProgressDialog(mContext);

                // Network or parsing failures pass the throwable's message to the presenter.
                arPresenter.onErrorRedeemed(throwable.getMessage());

            }
        });
    }
}

/*
 * Submits a payment with amount, coin and currency for the stored user and returns the resulting
 * Body to a WalletPresenter. It needs an Activity to find a window for the offline Snackbar, and a
 * Context for preferences and the progress dialog. The dialog is shown only after the connectivity
 * check passes. Both callbacks hide it before the presenter is told.
 */
package com.brisalin.go.activities.wallet;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.google.android.material.snackbar.Snackbar;
import com.brisalin.go.apis.ApiInterface;
import com.brisalin.go.apis.AppController;
import com.brisalin.go.apis.pojos.wallet_pojo.WalletPojo;
import com.brisalin.go.utils.CommonUtils;
import com.brisalin.go.utils.BrisalinPreferences;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class WalletModel {

    private static final String TAG = "WalletModel";

    /**
     * Used only to find a window for the offline Snackbar; the presenter is not involved in that
     * case.
     */
    private Activity mActivity;
    private Context mContext;
    private WalletPresenter walletPresenter;

    public WalletModel(Activity mActivity, Context mContext, WalletPresenter walletPresenter) {
        this.mActivity = mActivity;
        this.mContext = mContext;
        this.walletPresenter = walletPresenter;
    }

    public void hitWalletApi(String amount, String coin, String currency) {

        Log.e(TAG, " ---- in hitWalletApi() ----- ");


        //------- CHECK NETWORK IS AVAILABLE OR NOT ------------

        if(!CommonUtils.isNetworkAvailable(mContext)){

            // The offline case is shown directly to the user, and no onError reaches the
            // presenter.
            Snackbar.make(mActivity.getWindow().getDecorView(), "Internet not available!, please check network settings.", Snackbar.LENGTH_LONG).show();
            return;
        }

        //------- SHOW PROGRESS DIALOG --------------

        CommonUtils.showProgressDialog(mContext,"processing...");

        //------- REST API CALLING --------------

        ApiInterface apiInterface = AppController.getRetrofitInstance().create(ApiInterface.class);

        //---- NEED USER ID --------------

        String userId = BrisalinPreferences.getId(mContext);
        // Both the token and the user id are read from preferences at call time, not stored by the
        // constructor.
        String token = BrisalinPreferences.getToken(mContext);

        //-------- PRINT LOGS ------------

        Log.e(TAG, " ----- api = https://api.app.example/payment");
        Log.e(TAG, " ----- userId = " + userId);
        Log.e(TAG, " ----- amount = " + amount);
        Log.e(TAG, " ----- coin = " + coin);
        Log.e(TAG, " ----- currency = " + currency);

        //------- API CALLING -----------

        Call<WalletPojo> call = apiInterface.paymentApi(token,userId,amount,coin,currency);

        // Arguments are passed in the order token, userId, amount, coin, currency.
        call.enqueue(new Callback<WalletPojo>() {
            @Override
            public void onResponse(Call<WalletPojo> call, Response<WalletPojo> response) {

                Log.e(TAG, " ---- in onResponse() ----- ");

                CommonUtils.hideProgressDialog(mContext);

                //------ IF RESPONSE CODE IS 200 THEN FETCH DATA -------------

                if(response.code()==200){

                    //------- ERROR IS FALSE AND MESSAGE IS SUCCESS --------------

                    if(!response.body().getError() & response.body().getMsg().equals("Success")){

                        // The non-short-circuit & evaluates getMsg() even when the error flag is
                        // true; success requires the flag false and a msg of exactly "Success", so
                        // error false with msg "Done" still goes to onError.
                        walletPresenter.onSuccess(response.body().getBody());

                    }
                    else {

                        walletPresenter.onError(response.body().getMsg());
                    }

                }
                else {

                    // Any status other than 200 reports the HTTP reason phrase.
                    walletPresenter.onError(response.message());

                }
            }

            @Override
            public void onFailure(Call<WalletPojo> call, Throwable t) {

                Log.e(TAG, " ---- in onFailure() ----- ");

                //------- PRINT LOGS -----------

                Log.e(TAG, " ---- error = " + t.getMessage());

                // Hiding before onError closes the dialog after a failed or cancelled call as
                // well.
                CommonUtils.hideProgressDialog(mContext);

                // ------ UPDATE PRESENTER --------------

                walletPresenter.onError(t.getMessage());
            }
        });
    }
}

/*
 * Fetches the user's history list with Retrofit, using the token and id from preferences, and
 * passes the list or an error message to HistoryPresenter. fetchHistory shows a progress dialog
 * for the length of the call. When offline it shows a snackbar on the activity window and returns
 * without calling the presenter.
 */
package com.brisalin.go.activities.history;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.google.android.material.snackbar.Snackbar;
import com.brisalin.go.apis.ApiInterface;
import com.brisalin.go.apis.AppController;
import com.brisalin.go.apis.pojos.history_list_pojo.HistoryListPojo;
import com.brisalin.go.utils.CommonUtils;
import com.brisalin.go.utils.BrisalinPreferences;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HistoryModel {

    private static final String TAG = "HistoryModel";
    private HistoryPresenter historyPresenter;
    private Context mContext;
    private Activity mActivity;

    public HistoryModel(Activity mActivity, Context mContext, HistoryPresenter historyPresenter) {
        this.mActivity = mActivity;
        this.mContext = mContext;
        this.historyPresenter = historyPresenter;
    }

    public void fetchHistory() {

        Log.e(TAG, " ---- in fetchHistory() ----- ");

        if (!CommonUtils.isNetworkAvailable(mContext)) {
            Snackbar.make(mActivity.getWindow().getDecorView(), "Internet not available! please check network settings.", Snackbar.LENGTH_LONG).show();
            return;
        }

        // Shown only after the network check, so the offline return leaves no dialog open.
        CommonUtils.showProgressDialog(mContext, "Fetching data..");

        ApiInterface apiInterface = AppController.getRetrofitInstance().create(ApiInterface.class);

        Log.e(TAG, " ----- api = https://api.app.example/history");

        Call<HistoryListPojo> call = apiInterface.historyApi(BrisalinPreferences.getToken(mContext), BrisalinPreferences.getId(mContext));
        call.enqueue(new Callback<HistoryListPojo>() {
            @Override
            public void onResponse(Call<HistoryListPojo> call, Response<HistoryListPojo> response) {

                Log.e(TAG, " ---- in onResponse() ----- ");

                CommonUtils.hideProgressDialog(mContext);

                if (response.code() == 200) {

                    // This is an error only when the flag is set and msg is not exactly "Success";
                    // e.g. error true with msg "Success" still goes to onSuccess with the body
                    // list. An error flag of false always counts as success.
                    if (response.body().getError() && (!response.body().getMsg().equals("Success"))) {
                        historyPresenter.onError(response.body().getMsg());
                    } else {
                        historyPresenter.onSuccess(response.body().getBody());
                    }
                } else {
                    // A non-200 status reports the HTTP status message instead of reading the
                    // body.
                    historyPresenter.onError(response.message());
                }

            }

            @Override
            public void onFailure(Call<HistoryListPojo> call, Throwable t) {

                Log.e(TAG, " ---- in onFailure() ----- ");
                Log.e(TAG, " error = " + t.getMessage());

                CommonUtils.hideProgressDialog(mContext);

                // The dialog is hidden first, then the throwable's message, which may be null,
                // goes to onError.
                historyPresenter.onError(t.getMessage());


            }
        });
    }

}

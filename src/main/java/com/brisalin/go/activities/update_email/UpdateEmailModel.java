/*
 * Sends an email-change request for the stored user id and reports the result to an
 * UpdateEmailPresenter. hitUpdateEmailApi first checks connectivity, then shows a progress dialog,
 * builds the Retrofit service and enqueues the call. Each callback path hides the dialog before it
 * calls one presenter method, so the dialog shown here is closed on every path through the
 * callbacks.
 */
package com.brisalin.go.activities.update_email;

import android.content.Context;
import android.util.Log;

import com.brisalin.go.R;
import com.brisalin.go.apis.ApiInterface;
import com.brisalin.go.apis.AppController;
import com.brisalin.go.apis.pojos.update_email.UpdateEmailPojo;
import com.brisalin.go.utils.CommonUtils;
import com.brisalin.go.utils.BrisalinPreferences;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UpdateEmailModel {

    private static final String TAG = "UpdateEmailModel";

    /**
     * Used for the connectivity check, string resources, the stored user id and the progress
     * dialog.
     */
    private Context mContext;
    private UpdateEmailPresenter updateEmailPresenter;

    public UpdateEmailModel(Context mContext, UpdateEmailPresenter updateEmailPresenter) {
        this.mContext = mContext;
        this.updateEmailPresenter = updateEmailPresenter;
    }

    public void hitUpdateEmailApi(String email) {

        Log.e(TAG, " ----- hitUpdateEmailApi() ");

        //------ CHECK NETWORK IS AVAILABLE OR NOT -----------

        if(!CommonUtils.isNetworkAvailable(mContext)){

            // Without a network the presenter gets the network_error string and no dialog has been
            // shown yet, so there is nothing to hide.
            updateEmailPresenter.onErrorUpdateEmail(mContext.getResources().getString(R.string.network_error));

            return;
        }

        //------- SHOW PROGRESS DIALOG -----------

        CommonUtils.showProgressDialog(mContext,"processing...");

        //------- CREATES INSTANCE ------------

        ApiInterface apiInterface = AppController.getRetrofitInstance().create(ApiInterface.class);

        //------- NEED FOR HEADERS AND BODY PARAMS ---

        String userId = BrisalinPreferences.getId(mContext);

        //-------- PRINT LOGS ------------

        Log.e(TAG, " ----- api = https://api.app.example/updateEmail");
        Log.e(TAG, " ----- userId = " + userId);
        Log.e(TAG, " ----- email = " + email);

        //------- API CALLING ------------

        Call<UpdateEmailPojo> call = apiInterface.updateEmail(userId,email);

        //------ ASYNCHRONOUS API CALLING --------------

        call.enqueue(new Callback<UpdateEmailPojo>() {
            @Override
            public void onResponse(Call<UpdateEmailPojo> call, Response<UpdateEmailPojo> response) {

                Log.e(TAG, " ---- in onResponse() ----- ");

                //------- HIDE PROGRESS DIALOG -----------

                CommonUtils.hideProgressDialog(mContext);

                //------- IF RESPONSE IS SUCCESSFUL --------------

                if(response.code() == 200){

                    //------- IF RESPONSE BODY ERROR IS FALSE THEN RETURN SUCCESS --------------

                    if(!response.body().getError()) {

                        // Success needs both HTTP 200 and a false error flag in the body; the
                        // body's msg is what the user sees in either case.
                        updateEmailPresenter.onSuccessUpdateEmail(response.body().getMsg());
                    }
                    else {
                        updateEmailPresenter.onErrorUpdateEmail(response.body().getMsg());
                    }

                }
                else {
                    // Any other status, such as 404 or 500, reports the HTTP reason phrase from
                    // response.message() rather than a body message.
                    updateEmailPresenter.onErrorUpdateEmail(response.message());
                }

            }

            @Override
            public void onFailure(Call<UpdateEmailPojo> call, Throwable t) {

                Log.e(TAG, " ---- in onFailure() ----- ");

                //----- PRINT LOGS ---------------

                Log.e(TAG, " error = " + t.getMessage());

                // Hidden before notifying the presenter, in the same order as onResponse, so a
                // transport failure or cancelled call also closes the dialog.
                CommonUtils.hideProgressDialog(mContext);

                //------- UPDATE PRESENTER --------------

                updateEmailPresenter.onErrorUpdateEmail(t.getMessage());

            }
        });
    }
}

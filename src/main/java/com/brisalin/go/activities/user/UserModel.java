/*
 * Fetches the current user's record from the server and passes the body list, or an error message,
 * to a UserPresenter. hitUserApi checks connectivity on the calling thread. It then starts a new
 * thread that reads the token and user id from preferences, builds the Retrofit service and
 * enqueues the call. The response is judged in the Callback.
 */
package com.brisalin.go.activities.user;

import android.content.Context;
import android.util.Log;

import com.brisalin.go.apis.ApiInterface;
import com.brisalin.go.apis.AppController;
import com.brisalin.go.apis.pojos.user_pojo.UserPojo;
import com.brisalin.go.utils.CommonUtils;
import com.brisalin.go.utils.BrisalinPreferences;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UserModel {

    private static final String TAG = "UserModel";

    private Context mContext;
    /**
     * Package-private, unlike the context, so other classes in this package can read or replace
     * it.
     */
    UserPresenter userPresenter;

    public UserModel(Context mContext, UserPresenter userPresenter) {
        this.mContext = mContext;
        this.userPresenter = userPresenter;
    }

    public void hitUserApi() {

        Log.e(TAG, " ---- in hitUserApi() ----- ");


        //------ CHECK NETWORK IS AVAILABLE OR NOT -----------

        if (!CommonUtils.isNetworkAvailable(mContext)) {

            // With no network the method only logs and returns; the presenter is not told, so a
            // caller waiting on onErrorUser gets no callback.
            Log.e(TAG, " ---- network error ");

            return;
        }

        // The thread only builds and enqueues the request and then ends; enqueue returns at once,
        // and the results arrive through Retrofit's callback executor.
        new Thread(()->{

            //------- CREATES INSTANCE ------------

            ApiInterface apiInterface = AppController.getRetrofitInstance().create(ApiInterface.class);

            //------- NEED FOR HEADERS AND BODY PARAMS ---

            String authToken = BrisalinPreferences.getToken(mContext);

            String userId = BrisalinPreferences.getId(mContext);

            //-------- PRINT LOGS ------------

            Log.e(TAG, " ----- api = https://api.app.example/user/{userID}");
            Log.e(TAG, " ----- userId = " + userId);

            //------- API CALLING ------------

            Call<UserPojo> call = apiInterface.userApi(authToken,userId);

            //------ ASYNCHRONOUS API CALLING --------------

            call.enqueue(new Callback<UserPojo>() {
                @Override
                public void onResponse(Call<UserPojo> call, Response<UserPojo> response) {

                    Log.e(TAG, " ---- in onResponse() ----- ");

                    //------- IF RESPONSE IS SUCCESSFUL --------------

                    if(response.code() == 200){

                        //------- IF RESPONSE BODY ERROR IS ZERO AND MESSAGE IS SUCCESS THEN RETURN SUCCESS --------------

                        if((response.body().getError()==0) && response.body().getMsg().equals("Success")){

                            // Success needs HTTP 200, an error code of exactly 0 and a msg of
                            // exactly "Success"; for example, error 0 with msg "success" goes to
                            // onErrorUser because equals is case-sensitive.
                            userPresenter.onSuccessUser(response.body().getBody());

                        }
                        else {

                            userPresenter.onErrorUser(response.body().getMsg());
                        }

                    }
                    else {

                        // Statuses other than 200 report the HTTP reason phrase instead of a body
                        // message.
                        userPresenter.onErrorUser(response.message());
                    }

                }

                @Override
                public void onFailure(Call<UserPojo> call, Throwable t) {

                    Log.e(TAG, " ---- in onFailure() ----- ");

                    //----- PRINT LOGS ---------------

                    Log.e(TAG, " error = " + t.getMessage());

                    //------- UPDATE PRESENTER --------------

                    userPresenter.onErrorUser(t.getMessage());

                }
            });

        }).start();


    }
}

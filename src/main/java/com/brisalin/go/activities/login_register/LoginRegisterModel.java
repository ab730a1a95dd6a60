/*
 * Validates login and registration input, sends requests to the server through Retrofit, and
 * reports every outcome to a LoginRegisterPresenter. Registration and login check their fields in
 * a fixed order and stop at the first failure. Each network call then checks connectivity, shows a
 * progress dialog and enqueues an asynchronous call. Both callbacks hide the dialog before
 * notifying the presenter. A successful login stores the returned user's token, id and profile
 * data in BrisalinPreferences. A country-list fetch writes its result into the shared static
 * Config.countryData before signalling the presenter.
 */
package com.brisalin.go.activities.login_register;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.google.android.material.snackbar.Snackbar;
import com.brisalin.go.apis.ApiInterface;
import com.brisalin.go.apis.AppController;
import com.brisalin.go.apis.pojos.country_list.CountryPojo;
import com.brisalin.go.apis.pojos.login_pojo.Body;
import com.brisalin.go.apis.pojos.login_pojo.LoginPojo;
import com.brisalin.go.apis.pojos.register_pojo.RegisterPojo;
import com.brisalin.go.config.Config;
import com.brisalin.go.utils.CommonUtils;
import com.brisalin.go.utils.BrisalinPreferences;

import io.branch.referral.Branch;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoginRegisterModel {
    private static final String TAG = "LoginRegisterModel";
    /**
     * Receives every validation failure and network result; nothing is returned to callers
     * directly.
     */
    private LoginRegisterPresenter loginPresenter;
    /**
     * The activity supplies the window decor view that offline Snackbars attach to, while the
     * context is used for connectivity checks, progress dialogs and preference writes.
     */
    private Activity mActivity;
    private Context mContext;

    public LoginRegisterModel(Activity mActivity, Context mContext, LoginRegisterPresenter loginPresenter) {
        this.mActivity = mActivity;
        this.mContext = mContext;
        this.loginPresenter = loginPresenter;
    }

    /**
     * Checks registration fields in the order username, email, password presence, length,
     * character content, sponsor id, year, month, day, country. Only the first failure is
     * reported, and the API is called only when every check passes; email is checked for emptiness
     * only, not format.
     */
    protected void validateFields(String email, String password, String username, String sponsorId, String year, String month, String date, String country) {

        if (TextUtils.isEmpty(username)) {
            loginPresenter.emptyUserName();
        }
        else if (TextUtils.isEmpty(email)) {
            loginPresenter.emptyEmail();
        }
        else if (TextUtils.isEmpty(password)) {
            loginPresenter.emptyPass();
        }
        else if (password.length() < 8) {
            loginPresenter.invalidPass();
        }
        else if (isSpecialPass(password)){
            loginPresenter.noSpecialChar();
        }
        else if (TextUtils.isEmpty(sponsorId)) {
            loginPresenter.emptySponsorId();
        }
        else if(TextUtils.isEmpty(year)){
            loginPresenter.emptyYear();
        }
        else if(TextUtils.isEmpty(month)){
            loginPresenter.emptyMonth();
        }
        else if(TextUtils.isEmpty(date)){
            loginPresenter.emptyDate();
        }
        else if(TextUtils.isEmpty(country)){
            loginPresenter.emptyCountry();
        }
        else {

            // Joins the parts with hyphens exactly as given, with no padding: year 1990, month 5,
            // day 7 gives 1990-5-7.
            String birthDate = year +"-"+ month +"-"+ date;
            Log.e(TAG," ---- birth date = "+birthDate);

            hitRegisterApi(email, password, username, sponsorId, birthDate, country);
        }
    }

    /**
     * Returns true as soon as the password holds any character other than an ASCII letter in
     * either case, a digit or a space, so abc 123 gives false and abc#123 gives true. The loop
     * body returns on its first pass, so it acts as a single find.
     */
    private boolean isSpecialPass(String password) {

        Log.e(TAG," ---- isSpecialPass() ");

        Pattern pt = Pattern.compile("[^a-z0-9 ]", Pattern.CASE_INSENSITIVE);
        Matcher match= pt.matcher(password);
        while(match.find())
        {
            Log.e(TAG," ---- There is a special character in my string");
            return true;
        }
        return false;
    }

    /**
     * Sends the registration request asynchronously; when offline it shows a Snackbar and returns
     * without a progress dialog and without notifying the presenter.
     */
    protected void hitRegisterApi(String email, String pass, String userName, String sponsId, String birthDate, String country) {
        Log.e(TAG," ---- in hitRegisterApi() ----- ");
        if (!CommonUtils.isNetworkAvailable(mContext)){
            Snackbar.make(mActivity.getWindow().getDecorView(),
                    "Internet not available!, please check net settings.", Snackbar.LENGTH_LONG).show();
            return;
        }

        // Shown before enqueueing and hidden at the start of both callbacks, so it is closed
        // before the presenter reacts to any outcome.
        CommonUtils.showProgressDialog(mContext, "Registering...");

        //get the Retrofit instance
        ApiInterface ai = AppController.getRetrofitInstance().create(ApiInterface.class);
        Log.e(TAG," ----- api = https://api.service.example/register");
        Call<RegisterPojo> userCall = ai.registerApi(email, pass, userName, sponsId, birthDate, country);
        //Enqueue the call

        userCall.enqueue(new Callback<RegisterPojo>() {
            // Runs when the server answers: a 200 status is split further by the body's error
            // flag, and any other status reports the HTTP reason phrase.
            @Override
            public void onResponse(Call<RegisterPojo> call, Response<RegisterPojo> response) {
                Log.e(TAG," ---- in onResponse() ----- ");
                Log.e(TAG," response code = "+response.code());
                Log.e(TAG," response = "+response);
                Log.e(TAG," response body = "+response.body());
                Log.e(TAG," response body = "+String.valueOf(response.body()));

                CommonUtils.hideProgressDialog(mContext);

                if (response.code() == 200) {
                    // A false error flag means success and the server's message goes to
                    // onSuccessRegister; a true flag sends that same message to onError.
                    if (!response.body().getError()) {
                        loginPresenter.onSuccessRegister(response.body().getMsg());
                    } else {
                        loginPresenter.onError(response.body().getMsg());
                    }

                } else {
                    loginPresenter.onError(response.message());
                }

            }

            // Runs on network or conversion failure; the throwable's message, which can be null,
            // is passed to onError.
            @Override
            public void onFailure(Call<RegisterPojo> call, Throwable error) {
                Log.e(TAG," ---- in onFailure() ----- ");
                Log.e(TAG," error = "+error.getMessage());
                CommonUtils.hideProgressDialog(mContext);
                loginPresenter.onError(error.getMessage());

            }

        });

    }


    /**
     * Login needs only a non-empty email and a password of at least 8 characters; unlike
     * registration, the password's characters are not checked.
     */
    protected void validateLoginFields(String email, String password) {

        if (TextUtils.isEmpty(email)) {
            loginPresenter.emptyEmail();
        }
        else if(TextUtils.isEmpty(password)){
            loginPresenter.emptyPass();
        }
        else if (password.length() < 8){
            loginPresenter.invalidPass();
        }
        else{
            hitLoginApi(email, password);
        }

    }


    private void hitLoginApi(String email, String password) {
        Log.e(TAG," ---- in hitLoginApi() ----- ");
        if (!CommonUtils.isNetworkAvailable(mContext)){
            Snackbar.make(mActivity.getWindow().getDecorView(),
                    "Internet not available! please check network settings.", Snackbar.LENGTH_LONG).show();
            return;
        }

        CommonUtils.showProgressDialog(mContext, "Logging In...");

        //get the Retrofit instance
        ApiInterface ai = AppController.getRetrofitInstance().create(ApiInterface.class);
        Log.e(TAG," ----- api = https://api.service.example/login");
        Log.e(TAG," ----- email = "+email);
        Log.e(TAG," ----- pass = <hidden>");
        Log.e(TAG," ----- device_type  = Android");
        Log.e(TAG," ----- device_token = "+" ");


        // Sends a single-space device token and the fixed device type Android alongside the
        // credentials.
        Call<LoginPojo> userCall = ai.loginApi(email, password, " ", "Android");
        //Enqueue the call
        userCall.enqueue(new Callback<LoginPojo>() {
            @Override
            public void onResponse(Call<LoginPojo> call, Response<LoginPojo> response) {
                Log.e(TAG," ---- in onResponse() ----- ");
                Log.e(TAG," response code = "+response.code());

                CommonUtils.hideProgressDialog(mContext);

                if (response.code() == 200) {
                    // An error is reported only when the error flag is set and the message differs
                    // from the literal compared here. Any other 200 body is treated as a login,
                    // even with the flag set.
                    if (response.body().getError() && ! response.body().getMsg().equals("Sucess")) {
                        loginPresenter.onError(response.body().getMsg());

                    } else {

                        // The body list must hold at least one entry; its first element is taken
                        // as the logged-in user.
                        Body user = response.body().getBody().get(0);
                        String auth = user.getToken();
                        Log.e(TAG," ------ token = <hidden>");
                        String userId = String.valueOf(user.getId());
                        Log.e(TAG," ------ id = "+ userId);

                        // Persists the session; the token and id stored here are read back by the
                        // logout flow to authenticate its request.
                        BrisalinPreferences.setToken(mContext, auth);
                        BrisalinPreferences.setId(mContext, userId);
                        BrisalinPreferences.setRedeem(mContext, user.getIsRedeem());
                        BrisalinPreferences.setBuy(mContext, user.getIsBuy());
                        BrisalinPreferences.setSecurityQuestion(mContext, user.getSecurityQuestion());
                        BrisalinPreferences.setEmail(mContext, user.getEmail());
                        BrisalinPreferences.setActive(mContext, String.valueOf(user.getActive()));
                        BrisalinPreferences.setUserName(mContext, user.getUsername());
                        BrisalinPreferences.setAdmin(mContext, user.getIsAdmin());
                        BrisalinPreferences.setHashKey(mContext, user.getHashKey());
                        // Concatenating with an empty string turns any value into text, so a null
                        // picture is stored as the string null.
                        String pathImg = "" + user.getProfilePicture();
                        Log.e(TAG," ----- imgUrl = "+pathImg);
                        BrisalinPreferences.setPicture(mContext, pathImg);

                        // Links the Branch session to this user id before the presenter is told
                        // the login succeeded.
                        Branch branch = Branch.getInstance();
                        branch.setIdentity(userId);

                        loginPresenter.onSuccessLogin();
                    }

                } else {
                    loginPresenter.onError(response.message());
                }

            }

            @Override
            public void onFailure(Call<LoginPojo> call, Throwable error) {
                Log.e(TAG," ---- in onFailure() ----- ");
                Log.e(TAG," error = "+error.getMessage());

                CommonUtils.hideProgressDialog(mContext);
                loginPresenter.onError(error.getMessage());

            }

        });
    }


    /**
     * Loads the country list with no input validation, using the same offline Snackbar and
     * progress-dialog handling as the other calls.
     */
    void fetchCountryList (){
        Log.e(TAG," ---- in fetchCountryList() ----- ");
        if (!CommonUtils.isNetworkAvailable(mContext)){
            Snackbar.make(mActivity.getWindow().getDecorView(),
                    "Internet not available! please check network settings.", Snackbar.LENGTH_LONG).show();
            return;
        }

        CommonUtils.showProgressDialog(mContext, "Fetching data..");

        //get the Retrofit instance
        ApiInterface ai = AppController.getRetrofitInstance().create(ApiInterface.class);
        Log.e(TAG," ----- api = https://api.service.example/countryList");

        Call<CountryPojo> userCall = ai.countryListApi();
        //Enqueue the call
        userCall.enqueue(new Callback<CountryPojo>() {
            @Override
            public void onResponse(Call<CountryPojo> call, Response<CountryPojo> response) {
                Log.e(TAG," ---- in onResponse() ----- ");
                CommonUtils.hideProgressDialog(mContext);

                if (response.code() == 200) {
                    // Same acceptance rule as login, but comparing against Success: an error is
                    // reported only when the flag is set and the message differs.
                    if (response.body().getError() && ! response.body().getMsg().equals("Success")) {
                        loginPresenter.onError(response.body().getMsg());

                    } else {

                        // Stored in shared static state before signalling, so the presenter can
                        // read Config.countryData inside onSuccessCountryFetched.
                        Config.countryData = response.body().getBody();

                        loginPresenter.onSuccessCountryFetched();

                    }

                } else {
                    loginPresenter.onError(response.message());
                }

            }

            @Override
            public void onFailure(Call<CountryPojo> call, Throwable error) {
                Log.e(TAG," ---- in onFailure() ----- ");
                Log.e(TAG," error = "+error.getMessage());

                CommonUtils.hideProgressDialog(mContext);

                loginPresenter.onError(error.getMessage());

            }

        });

    }
}

/*
 * Shows a splash layout and, after a fixed delay, routes to the login/register screen or to the
 * loader screen depending on the stored logout flag. On the logout path it also makes the country
 * list available: it copies a cached list into Config.countryData or fetches the list through
 * Retrofit and caches the result in preferences. The delayed navigation does not wait for the
 * fetch, so the jump happens whether or not the fetch has finished.
 */
package com.brisalin.go.activities.splash;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.crashlytics.android.Crashlytics;
import com.brisalin.go.R;
import com.brisalin.go.activities.loader.LoaderActivity;
import com.brisalin.go.activities.login_register.LoginRegisterActivity;
import com.brisalin.go.apis.ApiInterface;
import com.brisalin.go.apis.AppController;
import com.brisalin.go.apis.pojos.country_list.Body;
import com.brisalin.go.apis.pojos.country_list.CountryPojo;
import com.brisalin.go.config.Config;
import com.brisalin.go.utils.CommonUtils;
import com.brisalin.go.utils.BrisalinPreferences;

import io.fabric.sdk.android.Fabric;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SplashActivity extends AppCompatActivity {
    private static final String TAG = "SplashActivity";
    /**
     * Set to this activity in onCreate and used as the context for preferences and for the network
     * check in the fetch thread.
     */
    Context mContext;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Fabric.with(this, new Crashlytics());
        // requesting to turn the title OFF
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // making it full screen
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // setting the content view
        setContentView(R.layout.activity_suggestion);
        mContext = this;

        // A null result counts as no cached list and triggers a network fetch on the logout path.
        List<Body> countryList = BrisalinPreferences.getCountryList(mContext);

        boolean isLogout = BrisalinPreferences.getLogout(this);
        // A true flag, which NavigationDrawerActivity stores after a successful logout, leads to
        // login/register; a false flag leads to the loader screen.
        if (isLogout){

            if (countryList == null){
                Log.e(TAG, " ---- obj == null ");
                fetchCountryData();
            }else {
                Log.e(TAG, " ---- obj not null ");
                // The cached list becomes the shared static Config.countryData.
                Config.countryData = countryList;
            }
            // After 5000 ms the login/register screen starts and the splash finishes, so pressing
            // back does not return here.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    SplashActivity.this.startActivity(new Intent(SplashActivity.this, LoginRegisterActivity.class));
                    // close this activity
                    SplashActivity.this.finish();

                }
            }, 5000);

        }else {
            // The loader path waits 4000 ms instead and then finishes the splash in the same way.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Start the next activity
                    SplashActivity.this.startActivity(new Intent(SplashActivity.this, LoaderActivity.class));
                    // close this activity
                    SplashActivity.this.finish();

                }
            }, 4000);
        }


    }

    public void forceCrash(){
        throw new RuntimeException("This is a dummy crash");
    }

    /**
     * The worker thread only checks connectivity and enqueues the call; Retrofit's enqueue runs
     * the request asynchronously and delivers the callbacks itself.
     */
    private void fetchCountryData() {
        Log.e(TAG, " ---- in fetchCountryData() ----- ");

        new Thread(() -> { // <-- use lambda instead of Runnable()

            // Without a network nothing is fetched or retried, and Config.countryData keeps its
            // current value.
            if (CommonUtils.isNetworkAvailable(mContext)){
                ApiInterface apiInterface = AppController.getRetrofitInstance().create(ApiInterface.class);
                Log.e(TAG, " ----- api = https://api.sample-app.example/countryList");
                Call<CountryPojo> callApi = apiInterface.countryListApi();
                callApi.enqueue(new Callback<CountryPojo>() {
                    @Override
                    public void onResponse(Call<CountryPojo> call, Response<CountryPojo> response) {
                        Log.e(TAG, " ---- in onResponse() ----- ");
                        if (response.code() == 200) {
                            // A body counts as failed only when its error flag is true and its
                            // message is not "Success"; a body with error true and message
                            // "Success" is still stored.
                            if (response.body().getError() && !response.body().getMsg().equals("Success")){
                                Log.e(TAG, " body error msg = "+ response.body().getMsg());
                            }else {
                                Config.countryData = response.body().getBody();
                                // Persisting the list lets the next logged-out launch find it in
                                // preferences and skip the fetch.
                                BrisalinPreferences.setCountryList(mContext, Config.countryData);
                            }
                        }else {
                            Log.e(TAG, " res code error msg = "+ response.message());
                        }
                    }

                    // Transport failures are only logged and leave Config.countryData unchanged.
                    @Override
                    public void onFailure(Call<CountryPojo> call, Throwable t) {
                        Log.e(TAG, " ---- in onFailure() ----- ");
                        Log.e(TAG, " error = "+ t.getMessage());
                    }
                });
            }
        }).start();
    }


}

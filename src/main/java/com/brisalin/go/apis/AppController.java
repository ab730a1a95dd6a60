/*
 * Application subclass that stores itself in the static mContext and starts Branch when the app
 * process is created. Its static getRetrofitInstance builds an OkHttp client with 40-second
 * timeouts, a header interceptor and basic logging, then wraps that client in Retrofit with Gson
 * and scalar converters. Callbacks are delivered on the main thread.
 */
package com.brisalin.go.apis;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import io.branch.referral.Branch;

import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class AppController extends Application {

    public static final String BASE_URL = "https://api.coins.example/";

    private static final String TAG = "AppController";

    /**
     * Remains null until onCreate runs.
     */
    public static Context mContext;

    public void onCreate() {
        super.onCreate();

        AppController.mContext = this;

        Branch.getAutoInstance(this);
    }

    /**
     * Builds a new client and Retrofit on every call, and reads the system property at that
     * moment, so setting the property later affects only instances built later.
     */
    public static Retrofit getRetrofitInstance() {

        OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
        clientBuilder = clientBuilder.readTimeout(40, TimeUnit.SECONDS);
        clientBuilder = clientBuilder.connectTimeout(40, TimeUnit.SECONDS);

        // Only request and response lines are logged, so credentials and tokens stay out of the log
        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
        interceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);

        // The brisalin.api.url system property, when set, sends every call to its scheme, host
        // and port.
        String apiUrl = System.getProperty("brisalin.api.url");

        Interceptor headerInterceptor = chain -> {
            Request request = chain.request();

            Request.Builder builder = request.newBuilder();
            if (apiUrl != null) {
                HttpUrl target = HttpUrl.get(apiUrl);
                builder.url(request.url().newBuilder().scheme(target.scheme()).host(target.host())
                        .port(target.port()).build());
            }
            // addHeader appends a header rather than replacing one, so any Accept header already
            // on the request is kept alongside this one.
            builder.addHeader("Accept", "application/json");

            request = builder.build();

            return chain.proceed(request);
        };

        // Application interceptors run in the order they are added, so the logger placed after
        // this one logs the rewritten URL and the added header.
        clientBuilder.addInterceptor(headerInterceptor);
        clientBuilder.interceptors().add(interceptor);

        return new Retrofit.Builder().baseUrl(BASE_URL)
                .client(clientBuilder.build())
                // Callbacks on the main thread, as Retrofit does by itself only on Dalvik.
                .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                .addConverterFactory(GsonConverterFactory.create())
                .addConverterFactory(ScalarsConverterFactory.create())
                .build();
    }

    private static Context getContext() {
        return mContext;
    }
}

/*
 * Watches location provider changes and tells a registered listener when GPS is switched off. The
 * listener is stored statically, so initGpsListener must run before a broadcast arrives, and
 * turning GPS on produces no callback.
 */
package com.brisalin.go.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.util.Log;

import com.brisalin.go.utils.GpsListener;

public class GpsStateReceiver extends BroadcastReceiver {
    private static final String TAG = "GpsStateReceiver";

    /**
     * Static, so every instance of this receiver shares one listener; each call to initGpsListener
     * replaces the previous one.
     */
    private static GpsListener mGpsListener;

    public void initGpsListener(GpsListener gpsListener) {
        mGpsListener = gpsListener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        Log.e(TAG, " ------- on Receive() ");

        if (intent.getAction().matches("android.location.PROVIDERS_CHANGED")) {
            LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            // Only the GPS provider is checked, so a change to another provider while GPS stays on
            // is ignored.
            boolean isTurnedOn = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
            if (!isTurnedOn) {
                mGpsListener.gpsTurnedOff();
            }
        }
    }
}

/*
 * Runs as a started service that subscribes to GPS fixes once and forwards each one to whatever
 * map screen the shared static field holds. The subscription lasts until the service is destroyed.
 */
package com.brisalin.go.services;

import android.Manifest;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.IBinder;
import android.os.Looper;
import android.util.Log;

import androidx.core.content.ContextCompat;

import com.brisalin.go.config.Config;

/**
 * Takes location fixes from the device while it runs and hands each one to the map screen
 * through Config.mapsActivity.onLocChange, on the main thread. MapsActivity starts it once
 * the client connects and stops it in onDestroy.
 */
public class BgLocationService extends Service implements LocationListener {

    private static final String TAG = "BgLocationService";

    private LocationManager locationManager;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.e(TAG, " ------- onStartCommand() ");
        // The null check stops a repeated start from registering a second listener. Without fine
        // location permission nothing is requested, and a later start tries again.
        if (locationManager == null && ContextCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
            // Asks for fixes with a 1000 ms minimum interval and no minimum distance. They are
            // delivered on the main looper, so onLocChange runs on the UI thread.
            locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 1000, 0, this,
                    Looper.getMainLooper());
        }
        // START_STICKY lets the system recreate the service after it is killed. The intent may
        // then be null, which this method never reads.
        return START_STICKY;
    }

    @Override
    public void onLocationChanged(Location location) {
        // Fixes that arrive while no map screen is set are dropped.
        if (Config.mapsActivity != null) {
            Config.mapsActivity.onLocChange(location);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.e(TAG, " ------- onDestroy() ");
        if (locationManager != null) {
            locationManager.removeUpdates(this);
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is refused; callers only start and stop the service.
        return null;
    }
}

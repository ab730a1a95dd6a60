package com.brisalin.go.geofence;

import com.google.android.gms.location.Geofence;
import com.google.android.gms.maps.model.LatLng;
import com.brisalin.go.apis.pojos.coin_near_by.Body;
import com.brisalin.go.config.Config;

import java.util.HashMap;

/**
 * Constants used for geofencing.
 */
public final class GeoConstants {

    private GeoConstants() {
    }

    /**
     * The key prefix is the Geofence class name, so GEOFENCES_ADDED_KEY is
     * "com.google.android.gms.location.Geofence.GEOFENCES_ADDED_KEY".
     */
    private static final String PACKAGE_NAME = "com.google.android.gms.location.Geofence";

    public static final String GEOFENCES_ADDED_KEY = PACKAGE_NAME + ".GEOFENCES_ADDED_KEY";

    // Used to set an expiration time for a geofence. After this amount of time Location Services
    // stops tracking the geofence. Remember to unregister a geofence when you're finished with it.
    // Otherwise, your app drains the device's battery.
    public static final long GEOFENCE_EXPIRATION_NEVER = Geofence.NEVER_EXPIRE;

    // A radius of 20 meters for the geofences
    public static final float GEOFENCE_RADIUS_IN_METERS = 20;


    /**
     * Keys are "Coin" plus the coin's index in Config.nearByCoinList, e.g. "Coin0", "Coin1".
     */
    public static final HashMap<String, LatLng> COIN_GEOFENCE_POINTS = new HashMap();

    /**
     * This method only adds or overwrites entries and never removes them. If the list shrinks from
     * 5 coins to 3, Coin3 and Coin4 keep their old positions.
     */
    public static void addGeoFencePoints() {

        // A null or empty coin list leaves the map unchanged.
        if (Config.nearByCoinList == null || Config.nearByCoinList.size() == 0) return;

        for (int i = 0; i < Config.nearByCoinList.size(); i++) {
            Body myCoin = Config.nearByCoinList.get(i);
            // The key comes from the list position, so a reordered list gives the same coin a
            // different key.
            COIN_GEOFENCE_POINTS.put("Coin" + i, new LatLng(myCoin.getLat(), myCoin.getLong()));
        }

    }

}

/*
 * Holds app-wide static settings and shared state: fixed build flags, mutable test toggles, and
 * lists filled at runtime, such as the nearby coin list that the geofencing code turns into
 * geofence points.
 */
package com.brisalin.go.config;

import com.google.android.gms.maps.model.LatLng;
import com.brisalin.go.activities.maps.MapsActivity;
import com.brisalin.go.apis.pojos.country_list.Body;

import java.util.ArrayList;
import java.util.List;

public class Config {

    // Dev or Test
    public static boolean testAR;

    public static final boolean debugMode = false;
    public static final boolean enableLocationLog = false;
    public static boolean testScrShot;

    public static boolean enableClickOnMarker = false;
    public static boolean enableGpsToTest = true;
    public static boolean distanceMoreThanThousand = true;

    /**
     * Stays null until other code assigns a starting position.
     */
    public static LatLng initialLatLng = null;


    public static final boolean enableChuck = false;

    ///////// Auto Login //////////////////////////

    public static final boolean autoFillCredentials = false;

    public static final String testEmail = "tester@mail.example";
    public static final String testPass = "<TEST_PASSWORD>";


    ////////////////////////////////////////////////

    public static MapsActivity mapsActivity = null;

    public static final String DEVICE_TYPE = "Android";
    public static final String SPONSOR_ID = "uzythadm";


    /**
     * Both lists start empty rather than null, and since they are not final, callers may fill or
     * replace them.
     */
    public static List<Body> countryData = new ArrayList<>();

    /////// NearBy Coins /////
    public static List<com.brisalin.go.apis.pojos.coin_near_by.Body> nearByCoinList = new ArrayList<>();

}

/*
 * Runs the game's map screen: it shows a styled, tilted map centred on the player, draws
 * collectable coin markers from Config.nearByCoinList, and opens the AR screen when the player
 * taps a coin close enough to it. Permission checks in onStart lead to buildGoogleApiClient and a
 * location settings check, and each location update moves the camera and compares the player with
 * a reference point kept in Config. After a move of more than 1000 m, markers are cleared and new
 * coins are requested from mapsModel; onSuccessGetCoins then draws them and registers geofences.
 * On creation it also loads the user profile into preferences, may show an ad dialog, and plays
 * looping music while resumed.
 */
package com.brisalin.go.activities.maps;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.location.Location;
import android.location.LocationManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;

import com.bumptech.glide.Glide;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.GeofencingClient;
import com.google.android.gms.location.GeofencingRequest;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStates;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.snackbar.Snackbar;
import com.brisalin.go.R;
import com.brisalin.go.activities.ar.ARActivity;
import com.brisalin.go.activities.login_register.LoginRegisterActivity;
import com.brisalin.go.activities.test.NavigationDrawerActivity;
import com.brisalin.go.activities.user.UserModel;
import com.brisalin.go.activities.user.UserPresenter;
import com.brisalin.go.apis.pojos.ad_details_pojo.Body;
import com.brisalin.go.config.Config;
import com.brisalin.go.geofence.GeoConstants;
import com.brisalin.go.geofence.GeofenceBroadcastReceiver;
import com.brisalin.go.geofence.GeofenceErrorMessages;
import com.brisalin.go.receivers.GpsStateReceiver;
import com.brisalin.go.services.BgLocationService;
import com.brisalin.go.test.ARActivityTest;
import com.brisalin.go.utils.GpsListener;
import com.brisalin.go.utils.BrisalinPreferences;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One activity implements the map, location, API client, geofence task, coin and ad presenter, GPS
 * state and user callbacks, so every callback shares the fields below; MapsModel and UserModel are
 * built with this instance as their listener.
 */
public class MapsActivity
        extends NavigationDrawerActivity implements OnMapReadyCallback, LocationListener, GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener, OnCompleteListener<Void>, MapsPresenter, Runnable, GpsListener,
        UserPresenter {
    private static final String TAG = "MapsActivity";
    /**
     * Identifies this activity's location permission request; onRequestPermissionsResult ignores
     * results carrying any other code.
     */
    private static final int REQUEST_PERMISSIONS_REQUEST_CODE = 34;
    /**
     * checkPermissions requires every entry here, and requestPermissions asks for all of them.
     */
    public static String[] permissions = new String[]{
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION
    };
    private int val = 0;
    /**
     * Time in milliseconds when the last location settings dialog was shown; it starts at 0, so
     * the first RESOLUTION_REQUIRED result always shows the dialog.
     */
    private long time;
    /**
     * Zoom for the first camera view in onMapReady; it equals the maximum zoom preference, inside
     * the allowed range of 18 to 20.
     */
    private int zoomLevel = 20;
    /**
     * Gesture and my-location flags applied in onMapReady: with these values the blue dot and
     * panning are off and only pinch zoom works, so the camera stays where location updates put
     * it.
     */
    private boolean setMyLocationEnable = false;
    private boolean setScrollGesturesEnable = false;
    private boolean setZoomGesturesEnabled = true;
    /**
     * Camera target used by onMapReady before any location update has arrived.
     */
    private double defaultLat = 30.7234533;
    private double defaultLng = 76.8479021;
    private Context mContext;
    private boolean removingMarker = false;
    private MapsModel mapsModel;
    private MediaPlayer mp;
    /**
     * Last player position written by onLocationChanged and onLocChange; it stays 0.0 until the
     * first update, and InCoinRange measures coin distance from it.
     */
    private double lat;
    private double lng;
    /**
     * Values of the most recently tapped coin, parsed from its marker tag and passed to the AR
     * screen as extras.
     */
    private double coin;
    private double coinLat;
    private double coinLng;
    private Thread animationThread;
    /**
     * Receives the broadcasts matched by intentFilter; registered in onResume and unregistered in
     * onPause, so it only reports while the activity is in the foreground.
     */
    private GpsStateReceiver gpsStateReceiver;
    private Dialog adDialog;
    private UserModel userModel;
    private ImageView imgOpenDraw;
    public GoogleMap mMap;
    /**
     * Markers for Config.nearByCoinList, each kept at the same index as its coin; a collected coin
     * leaves a null slot instead of being removed, so the markerPos stored in every other tag
     * still points to its own marker.
     */
    private ArrayList<Marker> coinArrayDynamic = new ArrayList<>();
    private SupportMapFragment mapFragment;
    private GoogleApiClient mGoogleApiClient;
    private LocationRequest mLocationRequest;
    /**
     * Created in createGeoFences; addGeofences and removeGeofences use it, so they depend on
     * createGeoFences having run at least once.
     */
    private GeofencingClient mGeofencingClient;
    /**
     * Rebuilt from GeoConstants.COIN_GEOFENCE_POINTS on each createGeoFences call.
     */
    private ArrayList<Geofence> mGeofenceList;
    /**
     * Geofence operation put off until location permission is granted; performPendingGeofenceTask
     * runs it, and onComplete or a denied permission resets it to NONE.
     */
    private PendingGeofenceTask mPendingGeofenceTask = PendingGeofenceTask.NONE;
    /**
     * Built on first use and cached by getGeofencePendingIntent, so add and remove calls pass the
     * same PendingIntent.
     */
    private PendingIntent mGeofencePendingIntent;
    IntentFilter intentFilter = new IntentFilter();
    LocationManager locationManager;
    double latAdd = 0.0;
    double lngAdd = 0.0;
    /**
     * Counts location updates in onLocChange that arrive with a zero latitude or longitude while
     * new coins are due; every third one shows a snackbar and resets the count to 0.
     */
    int msgFetchLocation = 0;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        addContentView(R.layout.main_layout);
        Log.e(TAG, " ----- onCreate");
        mContext = this;
        // Publishes this instance through a static Config field so code outside the activity can
        // reach it.
        Config.mapsActivity = this;
        // A logged-out user is sent to the login and register screen and this activity is
        // finished.
        if (BrisalinPreferences.getLogout(mContext)) {
            startActivity(new Intent(mContext, LoginRegisterActivity.class));
            finish();
        }
        userModel = new UserModel(this, this);
        imgOpenDraw = findViewById(R.id.img_open_draw);
        // The menu button opens the navigation drawer from the start edge, using the mDrawerLayout
        // inherited from NavigationDrawerActivity.
        imgOpenDraw.setOnClickListener(view -> mDrawerLayout.openDrawer(GravityCompat.START));
        mapsModel = new MapsModel(this, this, this);
        animationThread = new Thread(this);
        animationThread.start();
        // Matches the system broadcast sent when location providers are switched on or off; the
        // filter takes effect when the receiver is registered in onResume.
        intentFilter.addAction("android.location.PROVIDERS_CHANGED");
        gpsStateReceiver = new GpsStateReceiver();
        // Lets the receiver call back into this activity through the GpsListener interface, such
        // as gpsTurnedOff.
        gpsStateReceiver.initGpsListener(this);
        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
        if (mapFragment != null) {
            // onMapReady runs once the map has loaded; it builds the API client and may place
            // coins, so none of that happens during onCreate itself.
            mapFragment.getMapAsync(this);
        }
        userModel.hitUserApi();
        // The ad dialog is created once here and refilled each time showAdPopUp runs; since it is
        // not cancelable, back presses and outside taps do not close it, only its cross button
        // does.
        adDialog = new Dialog(this, R.style.theme_sms_receive_dialog);
        adDialog.setContentView(R.layout.layout_custom_ad);
        adDialog.setCancelable(false);
    }

    @Override
    public void onStart() {
        super.onStart();
        if (!checkPermissions(this)) {
            requestPermissions();
        } else {
            Log.e(TAG, " ------ onStart() ");
            performPendingGeofenceTask();
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        // Stores the new intent so later getIntent calls return it instead of the intent that
        // first launched the activity.
        setIntent(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        registerReceiver(gpsStateReceiver, intentFilter);
        if (mGoogleApiClient != null) {
            if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                Log.e(TAG, "------- location checker call from onResume() ");
                locationChecker(mGoogleApiClient, MapsActivity.this);
            }
        }
        // Stops and releases the previous track before a new looping player replaces it on every
        // resume.
        if (mp != null && mp.isPlaying()) {
            mp.stop();
        }
        if (mp != null) {
            mp.release();
        }
        // A new player is created on every resume because onPause only stops playback, and a
        // stopped MediaPlayer has to be prepared again before it can play.
        mp = MediaPlayer.create(this, R.raw.title);
        mp.setLooping(true);
        mp.start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        Log.e(TAG, " ----- onPause");
        if (mp != null && mp.isPlaying()) {
            mp.stop();
        }
        // Must stay paired with registerReceiver in onResume; unregistering a receiver that is not
        // registered throws IllegalArgumentException.
        unregisterReceiver(gpsStateReceiver);
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Log.e(TAG, " ----- onRequestPermissionsResult , grantResults.length = " + grantResults.length
                + " , permissions[] length = " + permissions.length);
        if (requestCode == REQUEST_PERMISSIONS_REQUEST_CODE) {
            if (grantResults.length <= 0) {
                Log.e(TAG, " ------- User interaction was cancelled.");
            } else if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Log.e(TAG, " ------- Permission granted.");
                // Granting builds or reuses the API client and then runs any queued geofence task.
                buildGoogleApiClient();
                Log.e(TAG, " ------ performPending() calling from perm result ");
                performPendingGeofenceTask();
            } else {
                // On denial an indefinite snackbar offers a shortcut to the app's system settings
                // page, where the permission can be granted by hand, and the queued geofence task
                // is dropped.
                showSnackbar(R.string.permission_denied_explanation, R.string.settings,
                        view -> {
                            Intent intent = new Intent();
                            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            Uri uri = Uri.fromParts("package", "com.brisalin.go", null);
                            intent.setData(uri);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                        });
                mPendingGeofenceTask = PendingGeofenceTask.NONE;
            }
        }
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        Log.e(TAG, " ------- onMapReady() ");
        mMap = googleMap;
        mMap.getUiSettings().setCompassEnabled(false);
        mMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
        mMap.setBuildingsEnabled(false);
        mMap.getUiSettings().setMapToolbarEnabled(false);
        mMap.getUiSettings().setZoomGesturesEnabled(setZoomGesturesEnabled);
        mMap.getUiSettings().setScrollGesturesEnabled(setScrollGesturesEnable);
        mMap.getUiSettings().setCompassEnabled(true);
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        // Rebuilds a dpi value from the density scale: a density of 2.625 gives 2.625 × 160 = 420,
        // which meets DENSITY_420 and gets left padding 840, while 2.0 gives 320 and gets 570.
        int densityVal = (int) (metrics.density * DisplayMetrics.DENSITY_DEFAULT);
        Log.e(TAG, " ------- densityDpi = " + densityVal);
        if (densityVal >= DisplayMetrics.DENSITY_420) {
            // Map padding shifts the map's own controls, such as the compass, and the visual
            // centre away from the padded edges.
            mMap.setPadding(840, 10, 0, 0);
        } else {
            mMap.setPadding(570, 7, 0, 0);
        }
        try {
            // setMapStyle returns false when the JSON in R.raw.newstyle cannot be parsed, and
            // loading throws Resources.NotFoundException when the resource is absent; both cases
            // are only logged and the default style stays.
            boolean success = googleMap.setMapStyle(
                    MapStyleOptions.loadRawResourceStyle(this, R.raw.newstyle));
            if (!success) {
                Log.e(TAG, " ----- Map Style parsing failed.");
            }
        } catch (Resources.NotFoundException e) {
            Log.e(TAG, " -------- Map, Can't find style, e = ", e);
            e.printStackTrace();
        }
        // From Android M on, the client is built here only when fine location is already granted,
        // otherwise onRequestPermissionsResult builds it later; below M permissions are granted at
        // install, so it is built directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(MapsActivity.this, android.Manifest.permission.ACCESS_FINE_LOCATION)
                    == PackageManager.PERMISSION_GRANTED) {
                buildGoogleApiClient();
                mMap.setMyLocationEnabled(setMyLocationEnable);
            }
        } else {
            buildGoogleApiClient();
            mMap.setMyLocationEnabled(setMyLocationEnable);
        }
        // Tilt and bearing give a slanted view; the zoom preferences that follow keep the user
        // between zoom 18 and 20.
        CameraPosition cameraPosition = new CameraPosition.Builder()
                .target(new LatLng(defaultLat, defaultLng))
                .zoom(zoomLevel)
                .tilt(67.5f)
                .bearing(314)
                .build();
        mMap.moveCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
        mMap.setMinZoomPreference(18);
        mMap.setMaxZoomPreference(20);
        mMap.setOnMarkerClickListener(marker -> true);
        // Tapping a coin opens the AR screen only when InCoinRange accepts the player position;
        // returning true in every branch keeps the map from centring on the marker or opening an
        // info window.
        mMap.setOnMarkerClickListener((Marker marker) -> {
            String coinData = (String) marker.getTag();
            Log.e(TAG, " ---- coinData = " + coinData);
            if (coinData != null) {
                // A tag of "Avatar" is only logged; any other non-null tag is read as the coin
                // JSON built in placeCoinsOnMap.
                if (coinData.equals("Avatar")) {
                    Log.e(TAG, " ------ Avatar Clicked! ");
                } else {
                    try {
                        JSONObject jsonObject = new JSONObject(coinData);
                        // optDouble returns NaN and optInt returns 0 when a key is missing,
                        // instead of throwing.
                        coin = jsonObject.optDouble("coin");
                        coinLat = jsonObject.optDouble("coinLat");
                        coinLng = jsonObject.optDouble("coinLng");
                        int markerPos = jsonObject.optInt("markerPos");
                        if (InCoinRange(coinLat, coinLng)) {
                            Intent arIntent;
                            if (Config.testAR) {
                                arIntent = new Intent(MapsActivity.this, ARActivityTest.class);
                            } else {
                                arIntent = new Intent(MapsActivity.this, ARActivity.class);
                            }
                            arIntent.putExtra("coinLat", coinLat);
                            arIntent.putExtra("coinLng", coinLng);
                            arIntent.putExtra("coin", coin);
                            removingMarker = true;
                            // The marker leaves the map and its slot becomes null rather than
                            // being removed from the list, so markerPos values in the remaining
                            // tags stay valid.
                            marker.remove();
                            coinArrayDynamic.set(markerPos, null);
                            removingMarker = false;
                            startActivity(arIntent);
                        } else {
                            // When the player is too far away, a short snackbar asks them to walk
                            // to the coin first.
                            Snackbar.make(getWindow().getDecorView(),
                                    "Please reach to the Coin first!", Snackbar.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
            return true;
        });
        mMap.setMyLocationEnabled(setMyLocationEnable);
        boolean distanceMoreThanThousand = Config.distanceMoreThanThousand;
        LatLng initLoc = Config.initialLatLng;
        int size = Config.nearByCoinList.size();
        Log.e(TAG, " ------ Config.distanceMoreThanThousand =  " + distanceMoreThanThousand);
        Log.e(TAG, " ------ Config.initLoc =  " + initLoc);
        Log.e(TAG, " ------ Config.size =  " + size);
        // No reload flag and no coins loaded: setting the flag makes the next location update
        // record the reference point and request nearby coins. No flag but coins loaded: they are
        // drawn now. With the flag already set, the next update does the loading.
        if (!distanceMoreThanThousand && size == 0) {
            Config.distanceMoreThanThousand = true;
        } else {
            if (!distanceMoreThanThousand) {
                removingMarker = true;
                placeCoinsOnMap();
                removingMarker = false;
            }
        }
    }

    /**
     * Rebuilds the geofence list from GeoConstants and registers it, or queues the add and asks
     * for permission; clearing the cached PendingIntent makes getGeofencePendingIntent build a new
     * one.
     */
    private void createGeoFences() {
        Log.e(TAG, " ------ createGeoFences() ");
        mGeofenceList = new ArrayList<>();
        mGeofencePendingIntent = null;
        populateGeofenceList();
        mGeofencingClient = LocationServices.getGeofencingClient(this);
        if (!checkPermissions(this)) {
            mPendingGeofenceTask = PendingGeofenceTask.ADD;
            requestPermissions();
        } else {
            addGeofences();
        }
    }

    /**
     * Measures the straight-line distance in metres from the coin to the last player position: 9.5
     * m passes and 12 m fails the 10 m limit. With Config.enableClickOnMarker set the limit is
     * skipped, though the distance is still computed and logged.
     */
    private boolean InCoinRange(double lat, double lng) {
        // A Location only needs a provider name as a label here; an empty one is enough to hold
        // coordinates for distanceTo.
        Location coinLoc = new Location("");
        coinLoc.setLatitude(lat);
        coinLoc.setLongitude(lng);

        Location playerLoc = new Location("");
        playerLoc.setLatitude(this.lat);
        playerLoc.setLongitude(this.lng);

        float distanceInMeters = coinLoc.distanceTo(playerLoc);
        Log.e(TAG, " ---- distanceInMeters = " + distanceInMeters);
        if (Config.enableClickOnMarker)
            return true;
        return distanceInMeters < 10;
    }

    /**
     * shouldShowRequestPermissionRationale is true when fine location was declined before without
     * a request to stop asking; then an indefinite snackbar explains why, and the system prompt
     * appears only after OK is tapped. Both paths ask for every entry in permissions under
     * REQUEST_PERMISSIONS_REQUEST_CODE.
     */
    private void requestPermissions() {
        Log.e(TAG, " ----- requestPermissions() ");
        boolean shouldProvideRationale =
                ActivityCompat.shouldShowRequestPermissionRationale(MapsActivity.this,
                        Manifest.permission.ACCESS_FINE_LOCATION);
        Log.e(TAG, " ----- should Provide Rationale = " + shouldProvideRationale);
        if (shouldProvideRationale) {
            Log.i(TAG, "Displaying permission rationale to provide additional context.");
            showSnackbar(R.string.permission_rationale,
                    android.R.string.ok, view -> ActivityCompat.requestPermissions(MapsActivity.this,
                            permissions,
                            REQUEST_PERMISSIONS_REQUEST_CODE));
        } else {
            Log.i(TAG, "Requesting permission");
            ActivityCompat.requestPermissions(MapsActivity.this,
                    permissions,
                    REQUEST_PERMISSIONS_REQUEST_CODE);
        }
    }

    @Override
    public void onLocationChanged(Location location) {
        if (!Config.enableGpsToTest)
            return;
        lat = location.getLatitude();
        lng = location.getLongitude();
        LatLng latLng = new LatLng(lat, lng);
        // While the reload flag is set, this position becomes the reference point; otherwise it is
        // compared with the reference, and a move beyond 1000 m sets the flag again so the reload
        // block below runs in this same call.
        if (Config.distanceMoreThanThousand) {
            Config.initialLatLng = latLng;
        }
        if (!Config.distanceMoreThanThousand) {
            isDistanceReached(Config.initialLatLng, latLng);
        }
        CameraPosition cameraPosition = new CameraPosition.Builder()
                .target(new LatLng(lat, lng))
                .zoom(20)
                .tilt(38)
                .bearing(250)
                .build();
        mMap.moveCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
        mMap.setMinZoomPreference(18);
        mMap.setMaxZoomPreference(20);
        // The flag is cleared before the request so later updates do not send it again; new
        // markers are drawn when onSuccessGetCoins runs.
        if (Config.distanceMoreThanThousand) {
            Log.e(TAG, " ------- distanceMoreThanThousand true ");
            Config.distanceMoreThanThousand = false;
            val = 0;
            if (coinArrayDynamic != null && coinArrayDynamic.size() != 0) {
                for (int i = 0; i < coinArrayDynamic.size(); i++) {
                    // collected coins leave a null slot behind
                    Marker marker = coinArrayDynamic.get(i);
                    if (marker != null)
                        marker.remove();
                }
                coinArrayDynamic.clear();
            }
            // Coordinates go to the API as decimal strings built by string concatenation, for
            // example 12.5 becomes "12.5".
            mapsModel.coinNearByApi("" + lat, "" + lng);
        }
    }

    /**
     * Repeats the steps of onLocationChanged with two differences: nothing runs before the map is
     * ready, and the reload flag is cleared and coins requested only for a position whose latitude
     * and longitude are both non-zero.
     */
    public void onLocChange(Location location) {
        if (!Config.enableGpsToTest)
            return;
        if (mMap == null)
            return;
        lat = location.getLatitude();
        lng = location.getLongitude();
        LatLng latLng = new LatLng(lat, lng);
        if (Config.distanceMoreThanThousand) {
            Config.initialLatLng = latLng;
        }
        if (!Config.distanceMoreThanThousand) {
            isDistanceReached(Config.initialLatLng, latLng);
        }
        CameraPosition cameraPosition = new CameraPosition.Builder()
                .target(new LatLng(lat, lng))
                .zoom(20)
                .tilt(38)
                .bearing(250)
                .build();
        mMap.moveCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
        mMap.setMinZoomPreference(18);
        mMap.setMaxZoomPreference(20);
        if (Config.distanceMoreThanThousand) {
            Log.e(TAG, " ------- distanceMoreThanThousand true ");
            val = 0;
            if (coinArrayDynamic != null && coinArrayDynamic.size() != 0) {
                for (int i = 0; i < coinArrayDynamic.size(); i++) {
                    Marker marker = coinArrayDynamic.get(i);
                    if (marker != null)
                        marker.remove();
                }
                coinArrayDynamic.clear();
            }
            // A position with a zero coordinate keeps the flag set so a later update retries;
            // every third such update shows "Fetching Location" and the counter restarts at 0.
            if (lat != 0.0 && lng != 0.0) {
                Config.distanceMoreThanThousand = false;
                mapsModel.coinNearByApi("" + lat, "" + lng);
            } else {
                msgFetchLocation++;
                if (msgFetchLocation == 3) {
                    showSnackMsg("Fetching Location");
                    msgFetchLocation = 0;
                }
            }
        }
    }

    /**
     * Sets the reload flag and moves the reference point only for a distance above 1000 m, so
     * exactly 1000 m does not count and 1200 m does. Callers need Config.initialLatLng to be set,
     * since it is passed as oldLatLng and read directly.
     */
    private void isDistanceReached(LatLng oldLatLng, LatLng newLatLng) {
        Location oldLoc = new Location("");
        oldLoc.setLatitude(oldLatLng.latitude);
        oldLoc.setLongitude(oldLatLng.longitude);
        Location newLoc = new Location("");
        newLoc.setLatitude(newLatLng.latitude);
        newLoc.setLongitude(newLatLng.longitude);
        float distance = oldLoc.distanceTo(newLoc);
        if (distance > 1000) {
            Config.distanceMoreThanThousand = true;
            Config.initialLatLng = newLatLng;
        }
    }

    @Override
    public void onConnected(@Nullable Bundle bundle) {
        Log.e(TAG, " ------- onConnected() ");
        mLocationRequest = new LocationRequest();
        mLocationRequest.setInterval(1000);
        mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        if (ContextCompat.checkSelfPermission(MapsActivity.this,
                android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            Log.e(TAG, " ------- if ContextCompat() ");
        }


        Intent service = new Intent(MapsActivity.this, BgLocationService.class);
        startService(service);

        Log.e(TAG, " ------- calling requestLocationUpdates() mGoogleApiClient = " + mGoogleApiClient);
        Log.e(TAG, " -------  mLocationRequest = " + mLocationRequest);
    }

    @Override
    public void onSuccessGetCoins() {
        Log.e(TAG, " ------ onSuccessGetCoins() ");
        placeCoinsOnMap();
    }

    @Override
    public void onErrorGetCoins(final String msg) {
        Log.e(TAG, " ------ onErrorGetCoins() ");
        showSnackMsg(msg);
    }

    @Override
    public void onSuccessWatchAd(final String msg) {
        // The message from the model is not shown; the user sees a fixed success text instead.
        Log.e(TAG, " ------ onSuccessWatchAd() ");
        showSnackMsg("Success, You have earned a coin!");
    }

    @Override
    public void onErrorWatchAd(final String msg) {
        Log.e(TAG, " ------ onErrorWatchAd() ");
        showSnackMsg(msg);
    }

    @Override
    public void onSuccessAdDetails(Body body) {
        Log.e(TAG, " ------ onSuccessAdDetails() ");
        showAdPopUp(body);
    }

    @Override
    public void onErrorAdDetails(final String msg) {
        Log.e(TAG, " ------ onErrorAdDetails() ");
        showSnackMsg(msg);
    }

    /**
     * Fills the ad dialog from body, pins it full width to the top of the screen and makes the
     * activity full screen while it shows. The image loads only for media type "1", with a 10000
     * ms timeout and the coin drawable as placeholder and error image; other types leave the image
     * view as it was.
     */
    private void showAdPopUp(Body body) {
        ImageView adImg = adDialog.findViewById(R.id.ad_img);
        ImageView adCross = adDialog.findViewById(R.id.ad_cross);
        TextView adTitle = adDialog.findViewById(R.id.ad_title);
        TextView adText = adDialog.findViewById(R.id.ad_text);
        if (body.getMediaType().equals("1")) {
            Glide.with(mContext)
                    .load(body.getMediaUrl())
                    .timeout(10000)
                    .placeholder(R.drawable.uz_coin)
                    .error(R.drawable.uz_coin)
                    .into(adImg);
        }
        adTitle.setText(body.getTitle());
        adText.setText(body.getDescription());
        // Because the dialog is not cancelable, the cross is the only way out; it also leaves full
        // screen and reports the ad as watched through mapsModel.hitWatchAd.
        adCross.setOnClickListener(v -> {
            if (adDialog != null && adDialog.isShowing()) {
                adDialog.dismiss();
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                mapsModel.hitWatchAd();
            }
        });
        Window window = adDialog.getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.gravity = Gravity.TOP;
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(layoutParams);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        adDialog.show();
    }

    /**
     * Adds one gold coin marker per entry of Config.nearByCoinList, tags each with JSON the tap
     * handler reads back, then registers geofences; a null or empty list returns at once. get(i)
     * expects coinArrayDynamic to be empty on entry so that index i is the marker just added, and
     * both reload paths clear it before requesting coins.
     */
    private void placeCoinsOnMap() {
        if (Config.nearByCoinList == null || Config.nearByCoinList.size() == 0) {
            return;
        }
        for (int i = 0; i < Config.nearByCoinList.size(); i++) {
            if (mMap != null) {
                com.brisalin.go.apis.pojos.coin_near_by.Body coinObj = Config.nearByCoinList.get(i);
                coinArrayDynamic.add(mMap.addMarker(new MarkerOptions()
                        .position(new LatLng(coinObj.getLat(), coinObj.getLong()))
                        .flat(false)));
                coinArrayDynamic.get(i).setIcon(BitmapDescriptorFactory.fromResource(R.drawable.uz_gold_coin));
                double coinValue = coinObj.getCoin();
                // For the third coin the tag looks like
                // {"coinLat":1.5,"coinLng":2.5,"coin":5.0,"markerPos":2}; markerPos lets the tap
                // handler null this exact slot.
                String data = "{\"coinLat\":" + coinObj.getLat() + ",\"coinLng\":" + coinObj.getLong() +
                        ",\"coin\":" + coinValue + ",\"markerPos\":" + i + "}";
                coinArrayDynamic.get(i).setTag(data);
            }
        }
        // With mMap null no markers are added, but geofences are still built and registered.
        GeoConstants.addGeoFencePoints();
        createGeoFences();
    }

    /**
     * Returns true if the Brisalin app has been granted the permissions it needs to run.
     */
    public static boolean checkPermissions(Context ctx) {
        // Runtime permissions start at Android M, and earlier versions grant them at install, so
        // true is returned there; from M on, any single denied entry gives false, such as coarse
        // granted but fine denied.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            for (String permission : permissions) {
                if (ActivityCompat.checkSelfPermission(ctx, permission) == PackageManager.PERMISSION_DENIED)
                    return false;
            }
            return true;
        } else {
            return true;
        }
    }

    /**
     * INITIAL_TRIGGER_ENTER makes the system fire an enter event right away for any fence the
     * device is already inside when the fences are added.
     */
    private GeofencingRequest getGeofencingRequest() {
        GeofencingRequest.Builder builder = new GeofencingRequest.Builder();
        builder.setInitialTrigger(GeofencingRequest.INITIAL_TRIGGER_ENTER);
        builder.addGeofences(mGeofenceList);
        return builder.build();
    }

    private void showSnackbar(final int mainTextStringId, final int actionStringId,
                              View.OnClickListener listener) {
        // The snackbar is attached to the content view and stays until dismissed or replaced by
        // another snackbar; tapping the action runs listener.
        Snackbar.make(
                findViewById(android.R.id.content),
                getString(mainTextStringId),
                Snackbar.LENGTH_INDEFINITE)
                .setAction(getString(actionStringId), listener).show();
    }

    /**
     * Reads a boolean from the default shared preferences, giving false when it has never been
     * written.
     */
    private boolean getGeofencesAdded() {
        return PreferenceManager.getDefaultSharedPreferences(this).getBoolean(
                "com.google.android.gms.location.Geofence.GEOFENCES_ADDED_KEY", false);
    }

    private void updateGeofencesAdded(boolean added) {
        PreferenceManager.getDefaultSharedPreferences(this).edit()
                .putBoolean("com.google.android.gms.location.Geofence.GEOFENCES_ADDED_KEY", added)
                .apply();
    }

    /**
     * Runs the geofence operation queued while permission was missing; with NONE nothing happens.
     */
    private void performPendingGeofenceTask() {
        Log.e(TAG, " ------ performPendingGeofenceTask() ");
        if (mPendingGeofenceTask == PendingGeofenceTask.ADD) {
            addGeofences();
        } else if (mPendingGeofenceTask == PendingGeofenceTask.REMOVE) {
            removeGeofences();
        }
    }

    /**
     * Needs mGeofencingClient and mGeofenceList from createGeoFences; the outcome arrives in
     * onComplete.
     */
    private void addGeofences() {
        Log.e(TAG, " ------ addGeofences() ");
        if (!checkPermissions(this)) {
            showSnackMsg(getString(R.string.insufficient_permissions));
            return;
        }
        mGeofencingClient.addGeofences(getGeofencingRequest(), getGeofencePendingIntent())
                .addOnCompleteListener(this);
    }

    private void removeGeofences() {
        Log.e(TAG, " ------ removeGeofences() ");
        if (!checkPermissions(this)) {
            showSnackMsg(getString(R.string.insufficient_permissions));
            return;
        }
        // Removes the fences registered with the cached PendingIntent, so it has to be the same
        // instance that addGeofences passed.
        mGeofencingClient.removeGeofences(getGeofencePendingIntent()).addOnCompleteListener(this);
    }

    @Override
    public void onComplete(@NonNull Task<Void> task) {
        Log.e(TAG, " ------- onComplete() ");
        mPendingGeofenceTask = PendingGeofenceTask.NONE;
        if (task.isSuccessful()) {
            updateGeofencesAdded(!getGeofencesAdded());
            getGeofencesAdded();
        } else {
            String errorMessage = GeofenceErrorMessages.getErrorString(this, task.getException());
            Log.w(TAG, errorMessage);
        }
    }

    /**
     * Request code 0 with FLAG_UPDATE_CURRENT reuses any matching PendingIntent for
     * GeofenceBroadcastReceiver and replaces its extras, so repeated builds point at the same
     * broadcast.
     */
    private PendingIntent getGeofencePendingIntent() {
        if (mGeofencePendingIntent != null) {
            return mGeofencePendingIntent;
        }
        Intent intent = new Intent(this, GeofenceBroadcastReceiver.class);
        mGeofencePendingIntent = PendingIntent.getBroadcast(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        return mGeofencePendingIntent;
    }

    /**
     * Each map entry becomes a 20 m circular fence keyed by its map key, never expiring and
     * reporting both entry and exit; the map's unique keys give every fence a distinct request id.
     */
    private void populateGeofenceList() {
        Log.e(TAG, " ------ populateGeofenceList() ");
        for (Map.Entry<String, LatLng> entry : GeoConstants.COIN_GEOFENCE_POINTS.entrySet()) {
            mGeofenceList.add(new Geofence.Builder()
                    .setRequestId(entry.getKey())
                    .setCircularRegion(entry.getValue().latitude, entry.getValue().longitude,
                            20.0f)
                    .setExpirationDuration(Geofence.NEVER_EXPIRE)
                    .setTransitionTypes(Geofence.GEOFENCE_TRANSITION_ENTER |
                            Geofence.GEOFENCE_TRANSITION_EXIT)
                    .build());
        }
    }

    /**
     * Geofence work that waits for a permission result before it can run.
     */
    private enum PendingGeofenceTask {
        ADD, REMOVE, NONE
    }

    @Override
    public void onErrorLogout(final String msg) {
        showSnackMsg(msg);
    }

    @Override
    public void onConnectionSuspended(int i) {
        Log.e(TAG, " ------- onConnectionSuspended() ");
    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
        Log.e(TAG, " ------- onConnectionFailed() ");
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
    }

    /**
     * Builds the client once and reuses it afterwards; both branches run the location settings
     * check. enableAutoManage connects and disconnects the client with this activity's lifecycle
     * and sends unresolved failures to onConnectionFailed. Any exception while building is printed
     * and swallowed.
     */
    protected synchronized void buildGoogleApiClient() {
        Log.e(TAG, " ------- buildGoogleApiClient() ");
        try {
            if (mGoogleApiClient != null) {
                locationChecker(mGoogleApiClient, MapsActivity.this);
            } else {
                mGoogleApiClient = new GoogleApiClient.Builder(this)
                        .enableAutoManage(this, 34992, this)
                        .addApi(LocationServices.API)
                        .addConnectionCallbacks(this)
                        .addOnConnectionFailedListener(this)
                        .build();
                locationChecker(mGoogleApiClient, MapsActivity.this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.e(TAG, "------- location checker call from buildGoogleApiClient() ");
    }

    @Override
    public synchronized void gpsTurnedOff() {
        Log.e(TAG, " ------- gpsTurnedOff() ");
        if (mGoogleApiClient != null) {
            Log.e(TAG, "------- mGoogleApiClient != null ");
            if (mLocationRequest != null) {
                Log.e(TAG, "------- locationChecker called from gpsTurnOff ");
                locationChecker(mGoogleApiClient, MapsActivity.this);
            }
        }
    }

    /**
     * Asks Play services whether the device settings allow a high-accuracy request and handles the
     * answer asynchronously; this mLocationRequest is a local that shadows the field.
     * setAlwaysShow(true) marks location as required, which changes how the resolution dialog is
     * worded.
     */
    public void locationChecker(GoogleApiClient mGoogleApiClient, Activity activity) {
        LocationRequest mLocationRequest = LocationRequest.create();
        mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        mLocationRequest.setInterval(30000);
        mLocationRequest.setFastestInterval(5000);

        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder().addLocationRequest(mLocationRequest);

        builder.setAlwaysShow(true);

        PendingResult<LocationSettingsResult> result = LocationServices.SettingsApi.checkLocationSettings(mGoogleApiClient, builder.build());

        result.setResultCallback(settingsResult -> {
            final Status status = settingsResult.getStatus();
            final LocationSettingsStates state = settingsResult.getLocationSettingsStates();
            switch (status.getStatusCode()) {
                case LocationSettingsStatusCodes.SUCCESS:
                    Log.e(TAG, " ------ case SUCCESS");
                    // All location settings are satisfied.
                    break;
                case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                    Log.e(TAG, " ------ case RESOLUTION_REQUIRED");
                    if (!Config.enableGpsToTest)
                        return;
                    Log.e(TAG, " ----- System.currentTimeMillis() = " + System.currentTimeMillis());
                    Log.e(TAG, " ----- time = " + time);
                    Log.e(TAG, " ----- diff = " + (System.currentTimeMillis() - time));
                    // A second RESOLUTION_REQUIRED result within 500 ms of the last shown dialog
                    // returns early, so results at t and t + 200 ms show a single dialog; this
                    // code is only reached when Config.enableGpsToTest is set.
                    if ((System.currentTimeMillis() - time) < 500) {
                        Log.e(TAG, " ----- returning ");
                        return;
                    }
                    time = System.currentTimeMillis();
                    // Location settings are not satisfied. But could be fixed by showing the user a dialog.
                    try {
                        // Show the dialog by calling startResolutionForResult().
                        status.startResolutionForResult(activity, 1000);
                    } catch (IntentSender.SendIntentException e) {
                        e.printStackTrace();
                    }
                    break;
                case LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE:
                    Log.e(TAG, " ------ case SETTINGS_CHANGE_UNAVAILABLE");
                    // Location settings are not satisfied. However, we have no way to fix the
                    // settings so we won't show the dialog.
                    break;
            }
        });
    }

    @Override
    public void onErrorUser(final String msg) {
        Log.e(TAG, " ---- onErrorUser(), User , msg = " + msg);
        showSnackMsg(msg);
    }

    @Override
    public void onSuccessUser(List<com.brisalin.go.apis.pojos.user_pojo.Body> data) {
        Log.e(TAG, " ---- onSuccessUser(), User ");
        com.brisalin.go.apis.pojos.user_pojo.Body userData = data.get(0);
        BrisalinPreferences.setPushStatus(mContext, Integer.parseInt(userData.getIsPushOn()));
        BrisalinPreferences.setUserData(mContext, userData);
        int fbLike = userData.getFbLike();
        int fbShare = userData.getFbShare();
        int watchAd = userData.getWatchad();
        int rating = userData.getRating();
        Log.e(TAG, " ---- fb_like = " + fbLike + ", fb_share = " + fbShare + ", watch_ad = " + watchAd + ", rating = " + rating);
        BrisalinPreferences.setFbLike(mContext, fbLike);
        BrisalinPreferences.setFbShare(mContext, fbShare);
        BrisalinPreferences.setWatchAdStatus(mContext, watchAd);
        BrisalinPreferences.setRatingStatus(mContext, rating);
        String updateDate = userData.getUpdateDate();
        Log.e(TAG, " ---- updateDate = " + updateDate);
        BrisalinPreferences.setUpdateDate(mContext, updateDate);
        BrisalinPreferences.setUzCoin(mContext, String.valueOf(userData.getUserWallet().get(0).getUzCoin()));
        // Reads back the status just stored, so a watch-ad value of 0 requests ad details from
        // mapsModel.
        if (BrisalinPreferences.getWatchAdStatus(mContext) == 0) {
            mapsModel.hitAdDetails();
        }
    }

    @Override
    public void run() {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.e(TAG, " ------- onDestroy() ");
        if (mp != null) {
            mp.release();
        }
        Intent service = new Intent(MapsActivity.this, BgLocationService.class);
        stopService(service);
    }
}

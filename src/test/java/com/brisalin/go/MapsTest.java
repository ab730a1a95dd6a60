/*
 * Drives MapsActivity under Robolectric with the user signed in by setUp. The tests open the map,
 * start BgLocationService from the intent the activity queued, and feed GPS fixes through the
 * shadow LocationManager. Coins are read back from marker views whose content description holds
 * each coin as JSON, then parsed, sorted by markerPos and compared with the GeoConstants geofence
 * points and with the distance from the fix. Server effects such as the wallet are checked by
 * direct ApiInterface calls. Config keeps static fields, so setUp resets them before each test.
 */
package com.brisalin.go;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.media.MediaPlayer;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brisalin.go.activities.ar.ARActivity;
import com.brisalin.go.activities.maps.MapsActivity;
import com.brisalin.go.apis.ApiInterface;
import com.brisalin.go.apis.AppController;
import com.brisalin.go.apis.pojos.login_pojo.Body;
import com.brisalin.go.apis.pojos.user_pojo.UserPojo;
import com.brisalin.go.config.Config;
import com.brisalin.go.geofence.GeoConstants;
import com.brisalin.go.services.BgLocationService;
import com.brisalin.go.test.ARActivityTest;
import com.brisalin.go.utils.BrisalinPreferences;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * The map screen as a player meets it: the user record, location fixes from BgLocationService,
 * coins as markers and geofences, the ad, taps on coins and the location settings prompt.
 */
@RunWith(RobolectricTestRunner.class)
public class MapsTest {

    /**
     * Fix used as the player's starting position in the location tests.
     */
    private static final double LAT = 30.7234533;
    private static final double LNG = 76.8479021;

    private Application app;
    private LocationManager locationManager;
    private Body user;
    private MapsActivity maps;

    @Before
    public void setUp() throws Exception {
        Harness.server();
        // Static state from a previous test would otherwise carry into this one.
        Config.mapsActivity = null;
        Config.distanceMoreThanThousand = true;
        Config.initialLatLng = null;
        Config.nearByCoinList = new ArrayList<>();
        Config.testAR = false;
        Config.enableClickOnMarker = false;
        Config.enableGpsToTest = true;
        app = (Application) Harness.context();
        // Registers the raw title track with the shadow media player, 1000 ms long and prepared
        // with no delay, so the activity can load its title music.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://com.brisalin.go/" + R.raw.title),
                new ShadowMediaPlayer.MediaInfo(1000, 0));
        locationManager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        // GPS is on by default; gpsOffOpensLocationSettings turns it off.
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        user = Harness.signIn();
    }

    @Test
    public void mapLoadsUserThenShowsCoinsAroundFixAsGeofences() throws Exception {
        // The ad is watched before the map opens, so the watch-ad status is 1 and no ad dialog
        // appears.
        api().watchAds(user.getToken(), "" + user.getId()).execute();
        assertEquals("", BrisalinPreferences.getUpdateDate(app));
        openMap();
        // The update date changes from empty to non-empty once the user record has loaded, which
        // signals that the stored values can be read.
        Harness.idleUntil(() -> !BrisalinPreferences.getUpdateDate(app).isEmpty(), 10000);
        assertEquals("50", BrisalinPreferences.getUzCoin(app));
        assertEquals(1, BrisalinPreferences.getWatchAdStatus(app));
        assertEquals(1, BrisalinPreferences.getPushStatus(app));
        startLocationService();
        fix(LAT, LNG);
        List<JSONObject> coins = waitForCoins();
        for (JSONObject coin : coins) {
            double away = meters(LAT, LNG, coin.getDouble("coinLat"), coin.getDouble("coinLng"));
            // Every coin must lie within 1000 m of the fix and have a geofence with the same
            // coordinates under the key Coin plus its markerPos.
            assertTrue("coin " + away + " m away", away <= 1000);
            LatLng fence = GeoConstants.COIN_GEOFENCE_POINTS.get("Coin" + coin.getInt("markerPos"));
            assertEquals(coin.getDouble("coinLat"), fence.latitude, 1e-9);
            assertEquals(coin.getDouble("coinLng"), fence.longitude, 1e-9);
        }
        assertTrue(PreferenceManager.getDefaultSharedPreferences(app)
                .getBoolean(GeoConstants.GEOFENCES_ADDED_KEY, false));
        assertNull("no ad once watched", ShadowDialog.getLatestDialog());
    }

    @Test
    public void adShownWhileNotWatchedAndItsCrossEarnsCoins() throws Exception {
        openMap();
        // Waits for a dialog whose ad text is non-empty, not merely for any dialog to appear.
        Harness.idleUntil(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.ad_text) != null
                && ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.ad_text)).length() > 0, 10000);
        Dialog ad = ShadowDialog.getLatestDialog();
        assertTrue(ad.isShowing());
        assertEquals("Watch and earn", ((TextView) ad.findViewById(R.id.ad_title)).getText().toString());
        assertEquals("Close this ad to earn 50 coins, " + user.getUsername() + "!",
                ((TextView) ad.findViewById(R.id.ad_text)).getText().toString());
        // The wallet is read from the server before and after the cross is tapped, and it goes
        // from 0 to 50.
        assertEquals(0, wallet());
        ad.findViewById(R.id.ad_cross).performClick();
        assertFalse(ad.isShowing());
        Harness.idleUntil(() -> snackbar().contains("Success, You have earned a coin!"), 10000);
        assertEquals(50, wallet());
    }

    @Test
    public void coinWithinTenMetresOpensArFartherAsksToReachIt() throws Exception {
        openMap();
        startLocationService();
        fix(LAT, LNG);
        List<JSONObject> coins = waitForCoins();
        // In markerPos order, the last coin is used as one that lies beyond ten metres from the
        // starting fix.
        JSONObject far = coins.get(coins.size() - 1);
        tapCoin(far.getInt("markerPos"));
        Harness.idleUntil(() -> snackbar().contains("Please reach to the Coin first!"), 5000);
        assertNull(shadowOf(maps).getNextStartedActivity());

        JSONObject near = coins.get(0);
        // Moving 0.00005 degrees east puts the fix about 4.8 m from the coin (0.00005 × 111,320 m
        // × cos 30.72°), within ten metres.
        fix(near.getDouble("coinLat"), near.getDouble("coinLng") + 0.00005);
        tapCoin(near.getInt("markerPos"));
        Intent ar = shadowOf(maps).getNextStartedActivity();
        assertEquals(ARActivity.class.getName(), ar.getComponent().getClassName());
        assertEquals(near.getDouble("coinLat"), ar.getDoubleExtra("coinLat", 0), 0);
        assertEquals(near.getDouble("coinLng"), ar.getDoubleExtra("coinLng", 0), 0);
        assertEquals(near.getDouble("coin"), ar.getDoubleExtra("coin", 0), 0);
        // Opening AR removes the tapped coin's marker, leaving one fewer.
        assertEquals(coins.size() - 1, markers().size());

        // With Config.testAR set, the same tap opens ARActivityTest instead.
        Config.testAR = true;
        JSONObject other = coins.get(1);
        fix(other.getDouble("coinLat"), other.getDouble("coinLng"));
        tapCoin(other.getInt("markerPos"));
        assertEquals(ARActivityTest.class.getName(),
                shadowOf(maps).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void coinsFetchedAgainOnlyAfterMovingOverThousandMetres() throws Exception {
        openMap();
        startLocationService();
        fix(LAT, LNG);
        List<String> first = tags(waitForCoins());
        // 0.005 degrees of latitude is about 556 m, so the coins stay the same; 0.0095 is about
        // 1056 m, past 1000 m, so the markers are cleared and a fresh set arrives around the new
        // fix.
        fix(LAT + 0.005, LNG);
        assertEquals(first, tags(coins()));
        fix(LAT + 0.0095, LNG);
        assertTrue(markers().isEmpty());
        for (JSONObject coin : waitForCoins()) {
            double away = meters(LAT + 0.0095, LNG, coin.getDouble("coinLat"), coin.getDouble("coinLng"));
            assertTrue("coin " + away + " m away", away <= 1000);
        }
    }

    @Test
    public void gpsOffOpensLocationSettings() throws Exception {
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        openMap();
        Intent settings = shadowOf(maps).getNextStartedActivity();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, settings.getAction());
    }

    @Test
    public void wrongTokenOnUserShownToPlayer() throws Exception {
        BrisalinPreferences.setToken(app, "not-a-token");
        openMap();
        Harness.idleUntil(() -> snackbar().contains("Invalid token, please log in again"), 10000);
        assertEquals("", BrisalinPreferences.getUpdateDate(app));
    }

    @Test
    public void titleMusicPlayerReleasedWhenReplacedOnResumeAndAtDestroy() throws Exception {
        ActivityController<MapsActivity> screen = Robolectric.buildActivity(MapsActivity.class).setup();
        // Reads the private mp field by reflection to get hold of each player the activity
        // creates.
        Field mp = MapsActivity.class.getDeclaredField("mp");
        mp.setAccessible(true);
        MediaPlayer first = (MediaPlayer) mp.get(screen.get());
        screen.pause().resume();
        MediaPlayer second = (MediaPlayer) mp.get(screen.get());
        // Pause then resume replaces the player: the first reaches END, the shadow state after
        // release, while the second plays; destroy then releases the second.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(first).getState());
        assertTrue(second.isPlaying());
        screen.pause().stop().destroy();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(second).getState());
    }

    private void openMap() {
        maps = Robolectric.buildActivity(MapsActivity.class).setup().get();
        // Waits up to 5 s for the map to be ready, then allows the activity's permission requests
        // so the location steps can go on.
        Harness.idleUntil(() -> maps.mMap != null, 5000);
        Harness.allowPermissions(maps);
    }

    /** Starts the service MapsActivity asked for once connected, as the system would. */
    private void startLocationService() {
        // Fails unless the next started service is BgLocationService; flags 0 and start id 1 are
        // passed as for a first start.
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(BgLocationService.class.getName(), service.getComponent().getClassName());
        Robolectric.buildService(BgLocationService.class, service).create().startCommand(0, 1);
    }

    private void fix(double lat, double lng) {
        // The 2000 ms advance spaces fixes apart in time; each fix has 5 m accuracy and carries
        // the current wall and elapsed clocks.
        Harness.advance(2000);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lng);
        location.setAccuracy(5);
        location.setTime(System.currentTimeMillis());
        location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf(locationManager).simulateLocation(location);
        Harness.advance(100);
    }

    private List<JSONObject> waitForCoins() throws Exception {
        // Eight or more markers count as the coin set having arrived, within 10 s.
        Harness.idleUntil(() -> markers().size() >= 8, 10000);
        return coins();
    }

    private List<JSONObject> coins() throws Exception {
        List<JSONObject> coins = new ArrayList<>();
        for (View marker : markers()) {
            coins.add(new JSONObject(marker.getContentDescription().toString()));
        }
        // Sorting by markerPos keeps index 0 and the last index stable across calls; optInt gives
        // 0 when the key is absent.
        coins.sort((a, b) -> Integer.compare(a.optInt("markerPos"), b.optInt("markerPos")));
        return coins;
    }

    private ArrayList<View> markers() {
        ViewGroup map = (ViewGroup) ((SupportMapFragment) maps.getSupportFragmentManager()
                .findFragmentById(R.id.map)).getView();
        ArrayList<View> found = new ArrayList<>();
        // Matches each marker whose content description contains the quoted markerPos key, which
        // is the coin JSON.
        map.findViewsWithText(found, "\"markerPos\"", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        return found;
    }

    private void tapCoin(int markerPos) {
        for (View marker : markers()) {
            // The closing brace stops markerPos 1 from matching 12, and it requires markerPos to
            // be the last key.
            if (marker.getContentDescription().toString().contains("\"markerPos\":" + markerPos + "}")) {
                marker.performClick();
                Harness.advance(100);
                return;
            }
        }
        throw new AssertionError("no marker " + markerPos);
    }

    private static List<String> tags(List<JSONObject> coins) {
        List<String> tags = new ArrayList<>();
        for (JSONObject coin : coins) {
            // The JSON text stands for each coin, so two lists are equal only if the same coins
            // appear in the same order.
            tags.add(coin.toString());
        }
        return tags;
    }

    private String snackbar() {
        return Harness.texts(maps.getWindow().getDecorView());
    }

    private int wallet() throws Exception {
        UserPojo reply = api().userApi(user.getToken(), "" + user.getId()).execute().body();
        // Coins in the first user record's first wallet entry.
        return reply.getBody().get(0).getUserWallet().get(0).getUzCoin();
    }

    private static ApiInterface api() {
        return AppController.getRetrofitInstance().create(ApiInterface.class);
    }

    private static double meters(double lat1, double lng1, double lat2, double lng2) {
        float[] result = new float[1];
        // Location.distanceBetween writes the distance in metres on the WGS84 ellipsoid into the
        // first array slot.
        Location.distanceBetween(lat1, lng1, lat2, lng2, result);
        return result[0];
    }
}

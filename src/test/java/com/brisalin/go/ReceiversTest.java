/*
 * Drives two system broadcasts through a signed-in app and checks what each one makes the app
 * start. The first test opens the map with GPS on and lets one simulated second pass, so the
 * background location service is started and no other screen is. It then turns GPS off and sends
 * PROVIDERS_CHANGED_ACTION, and expects the location-source settings screen to be started for a
 * result. The second test sends the store's referrer broadcast and expects a new-task intent that
 * carries the referrer extra and resolves to the splash screen.
 */
package com.brisalin.go;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.provider.Settings;

import com.brisalin.go.activities.maps.MapsActivity;
import com.brisalin.go.activities.splash.SplashActivity;
import com.brisalin.go.config.Config;
import com.brisalin.go.services.BgLocationService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/**
 * The app's broadcast receivers as the system drives them: the GPS provider switched off while
 * the map is open, and the store's install referrer.
 */
@RunWith(RobolectricTestRunner.class)
public class ReceiversTest {

    private final Application app = (Application) Harness.context();

    @Test
    public void gpsSwitchedOffOnMapAsksForLocationSettings() throws Exception {
        Harness.signIn();
        Config.enableGpsToTest = true;
        // Registers a 1000 ms clip with no preparation delay for the title sound, because
        // Robolectric's shadow MediaPlayer refuses a data source it has no media info for.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://com.brisalin.go/" + R.raw.title),
                new ShadowMediaPlayer.MediaInfo(1000, 0));
        LocationManager locationManager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        MapsActivity maps = Robolectric.buildActivity(MapsActivity.class).setup().get();
        Harness.allowPermissions(maps);
        // Gives the permission result and the service start one simulated second to go through
        // before the checks.
        Harness.advance(1000);
        assertEquals(BgLocationService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        // GPS is still on at this point, so no settings screen may have been asked for yet.
        assertNull(shadowOf(maps).getNextStartedActivity());

        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        // The shadow LocationManager only changes its stored state, so the broadcast is sent by
        // hand for the map's receiver to hear.
        app.sendBroadcast(new Intent(LocationManager.PROVIDERS_CHANGED_ACTION));
        Harness.advance(1000);
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS,
                shadowOf(maps).getNextStartedActivityForResult().intent.getAction());
    }

    @Test
    public void installReferrerForwardedToActivityInNewTask() {
        app.sendBroadcast(new Intent("com.android.vending.INSTALL_REFERRER")
                .putExtra("referrer", "utm_source=friend"));
        Harness.advance(100);
        Intent forwarded = shadowOf(app).getNextStartedActivity();
        assertEquals("utm_source=friend", forwarded.getStringExtra("referrer"));
        // Masks the flags so that other bits on the intent don't matter, because starting an
        // activity from a non-activity context needs the new-task bit.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, forwarded.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);
        // Resolving through the package manager checks that the intent reaches SplashActivity,
        // whether it names the class or matches an intent filter.
        ActivityInfo target = app.getPackageManager()
                .resolveActivity(forwarded, PackageManager.MATCH_DEFAULT_ONLY).activityInfo;
        assertEquals(SplashActivity.class.getName(), target.name);
    }
}

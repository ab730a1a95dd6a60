/*
 * Launches SplashActivity as the launcher would and checks where it sends each player. A
 * logged-out launch caches the server's country list in preferences and in Config.countryData,
 * then opens sign-in at the five-second mark. A logged-in launch opens LoaderActivity at four
 * seconds, which fills its progress bar and then opens the map. The last test recreates the loader
 * partway through and checks that the map still opens exactly once.
 */
package com.brisalin.go;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.widget.ProgressBar;

import com.brisalin.go.activities.loader.LoaderActivity;
import com.brisalin.go.activities.login_register.LoginRegisterActivity;
import com.brisalin.go.activities.maps.MapsActivity;
import com.brisalin.go.activities.splash.SplashActivity;
import com.brisalin.go.apis.pojos.country_list.Body;
import com.brisalin.go.config.Config;
import com.brisalin.go.utils.BrisalinPreferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/** The launcher's SplashActivity routes a logged-out and a logged-in player. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    private Context ctx;

    @Before
    public void setUp() throws Exception {
        Harness.server();
        ctx = Harness.context();
        // Starting the static list empty means the sizes compared after launch come from this
        // launch alone.
        Config.countryData = new ArrayList<>();
    }

    private SplashActivity launch() {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(ctx, SplashActivity.class.getName());
        return Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
    }

    @Test
    public void loggedOutCachesCountriesAndOpensSignInAfterFiveSeconds() {
        assertNull(BrisalinPreferences.getCountryList(ctx));
        SplashActivity splash = launch();
        Harness.idleUntil(() -> BrisalinPreferences.getCountryList(ctx) != null, 10000);
        List<Body> cached = BrisalinPreferences.getCountryList(ctx);
        assertFalse(cached.isEmpty());
        // Preferences and Config.countryData must hold the same list: same size and same first
        // name.
        assertEquals(cached.size(), Config.countryData.size());
        assertEquals(cached.get(0).getName(), Config.countryData.get(0).getName());

        // 4900 ms gives nothing; the next 100 ms reaches 5000 and must start sign-in.
        Harness.advance(4900);
        assertNull(shadowOf(splash).getNextStartedActivity());
        Harness.advance(100);
        Harness.next(splash, LoginRegisterActivity.class);
        assertTrue(splash.isFinishing());
    }

    @Test
    public void loggedInOpensLoaderAfterFourSecondsThenMap() throws Exception {
        Harness.signIn();
        SplashActivity splash = launch();
        // For a signed-in player the boundary is 4000 ms, split as 3900 plus 100.
        Harness.advance(3900);
        assertNull(shadowOf(splash).getNextStartedActivity());
        Harness.advance(100);
        LoaderActivity loader = Harness.next(splash, LoaderActivity.class);
        assertTrue(splash.isFinishing());
        ProgressBar bar = loader.findViewById(R.id.prog_bar);
        Harness.idleUntil(loader::isFinishing, 20000);
        // The loader finishes only after its bar has reached 100.
        assertEquals(100, bar.getProgress());
        Intent next = shadowOf(loader).getNextStartedActivity();
        assertEquals(MapsActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void loaderTurnedMidwayOpensTheMapOnce() {
        ActivityController<LoaderActivity> turned = Robolectric.buildActivity(LoaderActivity.class).setup();
        // Recreating the activity right after setup imitates a configuration change while loading.
        turned.recreate();
        LoaderActivity loader = turned.get();
        Harness.idleUntil(loader::isFinishing, 20000);
        Intent next = shadowOf(loader).getNextStartedActivity();
        assertEquals(MapsActivity.class.getName(), next.getComponent().getClassName());
        // A second start of the map would show up here.
        assertNull(shadowOf(loader).getNextStartedActivity());
    }
}

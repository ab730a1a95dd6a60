package com.brisalin.go;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.brisalin.go.activities.splash.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command (README): launches SplashActivity as the launcher does against the server
 * stand-in, lets the clock run, prints each screen it reaches with its visible texts and saves a
 * PNG of each to target/screens/. Not part of the test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        System.out.println("server stand-in at " + Harness.server().baseUrl());
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(Harness.context(), SplashActivity.class.getName());
        Activity screen = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        for (int shown = 1; screen != null && shown <= 10; shown++) {
            show(screen, shown);
            Intent started = null;
            for (int waited = 0; started == null && waited < 100; waited++) {
                Harness.advance(100);
                Thread.sleep(20);
                started = shadowOf(screen).getNextStartedActivity();
            }
            screen = started == null ? null : Robolectric.buildActivity(
                    Class.forName(started.getComponent().getClassName()).asSubclass(Activity.class),
                    started).setup().get();
        }
    }

    private static void show(Activity screen, int shown) throws Exception {
        String name = screen.getClass().getSimpleName();
        System.out.println("== screen " + shown + ": " + name);
        System.out.print(Harness.texts(screen.getWindow().getDecorView()));
        System.out.println("   saved " + Harness.screenshot(screen.getWindow().getDecorView(),
                shown + "-" + name));
    }
}

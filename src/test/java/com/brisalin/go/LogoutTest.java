/*
 * Signs a user in before each test, then drives the logout confirmation dialog on SettingsActivity
 * or PromoteActivity. It checks three outcomes: a confirmed logout that ends the session on the
 * server and opens sign-in in a fresh task, a refusal for a token replaced by a newer sign-in, and
 * a 503 answer. The confirm helper clicks a button in the newest dialog and asserts that the
 * dialog closes. Server state is read back through ApiInterface with the user's original token.
 */
package com.brisalin.go;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;

import com.brisalin.go.activities.login_register.LoginRegisterActivity;
import com.brisalin.go.activities.promote.PromoteActivity;
import com.brisalin.go.activities.settings.SettingsActivity;
import com.brisalin.go.apis.ApiInterface;
import com.brisalin.go.apis.AppController;
import com.brisalin.go.apis.pojos.login_pojo.Body;
import com.brisalin.go.utils.BrisalinPreferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Logging out from Settings or the drawer, and a logout the server refuses. */
@RunWith(RobolectricTestRunner.class)
public class LogoutTest {

    private Body user;
    private ApiInterface api;

    @Before
    public void signIn() throws Exception {
        user = Harness.signIn();
        api = AppController.getRetrofitInstance().create(ApiInterface.class);
    }

    @Test
    public void settingsLogoutConfirmedEndsSessionAndOpensSignIn() throws Exception {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        settings.findViewById(R.id.tv_logout_sett).performClick();
        // Saying no keeps the screen open and the token still valid, as the Success reply to a
        // user lookup shows.
        confirm(R.id.tv_no);
        assertFalse(settings.isFinishing());
        assertEquals("Success", api.userApi(user.getToken(), "" + user.getId()).execute().body().getMsg());

        settings.findViewById(R.id.tv_logout_sett).performClick();
        confirm(R.id.tv_yes);
        Harness.idleUntil(settings::isFinishing, 10000);
        Intent next = shadowOf(settings).getNextStartedActivity();
        assertEquals(LoginRegisterActivity.class.getName(), next.getComponent().getClassName());
        // Masking with both flags checks that each one is set, while any other flags are allowed.
        int fresh = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK;
        assertEquals(fresh, next.getFlags() & fresh);
        assertTrue(BrisalinPreferences.getLogout(Harness.context()));
        // A confirmed logout also invalidates the token on the server.
        assertEquals("Invalid token, please log in again",
                api.userApi(user.getToken(), "" + user.getId()).execute().body().getMsg());
    }

    @Test
    public void logoutRefusedForStaleTokenClosesTheScreen() throws Exception {
        // Signing in on another phone replaces the token this one holds.
        api.loginApi(user.getEmail(), Harness.password(user), null, "Android").execute();
        PromoteActivity promote = Robolectric.buildActivity(PromoteActivity.class).setup().get();
        promote.findViewById(R.id.ll_logout).performClick();
        confirm(R.id.tv_yes);
        Harness.idleUntil(promote::isFinishing, 10000);
        // The screen closes, but it opens no sign-in and leaves the logout flag unset.
        assertNull(shadowOf(promote).getNextStartedActivity());
        assertFalse(BrisalinPreferences.getLogout(Harness.context()));
    }

    @Test
    public void logoutAnsweredWithServerErrorHidesProgressAndClosesTheScreen() throws Exception {
        PromoteActivity promote = Robolectric.buildActivity(PromoteActivity.class).setup().get();
        try (AutoCloseable down = Harness.serverAnswering(503)) {
            promote.findViewById(R.id.ll_logout).performClick();
            confirm(R.id.tv_yes);
            Harness.idleUntil(promote::isFinishing, 10000);
        }
        // The progress dialog is hidden after the failed request, and the logout flag stays unset.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(BrisalinPreferences.getLogout(Harness.context()));
    }

    private static void confirm(int button) {
        // Uses the newest dialog, so it must follow right after the click that shows it; it fails
        // if that dialog is not showing or if the button leaves it open.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(button).performClick();
        assertFalse(dialog.isShowing());
    }
}

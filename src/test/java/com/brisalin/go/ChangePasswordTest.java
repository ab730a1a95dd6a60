/*
 * Opens Settings with a stored password-change date two days old, taps its change-password card to
 * reach ChangePasswordActivity, and submits the three fields through submit(). One test checks
 * that a successful change stores a new UTC date both locally and on the server, updates Settings'
 * "Last changed" text while Settings stays open, and lets the new password log in. The other walks
 * the field checks one at a time and then sends a wrong current password. Waiting for snackbars
 * and reading text use SettingsTest's static helpers.
 */
package com.brisalin.go;

import static com.brisalin.go.SettingsTest.awaitSnack;
import static com.brisalin.go.SettingsTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.brisalin.go.activities.change_password.ChangePasswordActivity;
import com.brisalin.go.activities.settings.SettingsActivity;
import com.brisalin.go.apis.ApiInterface;
import com.brisalin.go.apis.AppController;
import com.brisalin.go.apis.pojos.login_pojo.Body;
import com.brisalin.go.utils.BrisalinPreferences;
import com.brisalin.go.utils.CommonUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Date;

/** Change password, opened from Settings, which refreshes its "Last changed" time. */
@RunWith(RobolectricTestRunner.class)
public class ChangePasswordTest {

    /**
     * Two days (2 × 86,400,000 ms) before class load, in the UTC text form CommonUtils produces,
     * so Settings first shows "Last changed 2 days ...".
     */
    private static final String OLD_DATE =
            CommonUtils.getLocalToUTCDate(new Date(System.currentTimeMillis() - 2 * 86_400_000L));

    private Body user;
    private ApiInterface api;
    private SettingsActivity settings;
    private ChangePasswordActivity screen;

    @Before
    public void setUp() throws Exception {
        SettingsTest.freshSnackbars();
        user = Harness.signIn();
        api = AppController.getRetrofitInstance().create(ApiInterface.class);
        BrisalinPreferences.setUpdateDate(Harness.context(), OLD_DATE); // as the map screen stores it
        settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        settings.findViewById(R.id.cv_change_pass).performClick();
        screen = Harness.next(settings, ChangePasswordActivity.class);
    }

    @Test
    public void changePasswordStoresTheDateAndRefreshesSettings() throws Exception {
        // Checked before any change, so the later seconds-ago text proves a refresh.
        assertTrue(text(settings, R.id.tv_time_pass_change).startsWith("Last changed 2 days "));

        submit(Harness.password(user), "fresh-secret", "fresh-secret");
        awaitSnack(screen, "Success");

        String stored = BrisalinPreferences.getUpdateDate(Harness.context());
        // The locally stored date must equal the server's updateDate exactly.
        assertEquals(stored, api.userApi(user.getToken(), "" + user.getId()).execute().body()
                .getBody().get(0).getUpdateDate());
        // The new date must lie within a minute of now.
        assertTrue(Math.abs(CommonUtils.getUTCToLocalDate(stored).getTime() - System.currentTimeMillis()) < 60_000);
        // The same Settings instance now shows seconds, so it refreshed without being rebuilt.
        assertTrue(text(settings, R.id.tv_time_pass_change),
                text(settings, R.id.tv_time_pass_change).matches("Last changed \\d+ sec ago"));
        assertFalse(api.loginApi(user.getEmail(), "fresh-secret", null, "Android").execute().body().getError());
    }

    @Test
    public void checksRunInOrderAndTheServerRefusesAWrongCurrentPassword() throws Exception {
        // Each submit fills one more field, so each message proves the checks before it passed, in
        // the order old, new, confirm, match; "fresh-secreT" differs only in case, so matching is
        // case-sensitive.
        submit("", "", "");
        awaitSnack(screen, "Old password is empty!");
        submit("old-secret", "", "");
        awaitSnack(screen, "New password is empty!");
        submit("old-secret", "fresh-secret", "");
        awaitSnack(screen, "Confirm password is empty!");
        submit("old-secret", "fresh-secret", "fresh-secreT");
        awaitSnack(screen, "New and Confirm Password not matches!");

        // The form is now valid but "old-secret" is not the account's password; the server refuses
        // it, the stored date stays unchanged and the old password still logs in.
        submit("old-secret", "fresh-secret", "fresh-secret");
        awaitSnack(screen, "Current password is wrong");
        assertEquals(OLD_DATE, BrisalinPreferences.getUpdateDate(Harness.context()));
        assertFalse(api.loginApi(user.getEmail(), Harness.password(user), null, "Android").execute().body().getError());
    }

    private void submit(String old, String fresh, String confirm) {
        ((EditText) screen.findViewById(R.id.edt_old_pass)).setText(old);
        ((EditText) screen.findViewById(R.id.edt_new_pass)).setText(fresh);
        ((EditText) screen.findViewById(R.id.edt_conf_pass)).setText(confirm);
        screen.findViewById(R.id.ll_submit_pass).performClick();
    }
}

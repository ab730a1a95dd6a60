/*
 * Signs in a player, builds SettingsActivity and clicks its cards, then checks each screen they
 * open, the snackbar messages, and the server's own answers afterwards. setUp resets the material
 * snackbar manager, signs in, creates a Retrofit ApiInterface for direct server checks, and stores
 * a password-change date before the activity is built. The tests share a few helpers. open clicks
 * a card and takes the screen it starts from Harness.next. text reads a TextView. awaitSnack waits
 * for a message and then for the snackbar to leave, so that messages shown one after another don't
 * queue.
 */
package com.brisalin.go;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.brisalin.go.activities.change_password.ChangePasswordActivity;
import com.brisalin.go.activities.enable_push.EnablePushActivity;
import com.brisalin.go.activities.settings.SettingsActivity;
import com.brisalin.go.activities.update_email.UpdateEmailActivity;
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

import java.lang.reflect.Field;
import java.util.Date;

/** Settings and the screens its cards open: update email and the push setting. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /**
     * The player signed in by setUp; its email, password and token are used to check results
     * straight on the server.
     */
    private Body user;
    private ApiInterface api;
    private SettingsActivity settings;

    @Before
    public void setUp() throws Exception {
        freshSnackbars();
        user = Harness.signIn();
        api = AppController.getRetrofitInstance().create(ApiInterface.class);
        // the map screen stores the server's last password change date (user/{id})
        BrisalinPreferences.setUpdateDate(Harness.context(),
                CommonUtils.getLocalToUTCDate(new Date(System.currentTimeMillis() - 3 * 86_400_000L - 60_000)));
        // Built only after the date is stored, because the last-change text is worked out from it.
        settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
    }

    @Test
    public void settingsShowEmailAndLastChangeAndCardsOpenTheirScreens() {
        assertEquals(user.getEmail(), text(settings, R.id.tv_email_settings));
        // The stored date lies 3 × 86,400,000 ms + 60,000 ms in the past, so the text reads 3 days
        // 0 hrs 1 min; the seconds are left open because time passes between setUp and this check.
        assertTrue(text(settings, R.id.tv_time_pass_change),
                text(settings, R.id.tv_time_pass_change).matches("Last changed 3 days 0 hrs 1 min \\d+ sec ago"));

        open(R.id.cv_update_email, UpdateEmailActivity.class);
        open(R.id.cv_change_pass, ChangePasswordActivity.class);
        open(R.id.cv_push_noti, EnablePushActivity.class);

        // The coin card only shows a snackbar, so the null check below proves that it started no
        // screen.
        settings.findViewById(R.id.cv_send_uz_coin).performClick();
        awaitSnack(settings, "Feature coming soon");
        assertNull(shadowOf(settings).getNextStartedActivity());
    }

    @Test
    public void updateEmailSendsTheNewEmail() throws Exception {
        UpdateEmailActivity screen = open(R.id.cv_update_email, UpdateEmailActivity.class);
        EditText field = screen.findViewById(R.id.edt_email_update);
        assertEquals(user.getEmail(), field.getText().toString());

        // Prefixing the current address keeps the new one unique on the server and still valid.
        String email = "renamed." + user.getEmail();
        field.setText(email);
        screen.findViewById(R.id.ll_submit_email).performClick();
        awaitSnack(screen, "Success");

        // Signing in with the new email and the old password proves that the change reached the
        // server, not only the screen.
        assertEquals(email, api.loginApi(email, Harness.password(user), null, "Android")
                .execute().body().getBody().get(0).getEmail());
    }

    @Test
    public void updateEmailRefusesEmptyInvalidAndTakenEmails() throws Exception {
        // After this sign-in, the first player's email belongs to someone else, so it must be
        // refused as taken.
        Body player = Harness.signIn(); // a second player, now signed in
        // Built directly rather than through the settings screen that setUp built for the first
        // player.
        UpdateEmailActivity screen = Robolectric.buildActivity(UpdateEmailActivity.class).setup().get();
        EditText field = screen.findViewById(R.id.edt_email_update);

        field.setText("");
        screen.findViewById(R.id.ll_submit_email).performClick();
        awaitSnack(screen, "empty email!");

        // This address has an @ but no dot after it, which the screen must reject as invalid.
        field.setText("not-an-email@mail");
        screen.findViewById(R.id.ll_submit_email).performClick();
        awaitSnack(screen, "Invalid email!");

        field.setText(user.getEmail());
        screen.findViewById(R.id.ll_submit_email).performClick();
        awaitSnack(screen, "This email is already registered");

        // the player still signs in with the first email
        assertEquals(player.getEmail(), api.loginApi(player.getEmail(), Harness.password(player), null, "Android")
                .execute().body().getBody().get(0).getEmail());
    }

    @Test
    public void pushSwitchSendsTheOppositeStatus() throws Exception {
        BrisalinPreferences.setPushStatus(Harness.context(), 1); // as the map screen stores is_push_on
        EnablePushActivity screen = open(R.id.cv_push_noti, EnablePushActivity.class);
        ImageView toggle = screen.findViewById(R.id.img_switch);
        // The drawable's resource id shows that the switch reflects the stored status of 1.
        assertEquals(R.drawable.switch_active, shadowOf(toggle.getDrawable()).getCreatedFromResId());

        toggle.performClick();
        // Idles for up to 30000 ms until the stored status flips, and only then asks the server
        // and reads the icon.
        Harness.idleUntil(() -> BrisalinPreferences.getPushStatus(Harness.context()) == 0, 30000);
        assertEquals("0", pushOnServer());
        assertEquals(R.drawable.switch_off, shadowOf(toggle.getDrawable()).getCreatedFromResId());

        // A second click goes back to 1, which shows that each click sends the opposite of the
        // stored status.
        toggle.performClick();
        Harness.idleUntil(() -> BrisalinPreferences.getPushStatus(Harness.context()) == 1, 30000);
        assertEquals("1", pushOnServer());
        assertEquals(R.drawable.switch_active, shadowOf(toggle.getDrawable()).getCreatedFromResId());
    }

    /**
     * Reads is_push_on from the server for the first player as text, for example "0" or "1"; the
     * id is turned into the path text by concatenation.
     */
    private String pushOnServer() throws Exception {
        return api.userApi(user.getToken(), "" + user.getId()).execute().body().getBody().get(0).getIsPushOn();
    }

    private <T extends Activity> T open(int card, Class<T> type) {
        settings.findViewById(card).performClick();
        return Harness.next(settings, type);
    }

    /**
     * Casts without a check, so an id that is not a TextView throws ClassCastException.
     */
    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Each test starts, as a fresh app would, with no snackbar on show: the library's static
     * manager would still hold the last test's one and queue the next behind it.
     */
    static void freshSnackbars() throws Exception {
        // Clearing the private static singleton makes SnackbarManager create a new instance the
        // next time a snackbar asks for it.
        Field manager = Class.forName("com.google.android.material.snackbar.SnackbarManager")
                .getDeclaredField("snackbarManager");
        manager.setAccessible(true);
        manager.set(null, null);
    }

    /**
     * Lets the clock run until the snackbar shows the text, then until it has gone, so the next
     * message shows at once instead of queued behind it (queued ones got lost on a busy machine).
     */
    static void awaitSnack(Activity activity, String text) {
        Harness.awaitSnackbar(activity, text);
        // 4000 ms is more than Snackbar's long duration of 2750 ms, so a short or long snackbar
        // has gone by then.
        Harness.advance(4000);
    }
}

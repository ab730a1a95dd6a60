/*
 * Drives the sign-in and registration forms of LoginRegisterActivity under Robolectric, after
 * Harness.server(), and checks the snackbar text for each validation step and what reaches stored
 * preferences or the server. Each test builds a fresh activity in setUp, then uses the small
 * helpers to type into fields, click, lift a touch on spinner labels and pick spinner items.
 * Results are also checked through direct ApiInterface calls such as login, so a passing test
 * shows the server really holds the new account or session. The spinner property set in setUp is
 * cleared in tearDown so it does not reach later test classes.
 */
package com.brisalin.go;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.brisalin.go.activities.loader.LoaderActivity;
import com.brisalin.go.activities.login_register.LoginRegisterActivity;
import com.brisalin.go.apis.ApiInterface;
import com.brisalin.go.apis.AppController;
import com.brisalin.go.apis.pojos.login_pojo.Body;
import com.brisalin.go.apis.pojos.login_pojo.LoginPojo;
import com.brisalin.go.config.Config;
import com.brisalin.go.utils.BrisalinPreferences;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

/** Signing in and registering on LoginRegisterActivity. */
@RunWith(RobolectricTestRunner.class)
public class LoginRegisterTest {

    private Context ctx;
    /**
     * Built from AppController's Retrofit instance and used to ask the server directly, apart from
     * the screen.
     */
    private ApiInterface api;
    private LoginRegisterActivity activity;

    @Before
    public void setUp() throws Exception {
        Harness.server();
        ctx = Harness.context();
        api = AppController.getRetrofitInstance().create(ApiInterface.class);
        // Each test starts with an empty country list, so the country spinner's adapter appears
        // only after its label is touched, which the registration tests wait for.
        Config.countryData = new ArrayList<>();
        // A spinner tells its listener once a choice, as on a phone (not also from the shadow).
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
        // Built after the property is set, so the activity's spinners already run under it.
        activity = Robolectric.buildActivity(LoginRegisterActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        System.clearProperty("robolectric.useRealSpinnerSelection");
    }

    private void type(int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
    }

    /** Lifts a finger from a label lying over a spinner. */
    private void touch(int id) {
        // The event is a bare ACTION_UP at 0,0 with no ACTION_DOWN before it; the 100 ms advance
        // lets the spinner open before a selection is made.
        activity.findViewById(id).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        Harness.advance(100);
    }

    /** Opens the spinner through its label and picks the item at the position. */
    private void choose(int label, int spinner, int position) {
        touch(label);
        ((Spinner) activity.findViewById(spinner)).setSelection(position);
        // The advance lets the selection listener run and write the label, which callers then read
        // with text().
        Harness.advance(100);
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Waits until the newest snackbar shows the text. */
    private void shows(String text) {
        Harness.awaitSnackbar(activity, text);
    }

    private String login(String email, String password) throws Exception {
        LoginPojo reply = api.loginApi(email, password, null, "Android").execute().body();
        // On an error reply this returns the server message, otherwise the first body record's
        // username: an unknown email gives "Invalid email or password" and a registered one gives
        // its name.
        return reply.getError() ? reply.getMsg() : reply.getBody().get(0).getUsername();
    }

    @Test
    public void signInStoresTheSessionAndOpensLoader() throws Exception {
        Body user = Harness.signIn();
        // Wipes the session that Harness.signIn stored, so every preference asserted below must
        // have been written by this sign-in.
        BrisalinPreferences.resetAllPreferences(ctx);
        type(R.id.edt_email, user.getEmail());
        type(R.id.edt_pass, Harness.password(user));
        click(R.id.lay_sign_in);
        // Waits up to 10 s for the activity to finish, which happens once the sign-in reply is
        // handled.
        Harness.idleUntil(activity::isFinishing, 10000);

        Harness.next(activity, LoaderActivity.class);
        assertFalse(BrisalinPreferences.getLogout(ctx));
        assertEquals("" + user.getId(), BrisalinPreferences.getId(ctx));
        assertEquals(user.getEmail(), BrisalinPreferences.getEMAIL(ctx));
        assertEquals(user.getUsername(), BrisalinPreferences.getUserName(ctx));
        String token = BrisalinPreferences.getToken(ctx);
        // A user lookup with the stored token returning error 0 shows the token is live on the
        // server.
        assertEquals(0, (int) api.userApi(token, "" + user.getId()).execute().body().getError());
    }

    @Test
    public void signInChecksInOrderThenServerRefusal() throws Exception {
        // Each click fixes only the previous fault, so the messages prove the order: empty email,
        // empty password, length under 8 ("short" has 5), then the server's refusal of a wrong
        // password.
        Body user = Harness.signIn();
        String token = BrisalinPreferences.getToken(ctx);
        click(R.id.lay_sign_in);
        shows("Email is empty!");
        type(R.id.edt_email, user.getEmail());
        click(R.id.lay_sign_in);
        shows("Password is empty!");
        type(R.id.edt_pass, "short");
        click(R.id.lay_sign_in);
        shows("Password must be at least of 8 digit length!");
        type(R.id.edt_pass, "wrongpassword");
        click(R.id.lay_sign_in);
        shows("Invalid email or password");
        // A refused sign-in leaves the screen open, starts nothing and keeps the token from the
        // earlier sign-in.
        assertFalse(activity.isFinishing());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(token, BrisalinPreferences.getToken(ctx));
    }

    @Test
    public void registerSendsTheFormThenResetsItToSignIn() throws Exception {
        // nanoTime makes the name unique, so the first login below confirms that no such account
        // exists yet.
        String name = "newbie" + System.nanoTime();
        String email = name + "@mail.example";
        assertEquals("Invalid email or password", login(email, "password1"));

        click(R.id.tv_register);
        type(R.id.edt_user_name, name);
        type(R.id.edt_email_reg, email);
        type(R.id.edt_pass_reg, "password1");
        // Year position 2 shows 2008 and month position 1 shows 02; 2008 is a leap year, so
        // February gives the day spinner 29 items, and day position 6 shows 07, one past the
        // zero-based index.
        choose(R.id.tv_year, R.id.spinner_year, 2);
        assertEquals("2008", text(R.id.tv_year));
        choose(R.id.tv_month, R.id.spinner_month, 1);
        assertEquals("02", text(R.id.tv_month));
        Spinner days = activity.findViewById(R.id.spinner_date);
        assertEquals(29, days.getAdapter().getCount());
        choose(R.id.tv_date, R.id.spinner_date, 6);
        assertEquals("07", text(R.id.tv_date));

        touch(R.id.tv_country);
        Spinner countries = activity.findViewById(R.id.spinner_country);
        // The country adapter only exists once the touch has filled Config.countryData, hence the
        // wait; its item count must match that list.
        Harness.idleUntil(() -> countries.getAdapter() != null, 10000);
        assertEquals(Config.countryData.size(), countries.getAdapter().getCount());
        countries.setSelection(2);
        Harness.advance(100);
        // Spinner position 2 matches Config.countryData index 2, compared by name.
        String country = Config.countryData.get(2).getName();
        assertEquals(country, text(R.id.tv_country));
        ((CheckBox) activity.findViewById(R.id.chkbx)).performClick();
        click(R.id.lay_sign_up);

        // After the success reply the account works through the API, and the form is reset: fields
        // empty, sponsor back to sponsoradmin, box unchecked, and the sign-in panel shown instead
        // of registration.
        shows("Success");
        assertEquals(name, login(email, "password1"));
        assertEquals("", text(R.id.edt_user_name));
        assertEquals("", text(R.id.edt_email_reg));
        assertEquals("sponsoradmin", text(R.id.edt_sponsor));
        assertEquals("", text(R.id.tv_year));
        assertEquals("", text(R.id.tv_country));
        assertFalse(((CheckBox) activity.findViewById(R.id.chkbx)).isChecked());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_enter).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.ll_reg).getVisibility());
    }

    @Test
    public void registerChecksInOrder() throws Exception {
        // The order is terms, user name, email, empty password, length, special characters
        // ("pass_word1" is 10 long but has an underscore), sponsor, then year, month, date and
        // country; each click corrects only the previous fault.
        click(R.id.tv_register);
        Harness.advance(100);
        click(R.id.lay_sign_up);
        shows("Please accept terms and conditions first!");
        ((CheckBox) activity.findViewById(R.id.chkbx)).performClick();
        click(R.id.lay_sign_up);
        shows("User Name is empty!");
        type(R.id.edt_user_name, "checker");
        click(R.id.lay_sign_up);
        shows("Email is empty!");
        type(R.id.edt_email_reg, "checker@mail.example");
        click(R.id.lay_sign_up);
        shows("Password is empty!");
        type(R.id.edt_pass_reg, "short");
        click(R.id.lay_sign_up);
        shows("Password must be at least of 8 digit length!");
        type(R.id.edt_pass_reg, "pass_word1");
        click(R.id.lay_sign_up);
        shows("Password should not contain any special character!");
        type(R.id.edt_pass_reg, "password1");
        // The sponsor field arrives filled with sponsoradmin, so it is cleared to reach its check.
        type(R.id.edt_sponsor, "");
        click(R.id.lay_sign_up);
        shows("Sponsor id is empty!");
        type(R.id.edt_sponsor, "sponsoradmin");
        click(R.id.lay_sign_up);
        shows("Year not selected!");

        // The month label refuses to open before a year is chosen, and the date label refuses
        // before both year and month are chosen.
        touch(R.id.tv_month);
        shows("please select year first!");
        choose(R.id.tv_year, R.id.spinner_year, 1);
        touch(R.id.tv_date);
        shows("please select year and month first!");
        click(R.id.lay_sign_up);
        shows("Month not selected!");
        choose(R.id.tv_month, R.id.spinner_month, 3);
        click(R.id.lay_sign_up);
        shows("Date not selected!");
        choose(R.id.tv_date, R.id.spinner_date, 4);
        click(R.id.lay_sign_up);
        shows("Country not selected!");
        // No dialog has appeared yet, because every refusal so far came from local checks before
        // any request.
        assertNull(ShadowDialog.getLatestDialog());

        touch(R.id.tv_country);
        Spinner countries = activity.findViewById(R.id.spinner_country);
        Harness.idleUntil(() -> countries.getAdapter() != null, 10000);
        countries.setSelection(1);
        Harness.advance(100);
        // Inside the block the server answers 503 and the snackbar shows the status text; closing
        // the block restores normal answers.
        try (AutoCloseable down = Harness.serverAnswering(503)) {
            click(R.id.lay_sign_up);
            shows("Service Unavailable");
        }
        // The dialog shown for the request is dismissed even though the request failed.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}

/*
 * Opens the reset screen from the sign-in screen's "Forgot password?" link and submits emails to
 * it. A registered address gets the server's success snackbar and closes the screen; bad input
 * gets a local warning or the server's refusal and leaves it open.
 */
package com.brisalin.go;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.brisalin.go.activities.forgot_pass.ForgotPassActivity;
import com.brisalin.go.activities.login_register.LoginRegisterActivity;
import com.brisalin.go.apis.pojos.login_pojo.Body;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** "Forgot password?" on the sign-in screen asks the server for a reset. */
@RunWith(RobolectricTestRunner.class)
public class ForgotPassTest {

    private Body user;
    private ForgotPassActivity forgot;

    @Before
    public void setUp() throws Exception {
        // Registers a fresh player, whose real email the success case submits.
        user = Harness.signIn();
        LoginRegisterActivity login = Robolectric.buildActivity(LoginRegisterActivity.class).setup().get();
        login.findViewById(R.id.tv_forgot_password).performClick();
        // Fails unless the link started ForgotPassActivity.
        forgot = Harness.next(login, ForgotPassActivity.class);
    }

    private void submit(String email) {
        ((EditText) forgot.findViewById(R.id.edt_email_forgot)).setText(email);
        forgot.findViewById(R.id.lay_continue).performClick();
    }

    /** Waits until the newest snackbar shows the text. */
    private void shows(String text) {
        Harness.awaitSnackbar(forgot, text);
    }

    @Test
    public void registeredEmailGetsTheServersMessageAndCloses() {
        submit(user.getEmail());
        shows("Success");
        // The screen closes only after the clock has run on past the snackbar.
        Harness.advance(1500);
        assertTrue(forgot.isFinishing());
    }

    @Test
    public void emailChecksThenServerRefusal() {
        submit("");
        shows("email is empty!");
        submit("player@mail");
        shows("Invalid Email!");
        // Each player id yields a unique email that was never registered.
        submit("nobody" + user.getId() + "@mail.example");
        shows("This email is not registered");
        // Two seconds of clock, more than the success case needed, still leave the screen open.
        Harness.advance(2000);
        assertFalse(forgot.isFinishing());
    }
}

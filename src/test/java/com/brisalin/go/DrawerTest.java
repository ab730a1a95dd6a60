/*
 * Signs in, stores a coin total of 150, uploads a 64 × 16 JPEG and stores the returned address as
 * the profile picture, then opens PromoteActivity and works its drawer. The test checks the
 * header's name, coins and picture, closes the drawer, and for each drawer row builds a fresh
 * Promote screen, clicks the row and checks which activity starts and that the host finishes.
 * frames() draws the window for a simulated second, so the drawer's slide has finished before
 * isDrawerOpen is checked.
 */
package com.brisalin.go;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.TextView;

import com.brisalin.go.activities.earn_coin.EarnCoinActivity;
import com.brisalin.go.activities.edit_profile.EditProfileActivity;
import com.brisalin.go.activities.leader_board.LeaderBoardActivity;
import com.brisalin.go.activities.maps.MapsActivity;
import com.brisalin.go.activities.notificatons.NotificationActivity;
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

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;

import javax.imageio.ImageIO;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/** The drawer every signed-in screen shares, and the Promote screen it opens. */
@RunWith(RobolectricTestRunner.class)
public class DrawerTest {

    private Body user;

    @Before
    public void signIn() throws Exception {
        user = Harness.signIn();
        // The map screen stores the wallet it loads from user/{id}; a sign-in stores the picture
        // the player uploaded earlier (64 x 16).
        BrisalinPreferences.setUzCoin(Harness.context(), "150");
        ByteArrayOutputStream photo = new ByteArrayOutputStream();
        // A 64 × 16 image has a 4:1 shape, which the header check below looks for to tell this
        // picture apart.
        ImageIO.write(new BufferedImage(64, 16, BufferedImage.TYPE_INT_RGB), "jpg", photo);
        ApiInterface api = AppController.getRetrofitInstance().create(ApiInterface.class);
        // The address the server returns for the upload is what the header later loads.
        String picture = api.uploadProfilePic(RequestBody.create(MediaType.parse("text/plain"), "" + user.getId()),
                MultipartBody.Part.createFormData("profilePic", "me.jpg",
                        RequestBody.create(MediaType.parse("image/jpeg"), photo.toByteArray())),
                user.getToken()).execute().body().getBody().get(0).getProfilePicture();
        BrisalinPreferences.setPicture(Harness.context(), picture);
    }

    @Test
    public void drawerShowsPlayerAndRowsOpenTheirScreens() {
        PromoteActivity promote = Robolectric.buildActivity(PromoteActivity.class).setup().get();
        promote.findViewById(R.id.img_hang_burger_pro).performClick();
        frames(promote);
        assertTrue(promote.mDrawerLayout.isDrawerOpen(Gravity.START));
        assertEquals(user.getUsername(), text(promote, R.id.tv_name_drawer));
        assertEquals("150 UZ Coins", text(promote, R.id.tv_coins_drawer));
        ImageView picture = promote.findViewById(R.id.profile_image);
        // Waits until the drawable is four times as wide as it is tall, so the uploaded picture
        // has loaded.
        Harness.idleUntil(() -> picture.getDrawable().getIntrinsicWidth() == 4 * picture.getDrawable().getIntrinsicHeight(), 10000);
        promote.findViewById(R.id.img_cross).performClick();
        frames(promote);
        assertFalse(promote.mDrawerLayout.isDrawerOpen(Gravity.START));

        // Rows and screens pair up by index, so both arrays must keep the same order and length.
        int[] rows = {R.id.ll_leader_board, R.id.profile_image, R.id.ll_home, R.id.ll_settings,
                R.id.ll_notifications, R.id.ll_earn_coins};
        Class<?>[] screens = {LeaderBoardActivity.class, EditProfileActivity.class, MapsActivity.class,
                SettingsActivity.class, NotificationActivity.class, EarnCoinActivity.class};
        for (int i = 0; i < rows.length; i++) {
            // A fresh host for each row, since every row click finishes its host.
            PromoteActivity host = Robolectric.buildActivity(PromoteActivity.class).setup().get();
            host.findViewById(rows[i]).performClick();
            Intent started = shadowOf(host).getNextStartedActivity();
            assertEquals(screens[i].getName(), started.getComponent().getClassName());
            assertTrue(host.isFinishing());
        }

        // Promote's own row only closes the drawer; from another screen it opens Promote, which
        // shows the stored email.
        promote.findViewById(R.id.ll_make_your_ad).performClick();
        // Promote's own row only closes the drawer there and does not finish the screen.
        assertFalse(promote.isFinishing());
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        settings.findViewById(R.id.ll_make_your_ad).performClick();
        PromoteActivity shown = Harness.next(settings, PromoteActivity.class);
        assertEquals(user.getEmail(), text(shown, R.id.tv_email_promo));
    }

    /** The screen draws its frames for a second, which runs the drawer's slide. */
    private static void frames(Activity activity) {
        // 60 frames of 16 ms each come to about one second of clock.
        Canvas canvas = new Canvas(Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888));
        for (int i = 0; i < 60; i++) {
            Harness.advance(16);
            activity.getWindow().getDecorView().draw(canvas);
        }
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}

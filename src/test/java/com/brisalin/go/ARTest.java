/*
 * Drives the AR coin screen under Robolectric. setUp signs in, makes the device report OpenGL ES 3
 * with the camera granted, and registers the two raw sounds so ShadowMediaPlayer can play them. It
 * then fetches a nearby coin, whose lat, long and value intent() passes to every screen. Tests
 * open a screen with start(), throw with throwBall() or catchCoin(), and check the server user's
 * coins field through reflection, the dialogs ShadowDialog records and the players the create
 * listener collects. Config.testAR and Config.testScrShot are static switches shared by all tests,
 * so setUp resets both.
 */
package com.brisalin.go;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ConfigurationInfo;
import android.net.Uri;

import com.brisalin.go.activities.ar.ARActivity;
import com.brisalin.go.apis.ApiInterface;
import com.brisalin.go.apis.AppController;
import com.brisalin.go.apis.pojos.coin_near_by.Body;
import com.brisalin.go.config.Config;
import com.brisalin.go.test.ARActivityTest;
import com.google.ar.sceneform.ArSceneView;
import com.google.ar.sceneform.Node;
import com.google.ar.sceneform.Scene;
import com.google.ar.sceneform.math.Vector3;
import com.google.ar.sceneform.rendering.ShapeFactory;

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
import java.util.Map;

/** Catching a coin in the AR screen and redeeming it with the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ARTest {

    /**
     * The signed-in account; its id keys the server's users map and is sent with the coinNearBy
     * and redeem calls.
     */
    private com.brisalin.go.apis.pojos.login_pojo.Body user;
    /**
     * The coin the screens aim at; intent() copies its fields into each started screen, and the
     * limit test swaps in a freshly fetched one.
     */
    private Body coin;
    /**
     * Each ShadowMediaPlayer created during the test, in creation order; JUnit builds a new test
     * instance per test, so the list starts empty each time.
     */
    private final List<ShadowMediaPlayer> players = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        Harness.server();
        user = Harness.signIn();
        // Static flags would otherwise keep a value set by an earlier test; only the screenshot
        // test turns testScrShot on.
        Config.testAR = false;
        Config.testScrShot = false;
        // The phone: OpenGL ES 3.0, the camera granted, the app's raw sounds playable.
        ConfigurationInfo gl = new ConfigurationInfo();
        gl.reqGlEsVersion = 0x30000;
        Context app = Harness.context();
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setDeviceConfigurationInfo(gl);
        shadowOf((android.app.Application) app).grantPermissions(Manifest.permission.CAMERA);
        // Each sound is registered under its android.resource URI with a 500 ms duration and no
        // preparation delay, so players built from these resources can prepare and start instead
        // of failing on an unknown source.
        for (int raw : new int[]{R.raw.stone_sound, R.raw.explosion_sound}) {
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://" + app.getPackageName() + "/" + raw),
                    new ShadowMediaPlayer.MediaInfo(500, 0));
        }
        // The listener sees every player the app creates, so its state can still be read after the
        // app drops its own reference.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        // A coin the server placed near the player, as MapsActivity got it from coinNearBy.
        coin = api().coinNearByApi(user.getId() + "", "30.7046", "76.7179").execute().body().getBody().get(0);
    }

    @Test
    public void catchRedeemsCoinAndShowsEarnedDialog() throws Exception {
        // Read before the screen opens, so the check below demands an increase of exactly the
        // coin's value.
        int before = coins();
        ARActivity ar = start(ARActivity.class);
        Dialog dialog = catchCoin(ar);
        assertEquals(before + coin.getCoin().intValue(), coins());
        // sounds() keeps only started or completed players in creation order, so this proves the
        // throw sound came before the explosion and nothing else played.
        assertEquals(List.of(R.raw.stone_sound, R.raw.explosion_sound), sounds());
        assertTrue(dialog.isShowing());
        assertTrue(Harness.texts(dialog.getWindow().getDecorView()).contains("You earned " + coin.getCoin() + " UZ Coins!"));
    }

    @Test
    public void earnedDialogSharesScreenshotAndContinueCloses() throws Exception {
        ARActivity ar = start(ARActivity.class);
        Dialog dialog = catchCoin(ar);

        // Sharing must start a chooser around a JPEG ACTION_SEND with a stream Uri and leave the
        // screen open; only Continue finishes it.
        dialog.findViewById(R.id.ll_share_results).performClick();
        Intent chooser = shadowOf(ar).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("image/jpeg", share.getType());
        assertNotNull(share.<Uri>getParcelableExtra(Intent.EXTRA_STREAM));
        assertFalse(ar.isFinishing());

        dialog.findViewById(R.id.ll_continue).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(ar.isFinishing());
    }

    @Test
    public void screenshotPathShowsTheCoinsPrice() throws Exception {
        // With this flag on, both screens must reach the earned dialog on start alone, without any
        // throw.
        Config.testScrShot = true;
        for (Class<? extends Activity> type : List.of(ARActivity.class, ARActivityTest.class)) {
            start(type);
            assertTrue(type.getSimpleName(), Harness.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView())
                    .contains("You earned " + coin.getCoin() + " UZ Coins!"));
        }
        // If an assertion fails first, this line is skipped, and the next setUp clears the flag
        // instead.
        Config.testScrShot = false;
    }

    @Test
    public void redeemRefusalsShowLimitAlertOrSnackbar() throws Exception {
        // A coin already caught: the server's message in a snackbar, the screen stays.
        api().redeemCoinApi(user.getId() + "", coin.getLat() + "", coin.getLong() + "", coin.getCoin() + "").execute();
        // Read after the first redeem, so the refused throw must leave the total unchanged.
        int before = coins();
        ARActivity ar = start(ARActivity.class);
        throwBall(ar);
        Harness.idleUntil(() -> screen(ar).contains("You have already caught this coin"), 10000);
        assertEquals(before, coins());
        assertFalse(ar.isFinishing());

        // The player at the 1,000,000 limit: the limit alert, whose Ok closes the screen.
        coin = api().coinNearByApi(user.getId() + "", "30.7046", "76.7179").execute().body().getBody().get(0);
        // Writes the limit straight into the server user by reflection; the coin was fetched again
        // above, so this refusal comes from the limit and not from a repeat catch.
        field(serverUser(), "coins").setInt(serverUser(), 1_000_000);
        ARActivity limited = start(ARActivity.class);
        throwBall(limited);
        // ProgressDialog is a subclass of AlertDialog, so it is ruled out to wait for the limit
        // alert itself rather than a loading dialog.
        Harness.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && !(ShadowDialog.getLatestDialog() instanceof ProgressDialog)
                && ShadowDialog.getLatestDialog().isShowing(), 10000);
        AlertDialog alert = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Sorry! Maximum coin catch limit is 1 million.",
                shadowOf(alert).getMessage().toString());
        assertEquals(1_000_000, coins());
        alert.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Harness.idleUntil(limited::isFinishing, 5000);
    }

    @Test
    public void testScreenHitBlastsBoxAway() throws Exception {
        ARActivityTest ar = start(ARActivityTest.class);
        // In ARActivityTest the box is this field; it starts 8 m ahead along negative z.
        Node box = (Node) field(ar, "transformableNode").get(ar);
        assertEquals(-8f, box.getLocalPosition().z, 0.01f);
        throwBall(ar);
        assertTrue(sounds().contains(R.raw.explosion_sound));
        // One blast for one hit, however many frames the ball overlaps the box.
        assertEquals(1, players.stream().filter(p -> p.getSourceResId() == R.raw.explosion_sound).count());
        // Dropped and pushed away, then flown on to 12 m behind where it was hit.
        Vector3 end = box.getLocalPosition();
        // The box ends on the ground and 12 m farther on, so z goes from -8 to -8 - 12 = -20.
        assertEquals(0f, end.y, 0.1f);
        assertEquals(-20f, end.z, 0.1f);
    }

    @Test
    public void thrownBallIsDrawnAtItsNode() throws Exception {
        for (Class<? extends Activity> type : List.of(ARActivity.class, ARActivityTest.class)) {
            Activity ar = start(type);
            // The throw starts at once: a point at the ball node's start lies inside the ball.
            ar.findViewById(R.id.img_poke_ball).performClick();
            // No clock advance has run yet, so the node is still at the point where the throw
            // begins.
            Node ball = (Node) field(ar, "anchorNode").get(ar);
            Scene scene = ((ArSceneView) ar.findViewById(R.id.ar_scene_view)).getScene();
            // A 1 cm sphere at that point; overlapTestAll only reports nodes whose collision
            // shapes touch it, so the ball's shape must be centred on its node.
            Node probe = new Node();
            probe.setParent(scene);
            probe.setLocalPosition(ball.getLocalPosition());
            probe.setRenderable(ShapeFactory.makeSphere(0.01f, new Vector3(0f, 0f, 0f), null));
            assertTrue(type.getSimpleName(), scene.overlapTestAll(probe).contains(ball));
        }
    }

    @Test
    public void throwSoundsAreReleased() throws Exception {
        // The controller is kept here, unlike in start(), so the screen can be paused, stopped and
        // destroyed below.
        ActivityController<ARActivity> controller = Robolectric.buildActivity(ARActivity.class, intent(ARActivity.class)).setup();
        Harness.advance(200);
        catchCoin(controller.get());
        throwBall(controller.get());
        // After destroy, each stone-sound player must be in END; explosion players are not
        // checked.
        controller.pause().stop().destroy();
        for (ShadowMediaPlayer player : players) {
            if (player.getSourceResId() == R.raw.stone_sound) {
                assertEquals(ShadowMediaPlayer.State.END, player.getState());
            }
        }
    }

    /**
     * Builds the screen with the coin's extras and runs create, start and resume; the controller
     * is dropped, so a test that needs teardown builds its own.
     */
    private <T extends Activity> T start(Class<T> type) {
        T activity = Robolectric.buildActivity(type, intent(type)).setup().get();
        // A few frames: the session tracks and the box is placed.
        Harness.advance(200);
        return activity;
    }

    private Intent intent(Class<? extends Activity> type) {
        // The screen reads the coin from the coinLat, coinLng and coin extras.
        return new Intent(Harness.context(), type).putExtra("coinLat", coin.getLat())
                .putExtra("coinLng", coin.getLong()).putExtra("coin", coin.getCoin());
    }

    private static void throwBall(Activity ar) {
        ar.findViewById(R.id.img_poke_ball).performClick();
        // The ball flies 500 ms and meets the box near the end.
        Harness.advance(1000);
    }

    /** Throws the ball at the box and waits for the redeem reply and the coins-earned dialog. */
    private static Dialog catchCoin(Activity ar) {
        throwBall(ar);
        // The extra second of clock lets work queued after the success reply run before the latest
        // dialog is taken.
        Harness.idleUntil(() -> screen(ar).contains("Coin Redeemed Successfully!"), 10000);
        Harness.advance(1000);
        return ShadowDialog.getLatestDialog();
    }

    /**
     * Counts a player as played only in STARTED or PLAYBACK_COMPLETED, so a created or prepared
     * player that never started is left out.
     */
    private List<Integer> sounds() {
        List<Integer> played = new ArrayList<>();
        for (ShadowMediaPlayer player : players) {
            if (player.getState() == ShadowMediaPlayer.State.STARTED || player.getState() == ShadowMediaPlayer.State.PLAYBACK_COMPLETED) {
                played.add(player.getSourceResId());
            }
        }
        return played;
    }

    private static String screen(Activity activity) {
        return Harness.texts(activity.getWindow().getDecorView());
    }

    private static ApiInterface api() {
        // Built from the app's shared Retrofit instance, so test calls reach the same server the
        // screens use.
        return AppController.getRetrofitInstance().create(ApiInterface.class);
    }

    private int coins() throws Exception {
        return field(serverUser(), "coins").getInt(serverUser());
    }

    private Object serverUser() throws Exception {
        // The server keeps accounts in a private users map keyed by user id; the returned object's
        // coins field is then read or written through field().
        return ((Map<?, ?>) field(Harness.server(), "users").get(Harness.server())).get(user.getId());
    }

    /**
     * getDeclaredField only searches the object's own class, not its superclasses; setAccessible
     * lets private fields be read and set.
     */
    private static Field field(Object owner, String name) throws Exception {
        Field f = owner.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f;
    }
}

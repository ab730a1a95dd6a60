/*
 * Signs in, grants INTERNET, creates the Facebook SDK's init provider, and opens EarnCoinActivity
 * as the drawer does: by clicking Promote's earn-coins row and building the screen from the intent
 * it starts. Tests find cards in the RecyclerView by title and tap their images. tap() sleeps in
 * real time so that 2 s pass after the last click, which the screen needs to accept a tap, while
 * click() taps at once. Credits are checked on the server through userApi and locally through
 * BrisalinPreferences flags, and screens are destroyed and reopened to check the Redeemed labels.
 */
package com.brisalin.go;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brisalin.go.activities.earn_coin.EarnCoinActivity;
import com.brisalin.go.activities.promote.PromoteActivity;
import com.brisalin.go.apis.ApiInterface;
import com.brisalin.go.apis.AppController;
import com.brisalin.go.apis.pojos.login_pojo.Body;
import com.brisalin.go.utils.BrisalinPreferences;
import com.facebook.FacebookActivity;
import com.facebook.internal.FacebookInitProvider;


import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;


/** The earn-coins screen, opened from the drawer, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class EarnCoinTest {

    /**
     * The page the Like Us card must open.
     */
    private static final String FACEBOOK_PAGE = "https://www.facebook.com/ExampleAppOfficial";

    private Body user;
    /**
     * Kept so tests can drive the lifecycle: return from the browser, or destroy and reopen.
     */
    private ActivityController<EarnCoinActivity> controller;
    private EarnCoinActivity screen;
    /**
     * Wall-clock time of the last click in ms; open() resets it to 0 so the first tap needs no
     * wait.
     */
    private long lastTap;

    @Before
    public void openFromDrawer() throws Exception {
        user = Harness.signIn();
        // What the phone does at install and at app start: INTERNET is granted, the SDK's
        // provider is created.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.INTERNET);
        Robolectric.setupContentProvider(FacebookInitProvider.class);
        open();
    }

    @Test
    public void inviteFriendsSharesTheSponsorLinkThroughBranch() throws Exception {
        tap("Invite Friends");
        Dialog sheet = ShadowDialog.getLatestDialog();
        String shown = Harness.texts(sheet.getWindow().getDecorView());
        assertTrue(shown, shown.contains("Share With") && shown.contains("Copy"));

        View copy = row(sheet, "Copy");
        ListView list = (ListView) copy.getParent();
        // performItemClick needs the list's own child and its position, which row() and
        // getPositionForView supply.
        list.performItemClick(copy, list.getPositionForView(copy), 0);
        ClipboardManager clipboard = (ClipboardManager) screen.getSystemService(Context.CLIPBOARD_SERVICE);
        // Polls for up to 30 s of real time, advancing the clock 100 ms every 20 ms sleep, until a
        // link lands on the clipboard.
        for (long end = System.currentTimeMillis() + 30000; !clipboard.hasPrimaryClip(); Thread.sleep(20)) {
            assertTrue("no link copied", System.currentTimeMillis() < end);
            Harness.advance(100);
        }
        String link = clipboard.getPrimaryClip().getItemAt(0).getText().toString();
        // The link's data is read back through Harness.BRANCH, and its sponsor_id must be the
        // username.
        assertEquals(user.getUsername(), Harness.BRANCH.linkData(link).getString("sponsor_id"));
        assertFalse(sheet.isShowing());
    }

    @Test
    public void shareFbPostsThroughTheShareDialogAndCreditsTheServer() throws Exception {
        // A new account starts with no coins on the server.
        assertEquals(0, coins());
        shareOnFacebook();
        // The local share flag becomes 1 only after the server credits the share.
        Harness.idleUntil(() -> BrisalinPreferences.getFbShare(screen) == 1, 10000);
        assertTrue(shown().contains("Success"));
        assertEquals(100, coins());

        tap("Share FB");
        // A repeat tap is refused on the device with a 12-hour message and starts nothing.
        assertTrue(shown().contains("Already Done Once!, Please wait for next 12 hrs!"));
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void fbShareTheServerAlreadyCreditedIsRefusedAndShown() throws Exception {
        // The share was credited before (e.g. on another install); this one's flag is still 0.
        api().fbShare(user.getToken(), "" + user.getId()).execute();
        // The local flag is still 0, so the share runs; the server refuses it, the flag stays 0
        // and the coins stay at the earlier 100.
        shareOnFacebook();
        Harness.idleUntil(() -> shown().contains("You have already earned the coins for this"), 10000);
        assertEquals(0, BrisalinPreferences.getFbShare(screen));
        assertEquals(100, coins());
    }

    @Test
    public void rateUsOpensTheStoreAndTheCardShowsRedeemed() throws Exception {
        tap("Rate Us");
        Intent store = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("http://play.google.com/store/apps", store.getDataString());
        // The rating flag is set at the tap itself, before the user ever returns.
        assertEquals(1, BrisalinPreferences.getRatingStatus(screen));

        controller.pause().stop().destroy();
        open();
        // The reopened screen builds its cards from the stored flags: Rate Us shows Redeemed while
        // Like Us keeps its reward text.
        assertEquals("Redeemed", cardText("Rate Us"));
        assertEquals("+5 Coins", cardText("Like Us On FB"));
        tap("Rate Us");
        assertTrue(shown().contains("Already Rated!"));
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void likeUsOpensThePageAndOnReturnCreditsTheServer() throws Exception {
        tap("Like Us On FB");
        Intent page = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertEquals(FACEBOOK_PAGE, page.getDataString());
        assertEquals(0, coins());

        // The user likes the page in the browser and comes back.
        controller.pause().stop().restart().start().resume();
        // The like is credited only on return; the check above showed 0 coins right after the tap.
        Harness.idleUntil(() -> BrisalinPreferences.getFbLike(screen) == 1, 10000);
        assertTrue(shown().contains("Success"));
        assertEquals(100, coins());

        controller.pause().stop().destroy();
        open();
        assertEquals("Redeemed", cardText("Like Us On FB"));
        assertEquals("+5 Coins", cardText("Rate Us"));
        tap("Like Us On FB");
        assertTrue(shown().contains("Already Liked!"));
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void tapsWithinTwoSecondsOfTheLastAcceptedTapAreIgnored() throws Exception {
        tap("Rate Us");
        assertEquals(Intent.ACTION_VIEW, shadowOf(screen).getNextStartedActivity().getAction());
        // Within 2 s of the Rate Us tap, so the screen ignores it and starts nothing.
        click("Like Us On FB");
        assertNull(shadowOf(screen).getNextStartedActivity());

        // tap() waits 2 s from the ignored click, so from the accepted tap as well, and this one
        // is taken.
        tap("Like Us On FB");
        assertEquals(FACEBOOK_PAGE, shadowOf(screen).getNextStartedActivity().getDataString());
    }

    /** Opens the screen from the drawer of another screen, as the user does. */
    private void open() {
        PromoteActivity promote = Robolectric.buildActivity(PromoteActivity.class).setup().get();
        promote.findViewById(R.id.ll_earn_coins).performClick();
        Intent intent = shadowOf(promote).getNextStartedActivity();
        assertEquals(EarnCoinActivity.class.getName(), intent.getComponent().getClassName());
        controller = Robolectric.buildActivity(EarnCoinActivity.class, intent).setup();
        screen = controller.get();
        lastTap = 0;
    }

    /**
     * Taps Share FB and plays Facebook's part: its share page posts and redirects to the
     * dialog's success address, and the result goes back to the screen.
     */
    private void shareOnFacebook() throws InterruptedException {
        tap("Share FB");
        // startActivityForResult is recorded in both queues; popping the plain entry keeps later
        // getNextStartedActivity checks from seeing it.
        shadowOf(screen).getNextStartedActivity();
        ShadowActivity.IntentForResult started = shadowOf(screen).getNextStartedActivityForResult();
        Activity facebook = Robolectric.buildActivity(FacebookActivity.class, started.intent).setup().get();
        // The share page sits in a WebView inside the dialog FacebookActivity shows; find()
        // searches that dialog's views.
        WebView page = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), WebView.class);
        assertTrue(shadowOf(page).getLastLoadedUrl().contains("dialog/feed"));
        // Sends the WebView client the success redirect, which completes the share dialog and
        // finishes the activity.
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "fbconnect://success?post_id=1_2");
        Harness.idleUntil(facebook::isFinishing, 10000);
        // Hands the share activity's result code and data back to the screen as the system would.
        shadowOf(screen).receiveResult(started.intent, shadowOf(facebook).getResultCode(),
                shadowOf(facebook).getResultIntent());
    }

    /**
     * Taps a card once 2 s (the screen's wall clock) have passed since the last tap returned, so
     * that the screen takes it.
     */
    private void tap(String title) throws InterruptedException {
        // Sleeps whatever is left of 2 s since lastTap: a click 500 ms ago means a 1,500 ms sleep,
        // and lastTap 0 means none.
        Thread.sleep(Math.max(0, lastTap + 2000 - System.currentTimeMillis()));
        click(title);
    }

    private void click(String title) {
        card(title).findViewById(R.id.card_image).performClick();
        // Stamped after the click returns, and then pending work is run.
        lastTap = System.currentTimeMillis();
        Harness.idleUntil(() -> true, 0);
    }

    private String cardText(String title) {
        return ((TextView) card(title).findViewById(R.id.tv_amount)).getText().toString();
    }

    private View card(String title) {
        // Only the attached children of the RecyclerView are searched, so the card must be laid
        // out; otherwise an AssertionError names it.
        RecyclerView cards = screen.findViewById(R.id.rv_earn_coins);
        for (int i = 0; i < cards.getChildCount(); i++) {
            View card = cards.getChildAt(i);
            if (title.contentEquals(((TextView) card.findViewById(R.id.tv_title)).getText())) {
                return card;
            }
        }
        throw new AssertionError("no card " + title);
    }

    private String shown() {
        return Harness.texts(screen.getWindow().getDecorView());
    }

    /**
     * Takes the first view showing the text and climbs to the ListView's direct child, the row
     * performItemClick expects.
     */
    private static View row(Dialog sheet, String text) {
        ArrayList<View> found = new ArrayList<>();
        sheet.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        View row = found.get(0);
        while (!(row.getParent() instanceof ListView)) {
            row = (View) row.getParent();
        }
        return row;
    }

    /**
     * Searches depth-first from the given view and returns the first view of the type, or null if
     * there is none.
     */
    private static <T> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private ApiInterface api() {
        return AppController.getRetrofitInstance().create(ApiInterface.class);
    }

    /** The player's coins as the server holds them. */
    private int coins() throws Exception {
        // Reads the first wallet entry of the server's account.
        return api().userApi(user.getToken(), "" + user.getId()).execute().body().getBody().get(0)
                .getUserWallet().get(0).getUzCoin();
    }
}

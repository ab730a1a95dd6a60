/*
 * Calls HistoryModel, WalletModel and EarnCoinModel directly, each with an EarnCoinActivity as
 * both its context and its view, and records what they report through two anonymous presenters
 * into the history, payment and error fields. Each test seeds or reads the server through
 * ApiInterface calls, then waits with Harness.idleUntil until a field is set or the screen shows a
 * text. The last test first uses a stale token and then removes the active network, checking where
 * each failure surfaces and that no success callback fires.
 */
package com.brisalin.go;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import com.brisalin.go.activities.earn_coin.EarnCoinActivity;
import com.brisalin.go.activities.earn_coin.EarnCoinModel;
import com.brisalin.go.activities.history.HistoryModel;
import com.brisalin.go.activities.history.HistoryPresenter;
import com.brisalin.go.activities.wallet.WalletModel;
import com.brisalin.go.activities.wallet.WalletPresenter;
import com.brisalin.go.apis.ApiInterface;
import com.brisalin.go.apis.AppController;
import com.brisalin.go.apis.pojos.history_list_pojo.Body;
import com.brisalin.go.utils.BrisalinPreferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.stream.Collectors;

/**
 * The calls no screen makes (history, payment, rateUs), each through its model with a
 * presenter, on a screen as the app's screens would, against the server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class ApiCallsTest {

    private com.brisalin.go.apis.pojos.login_pojo.Body user;
    /**
     * Passed as both model arguments; snackbars and other messages are looked for in its window
     * text.
     */
    private EarnCoinActivity screen;
    /**
     * These stay null until a presenter callback sets them, which is what the tests wait on.
     */
    private List<Body> history;
    private com.brisalin.go.apis.pojos.wallet_pojo.Body payment;
    /**
     * Shared by both presenters, so a test that calls several models must reset it between calls.
     */
    private String error;

    private final HistoryPresenter historyPresenter = new HistoryPresenter() {
        @Override
        public void onSuccess(List<Body> bodyList) {
            history = bodyList;
        }

        @Override
        public void onError(String message) {
            error = message;
        }
    };

    private final WalletPresenter walletPresenter = new WalletPresenter() {
        @Override
        public void onSuccess(com.brisalin.go.apis.pojos.wallet_pojo.Body body) {
            payment = body;
        }

        @Override
        public void onError(String msg) {
            error = msg;
        }
    };

    @Before
    public void signIn() throws Exception {
        user = Harness.signIn();
        // The screen is built after sign-in; the models take the token from preferences, as
        // setToken("stale") in the last test shows.
        screen = Robolectric.buildActivity(EarnCoinActivity.class).setup().get();
    }

    @Test
    public void fetchHistoryHandsTheRecordsToThePresenter() throws Exception {
        // Seeds two earning records, watchAds worth 50 and fbLike worth 100.
        api().watchAds(user.getToken(), "" + user.getId()).execute();
        api().fbLike(user.getToken(), "" + user.getId()).execute();

        new HistoryModel(screen, screen, historyPresenter).fetchHistory();
        Harness.idleUntil(() -> history != null, 10000);
        // Sorted so the server's order does not matter; "fbLike:100" sorts before "watchAds:50".
        assertEquals(List.of("fbLike:100", "watchAds:50"), history.stream()
                .map(h -> h.getRecordType() + ":" + h.getUzCoin()).sorted().collect(Collectors.toList()));
        assertNull(error);
    }

    @Test
    public void hitWalletApiPostsAPaymentTheServerRecords() throws Exception {
        new WalletModel(screen, screen, walletPresenter).hitWalletApi("500", "5", "USD");
        Harness.idleUntil(() -> payment != null, 10000);

        // Takes the first history record and expects it to be the payment just posted.
        Body record = api().historyApi(user.getToken(), "" + user.getId()).execute().body().getBody().get(0);
        assertEquals("payment", record.getRecordType());
        assertEquals("500", record.getAmount());
        assertEquals("pending", record.getPaymentStatus());
        assertNull(error);
    }

    @Test
    public void hitRateUsCreditsOnceAndTheScreenShowsARepeatRefused() throws Exception {
        EarnCoinModel model = new EarnCoinModel(screen, screen);
        // The first rating must credit 100 coins, set the server rating to 1 and set the local
        // rating status to 1.
        model.hitRateUs(5);
        Harness.idleUntil(() -> BrisalinPreferences.getRatingStatus(screen) == 1, 10000);
        assertTrue(shown().contains("Success"));
        assertEquals(100, (int) serverUser().getUserWallet().get(0).getUzCoin());
        assertEquals(1, (int) serverUser().getRating());

        // A second rating is refused and the wallet stays at 100.
        model.hitRateUs(4);
        Harness.idleUntil(() -> shown().contains("You have already earned the coins for this"), 10000);
        assertEquals(100, (int) serverUser().getUserWallet().get(0).getUzCoin());
    }

    @Test
    public void aStaleTokenAndNoNetworkReachTheUser() throws Exception {
        BrisalinPreferences.setToken(screen, "stale");
        new HistoryModel(screen, screen, historyPresenter).fetchHistory();
        Harness.idleUntil(() -> error != null, 10000);
        assertEquals("Invalid token, please log in again", error);
        // Cleared so the wait below sees the wallet's own error, not the history error.
        error = null;
        new WalletModel(screen, screen, walletPresenter).hitWalletApi("500", "5", "USD");
        Harness.idleUntil(() -> error != null, 10000);
        assertEquals("Invalid token, please log in again", error);
        new EarnCoinModel(screen, screen).hitRateUs(5);
        Harness.idleUntil(() -> shown().contains("Invalid token, please log in again"), 10000);

        // Offline: nothing is sent; history and payment show a snackbar, rateUs its presenter.
        shadowOf((ConnectivityManager) screen.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        error = null;
        new HistoryModel(screen, screen, historyPresenter).fetchHistory();
        // The two offline texts differ by a comma after "available!", so each assertion pins the
        // message of its own model.
        assertTrue(shown().contains("Internet not available! please check network settings."));
        new WalletModel(screen, screen, walletPresenter).hitWalletApi("500", "5", "USD");
        assertTrue(shown().contains("Internet not available!, please check network settings."));
        new EarnCoinModel(screen, screen).hitRateUs(5);
        assertTrue(shown().contains(screen.getString(R.string.network_error)));
        // Offline failures go to the screen, not to onError, and neither success callback runs.
        assertNull(error);
        assertNull(history);
        assertNull(payment);
    }

    /**
     * Lets pending work run through idleUntil with a condition that is already true, then reads
     * all text in the window.
     */
    private String shown() {
        Harness.idleUntil(() -> true, 0);
        return Harness.texts(screen.getWindow().getDecorView());
    }

    private ApiInterface api() {
        return AppController.getRetrofitInstance().create(ApiInterface.class);
    }

    private com.brisalin.go.apis.pojos.user_pojo.Body serverUser() throws Exception {
        com.brisalin.go.apis.pojos.user_pojo.Body found = api().userApi(user.getToken(), "" + user.getId())
                .execute().body().getBody().get(0);
        assertNotNull(found);
        return found;
    }
}

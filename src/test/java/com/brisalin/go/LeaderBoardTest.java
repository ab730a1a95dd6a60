/*
 * Builds a small friend network on the server and checks that LeaderBoardActivity shows the
 * signed-in player, the friends list by default and the global list on request. The signed-in
 * player is sponsored by one player and sponsors another, and both earn coins. A stranger earns
 * more coins but is not a friend. The rows helper polls the RecyclerView until its adapter holds
 * the expected count. assertTabs checks which tab looks selected after each switch.
 */
package com.brisalin.go;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brisalin.go.activities.leader_board.LeaderBoardActivity;
import com.brisalin.go.apis.ApiInterface;
import com.brisalin.go.apis.AppController;
import com.brisalin.go.apis.pojos.login_pojo.Body;
import com.brisalin.go.utils.BrisalinPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The friends list (default) and the global list, both ordered by coins. */
@RunWith(RobolectricTestRunner.class)
public class LeaderBoardTest {

    @Test
    public void friendsByDefaultThenGlobalOrderedByCoins() throws Exception {
        Harness.server();
        ApiInterface api = AppController.getRetrofitInstance().create(ApiInterface.class);
        // The player was sponsored by one friend and sponsored the other; a stranger has the most
        // coins but is no friend.
        Body sponsor = Harness.signIn();
        api.watchAds(sponsor.getToken(), "" + sponsor.getId()).execute();
        Body stranger = Harness.signIn();
        api.fbShare(stranger.getToken(), "" + stranger.getId()).execute();
        api.fbLike(stranger.getToken(), "" + stranger.getId()).execute();
        api.rateUs(stranger.getToken(), "" + stranger.getId(), 5).execute();
        Body me = Harness.signIn(sponsor.getUsername());
        Body fan = Harness.signIn(me.getUsername());
        api.fbShare(fan.getToken(), "" + fan.getId()).execute();
        api.fbLike(fan.getToken(), "" + fan.getId()).execute();
        Context context = Harness.context();
        BrisalinPreferences.setToken(context, me.getToken());
        BrisalinPreferences.setId(context, "" + me.getId());
        BrisalinPreferences.setUserName(context, me.getUsername());
        // The stored coin count feeds the header, hence "Points 0".
        BrisalinPreferences.setUzCoin(context, "0");

        LeaderBoardActivity board = Robolectric.buildActivity(LeaderBoardActivity.class).setup().get();
        assertEquals(me.getUsername(), text(board.findViewById(R.id.tv_name_leader)));
        assertEquals("Points 0", text(board.findViewById(R.id.tv_points_leader)));
        RecyclerView list = board.findViewById(R.id.rv_list_leader);
        // The friends list is the fan with 200.0 coins and then the sponsor with 50.0; the
        // stranger is left out.
        assertEquals(List.of(fan.getUsername() + " 200.0", sponsor.getUsername() + " 50.0"), rows(list, 2, 2));

        board.findViewById(R.id.ll_global).performClick();
        assertTabs(board, R.id.ll_global, R.id.tv_global, R.id.ll_friends, R.id.tv_friends);
        List<com.brisalin.go.apis.pojos.leaderboard_global_pojo.Body> all =
                api.leadGlobalList(me.getToken()).execute().body().getBody();
        // The full global list comes from the server, but at most 6 of its rows are read from the
        // screen.
        List<String> shown = rows(list, all.size(), 6);
        for (int i = 0; i < shown.size(); i++) {
            assertEquals(all.get(i).getUsername() + " " + all.get(i).getUzCoin(), shown.get(i));
            // Besides matching the server row for row, the coin counts must never rise down the
            // list.
            assertTrue(i == 0 || all.get(i).getUzCoin() <= all.get(i - 1).getUzCoin());
        }
        assertTrue(all.stream().anyMatch(b -> b.getUsername().equals(stranger.getUsername())));

        board.findViewById(R.id.ll_friends).performClick();
        assertTabs(board, R.id.ll_friends, R.id.tv_friends, R.id.ll_global, R.id.tv_global);
        // Switching back must show the same two friends again.
        assertEquals(List.of(fan.getUsername() + " 200.0", sponsor.getUsername() + " 50.0"), rows(list, 2, 2));
    }

    /** Waits for the list to hold the given number of items and reads its first rows. */
    private static List<String> rows(RecyclerView list, int items, int read) {
        // Example: 2 items read 2 gives 2 rows; a 9-item global list read at 6 gives 6 rows.
        int count = Math.min(items, read);
        List<String> rows = new ArrayList<>();
        Harness.idleUntil(() -> {
            // Each poll moves the clock by 20 ms, so delayed layout or network callbacks can land.
            Harness.advance(20);
            // Rows are re-read on every poll, so a partial earlier read never leaks into the
            // result.
            rows.clear();
            for (int i = 0; i < list.getChildCount() && i < count; i++) {
                View row = list.getChildAt(i);
                rows.add(text(row.findViewById(R.id.tv_name_lead_item)) + " "
                        + text(row.findViewById(R.id.tv_points_lead_item)));
            }
            // The adapter count and the rows read must both match; otherwise the list could still
            // hold the previous tab's data.
            return list.getAdapter().getItemCount() == items && rows.size() == count;
        }, 10000);
        return rows;
    }

    private static void assertTabs(LeaderBoardActivity board, int on, int onText, int off, int offText) {
        // The selected tab has a light gray background and white text; the other tab has the card
        // color and bright gray text. Both backgrounds must be plain ColorDrawables for the cast
        // to work.
        assertEquals(board.getColor(R.color.light_gray), ((ColorDrawable) board.findViewById(on).getBackground()).getColor());
        assertEquals(board.getColor(R.color.white), ((TextView) board.findViewById(onText)).getCurrentTextColor());
        assertEquals(board.getColor(R.color.sett_card_color), ((ColorDrawable) board.findViewById(off).getBackground()).getColor());
        assertEquals(board.getColor(R.color.bright_gray), ((TextView) board.findViewById(offText)).getCurrentTextColor());
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }
}

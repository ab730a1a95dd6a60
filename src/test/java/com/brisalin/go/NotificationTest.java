/*
 * Signs in a new user, opens NotificationActivity from SettingsActivity and follows the list
 * through loading, a rebind after a refresh, Clear all and a freshly opened screen. Each wait
 * polls with idleUntil and advances time inside the check so that posted work keeps running,
 * allowing up to 30 s. The server is read directly through ApiInterface to confirm that the clear
 * reached it.
 */
package com.brisalin.go;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.brisalin.go.activities.notificatons.NotificationActivity;
import com.brisalin.go.activities.settings.SettingsActivity;
import com.brisalin.go.adapters.NotificationAdapter;
import com.brisalin.go.apis.ApiInterface;
import com.brisalin.go.apis.AppController;
import com.brisalin.go.apis.pojos.login_pojo.Body;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** Notifications, opened from the drawer: the list, Clear all, then the no-record text. */
@RunWith(RobolectricTestRunner.class)
public class NotificationTest {

    @Test
    public void listClearAllAndNoRecordText() throws Exception {
        Body user = Harness.signIn(); // registering left a welcome notice on the server
        ApiInterface api = AppController.getRetrofitInstance().create(ApiInterface.class);
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        settings.findViewById(R.id.ll_notifications).performClick();
        NotificationActivity screen = Harness.next(settings, NotificationActivity.class);

        RecyclerView list = screen.findViewById(R.id.rv_list_noti);
        Harness.idleUntil(() -> {
            Harness.advance(100);
            return list.getChildCount() == 1;
        }, 30000);
        String row = Harness.texts(list);
        // The row shows the welcome text and an age such as Last changed 3 sec ago, with a minutes
        // part once the age passes a minute.
        assertTrue(row, row.matches("Welcome " + user.getUsername() + "! .*\nLast changed (\\d+ min )?\\d+ sec ago\n"));
        assertEquals(View.GONE, screen.findViewById(R.id.tv_no_record).getVisibility());
        // A refresh a moment later binds the row into the same holder: its age has grown.
        Thread.sleep(1100);
        ((NotificationAdapter) list.getAdapter()).addData(api.appNotification(user.getToken(), "" + user.getId()).execute().body().getBody());
        Harness.advance(100);
        assertNotEquals(row, Harness.texts(list));

        // Clear all empties the adapter, hides its own button and removes the notices on the
        // server, which may then answer with a null or an empty body.
        screen.findViewById(R.id.tv_clear_all_noti).performClick();
        Harness.idleUntil(() -> {
            Harness.advance(100);
            return list.getChildCount() == 0;
        }, 30000);
        assertEquals(0, list.getAdapter().getItemCount());
        assertEquals(View.INVISIBLE, screen.findViewById(R.id.tv_clear_all_noti).getVisibility());
        List<?> left = api.appNotification(user.getToken(), "" + user.getId()).execute().body().getBody();
        assertTrue(left == null || left.isEmpty());

        // A newly opened screen with nothing to list shows the no-record text, and the Clear all
        // button stays hidden.
        NotificationActivity again = Robolectric.buildActivity(NotificationActivity.class).setup().get();
        Harness.idleUntil(() -> again.findViewById(R.id.tv_no_record).getVisibility() == View.VISIBLE, 30000);
        assertTrue(Harness.texts(again.getWindow().getDecorView()).contains("No notifications yet"));
        assertEquals(View.INVISIBLE, again.findViewById(R.id.tv_clear_all_noti).getVisibility());
    }
}

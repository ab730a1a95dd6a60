/*
 * Checks which geofence events end in a player notification. Each delivery clears the job
 * scheduler and sends the event broadcast. It then lets 100 ms pass and asserts that the first
 * pending job names the transitions service. Finally it calls onHandleWork itself with the same
 * intent, so the work runs on the test thread. setUp signs in and empties JobIntentService's
 * static enqueuer map, so that jobs land in this test's scheduler. An enter event gives one
 * notification with the coin text; an exit event, an error code or a logged-out player gives none.
 */
package com.brisalin.go.geofence;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.Intent;

import androidx.core.app.JobIntentService;

import com.brisalin.go.Harness;
import com.brisalin.go.utils.BrisalinPreferences;
import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.GeofenceStatusCodes;
import com.google.android.gms.location.GeofencingEvent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * A geofence event as Play services sends it: GeofenceBroadcastReceiver queues it for
 * GeofenceTransitionsJobIntentService, which the test then runs as the job scheduler would.
 */
@RunWith(RobolectricTestRunner.class)
public class GeofenceTest {

    private Context context;
    private NotificationManager notifications;

    @Before
    public void setUp() throws Exception {
        context = Harness.context();
        notifications = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Harness.signIn();
        // JobIntentService keeps the job scheduler of the first app it met; each test has its own.
        Field enqueuers = JobIntentService.class.getDeclaredField("sClassWorkEnqueuer");
        // The field is private, so reflection has to open it before the map can be cleared.
        enqueuers.setAccessible(true);
        ((Map<?, ?>) enqueuers.get(null)).clear();
    }

    @Test
    public void enteringCoinFenceNotifiesPlayer() {
        deliver(event(Geofence.GEOFENCE_TRANSITION_ENTER));
        List<Notification> shown = shadowOf(notifications).getAllNotifications();
        // A single enter event must give exactly one notification.
        assertEquals(1, shown.size());
        assertEquals("You are near a coin!", shadowOf(shown.get(0)).getContentTitle().toString());
        assertEquals("Look around and catch it.", shadowOf(shown.get(0)).getContentText().toString());
    }

    @Test
    public void noNotificationOnExitErrorOrWhileLoggedOut() {
        deliver(event(Geofence.GEOFENCE_TRANSITION_EXIT));
        // With any error code present, the GeofencingEvent stub reports hasError, even though the
        // transition is enter.
        deliver(event(Geofence.GEOFENCE_TRANSITION_ENTER)
                .putExtra(GeofencingEvent.EXTRA_ERROR_CODE, GeofenceStatusCodes.GEOFENCE_NOT_AVAILABLE));
        // Set last, so the enter event that follows differs from the first test only by this flag.
        BrisalinPreferences.setLogout(context, true);
        deliver(event(Geofence.GEOFENCE_TRANSITION_ENTER));
        // Three deliveries were made and none of them may have notified.
        assertTrue(shadowOf(notifications).getAllNotifications().isEmpty());
    }

    private Intent event(int transition) {
        // Addresses the receiver class, so only it gets the broadcast; Coin0 was never added as a
        // fence, so the event stub turns it into a fence that has only that id.
        return new Intent(context, GeofenceBroadcastReceiver.class)
                .putExtra(GeofencingEvent.EXTRA_TRANSITION, transition)
                .putStringArrayListExtra(GeofencingEvent.EXTRA_TRIGGERING_GEOFENCE_IDS,
                        new ArrayList<>(List.of("Coin0")));
    }

    /** Sends the event to the receiver, then runs the job it queued as the system would. */
    private void deliver(Intent event) {
        JobScheduler scheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        // Clears jobs left by an earlier delivery in the same test, so that get(0) below is the
        // job this event queued.
        scheduler.cancelAll();
        context.sendBroadcast(event);
        Harness.advance(100);
        // Throws IndexOutOfBoundsException if the receiver queued no job.
        JobInfo job = scheduler.getAllPendingJobs().get(0);
        assertEquals(GeofenceTransitionsJobIntentService.class.getName(), job.getService().getClassName());
        // Runs the queued work with the intent the receiver got, instead of waiting for the
        // scheduler to run it.
        Robolectric.buildService(GeofenceTransitionsJobIntentService.class).create().get().onHandleWork(event);
    }
}

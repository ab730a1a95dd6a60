package com.brisalin.go.geofence;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.app.JobIntentService;

import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.GeofencingEvent;
import com.brisalin.go.R;
import com.brisalin.go.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Handles geofence transition intents in a background job. Only an enter transition notifies the
 * user. Exits and other types are only logged.
 */
public class GeofenceTransitionsJobIntentService extends JobIntentService {

    /**
     * Every enqueueWork call for this class must use this same job ID.
     */
    private static final int JOB_ID = 573;

    private static final String TAG = "GeofenceTransitionsIS";

    /**
     * Convenience method for enqueuing work in to this service.
     */
    public static void enqueueWork(Context context, Intent intent) {
        // Work items queued under this ID are handled one at a time on a background thread.
        enqueueWork(context, GeofenceTransitionsJobIntentService.class, JOB_ID, intent);
    }

    @Override
    protected void onHandleWork(Intent intent) {
        Log.e(TAG, " ---------  onHandleWork() ");
        GeofencingEvent geofencingEvent = GeofencingEvent.fromIntent(intent);

        // On an error event, the code logs the mapped message and returns without any
        // notification.
        if (geofencingEvent.hasError()) {
            String errorMessage = GeofenceErrorMessages.getErrorString(this, geofencingEvent.getErrorCode());
            Log.e(TAG, errorMessage);
            return;
        }

        // Get the transition type.
        int geofenceTransition = geofencingEvent.getGeofenceTransition();

        // Test that the reported transition was of interest.
        if (geofenceTransition == Geofence.GEOFENCE_TRANSITION_ENTER) {
            Log.e(TAG, " ------- GEOFENCE_TRANSITION_ENTER ");
            // Get the geofences that were triggered. A single event can trigger
            // multiple geofences.
            List<Geofence> triggeringGeofences = geofencingEvent.getTriggeringGeofences();

            // Get the transition details as a String.
            String geofenceTransitionDetails = getGeofenceTransitionDetails(
                    geofenceTransition,
                    triggeringGeofences
            );
            // Title and body are fixed strings, the same whichever coin was entered. The geofence
            // IDs only reach the log.
            String title = getResources().getString(R.string.user_near_coin);
            String body = getResources().getString(R.string.look_around);

            // This is the only user-visible effect. A single event that triggers several geofences
            // still sends one notification.
            CommonUtils.sendNotification(title, body, this, true);

            // Log the transition details.
            Log.e(TAG, " trans details = " + geofenceTransitionDetails);
        } else if (geofenceTransition == Geofence.GEOFENCE_TRANSITION_EXIT) {
            Log.e(TAG, " ------- GEOFENCE_TRANSITION_EXIT ");
            // Get the geofences that were triggered. A single event can trigger
            // multiple geofences.
            List<Geofence> triggeringGeofences = geofencingEvent.getTriggeringGeofences();

            // Get the transition details as a String.
            String geofenceTransitionDetails = getGeofenceTransitionDetails(
                    geofenceTransition,
                    triggeringGeofences
            );

            // Log the transition details.
            Log.e(TAG, " trans details = " + geofenceTransitionDetails);
        } else {
            // Log the error.
            Log.e(TAG, getString(R.string.geofence_transition_invalid_type, geofenceTransition));
        }
    }


    /**
     * Gets transition details and returns them as a formatted string.
     *
     * @param geofenceTransition    The ID of the geofence transition.
     * @param triggeringGeofences   The geofence(s) triggered.
     * @return                      The transition details formatted as String.
     */
    private String getGeofenceTransitionDetails(
            int geofenceTransition,
            List<Geofence> triggeringGeofences) {

        String geofenceTransitionString = getTransitionString(geofenceTransition);

        // Get the Ids of each geofence that was triggered.
        ArrayList triggeringGeofencesIdsList = new ArrayList();
        for (Geofence geofence : triggeringGeofences) {
            triggeringGeofencesIdsList.add(geofence.getRequestId());
        }
        // Two triggered fences with IDs Coin0 and Coin2 give "Coin0, Coin2". An empty list gives
        // "".
        String triggeringGeofencesIdsString = TextUtils.join(", ",  triggeringGeofencesIdsList);

        // Produces the transition text, a colon, then the IDs, e.g. "<entered text>: Coin0,
        // Coin2".
        return geofenceTransitionString + ": " + triggeringGeofencesIdsString;
    }

    /**
     * Maps geofence transition types to their human-readable equivalents.
     *
     * @param transitionType    One of the Geofence.GEOFENCE_TRANSITION_* constants.
     * @return                  A String indicating the type of transition.
     */
    private String getTransitionString(int transitionType) {
        // Any type other than enter or exit, dwell included, maps to the unknown-transition
        // string.
        switch (transitionType) {
            case Geofence.GEOFENCE_TRANSITION_ENTER:
                return getString(R.string.geofence_transition_entered);
            case Geofence.GEOFENCE_TRANSITION_EXIT:
                return getString(R.string.geofence_transition_exited);
            default:
                return getString(R.string.unknown_geofence_transition);
        }
    }
}

// Stand-in for Play services' GeofencingEvent: reads a geofence transition from the extras of the
// intent the location service sends. The extra names are defined here, so whoever plays the
// location service sends an event with them: EXTRA_TRANSITION (int, a Geofence.GEOFENCE_TRANSITION_*
// value), EXTRA_TRIGGERING_GEOFENCE_IDS (string array list of request ids) and, for a failure
// only, EXTRA_ERROR_CODE (int, a GeofenceStatusCodes value).
package com.google.android.gms.location;

import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

public class GeofencingEvent {

    public static final String EXTRA_TRANSITION =
            "com.google.android.gms.location.GeofencingEvent.TRANSITION";
    public static final String EXTRA_TRIGGERING_GEOFENCE_IDS =
            "com.google.android.gms.location.GeofencingEvent.TRIGGERING_GEOFENCE_IDS";
    public static final String EXTRA_ERROR_CODE =
            "com.google.android.gms.location.GeofencingEvent.ERROR_CODE";

    private static final int NO_ERROR = -1;

    private final int transition;
    private final List<Geofence> triggeringGeofences;
    private final int errorCode;

    private GeofencingEvent(int transition, List<Geofence> triggeringGeofences, int errorCode) {
        this.transition = transition;
        this.triggeringGeofences = triggeringGeofences;
        this.errorCode = errorCode;
    }

    /**
     * Each triggering id gives the fence kept under it, or a fence with only that id when none is
     * kept.
     */
    public static GeofencingEvent fromIntent(Intent intent) {
        List<Geofence> geofences = new ArrayList<>();
        ArrayList<String> ids = intent.getStringArrayListExtra(EXTRA_TRIGGERING_GEOFENCE_IDS);
        if (ids != null) {
            for (String id : ids) {
                Geofence geofence = GeofencingClient.findGeofence(id);
                geofences.add(geofence != null ? geofence : new Geofence.Builder().setRequestId(id).build());
            }
        }
        return new GeofencingEvent(intent.getIntExtra(EXTRA_TRANSITION, -1), geofences,
                intent.getIntExtra(EXTRA_ERROR_CODE, NO_ERROR));
    }

    public boolean hasError() {
        return errorCode != NO_ERROR;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public int getGeofenceTransition() {
        return transition;
    }

    public List<Geofence> getTriggeringGeofences() {
        return triggeringGeofences;
    }
}

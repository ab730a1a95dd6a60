// Stand-in for Play services' GeofencingClient: keeps the fences for the whole process, each with
// the PendingIntent it reports to, and answers each call with a successful Task. It sends no
// events itself: the caller (a test or the start command) sends the intent that GeofencingEvent
// reads, as the location service would.
package com.google.android.gms.location;

import android.app.PendingIntent;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.Task;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public class GeofencingClient {

    private static final Map<String, Geofence> FENCES = new LinkedHashMap<>();
    private static final Map<String, PendingIntent> TARGETS = new LinkedHashMap<>();

    GeofencingClient() {
    }

    /**
     * A fence with a request id already kept replaces the old one.
     */
    public Task<Void> addGeofences(@NonNull GeofencingRequest request, @NonNull PendingIntent pendingIntent) {
        synchronized (FENCES) {
            for (Geofence geofence : request.getGeofences()) {
                FENCES.put(geofence.getRequestId(), geofence);
                TARGETS.put(geofence.getRequestId(), pendingIntent);
            }
        }
        return new Task<>(null);
    }

    /**
     * Drops every fence that reports to the given PendingIntent.
     */
    public Task<Void> removeGeofences(@NonNull PendingIntent pendingIntent) {
        synchronized (FENCES) {
            Iterator<Map.Entry<String, PendingIntent>> targets = TARGETS.entrySet().iterator();
            while (targets.hasNext()) {
                Map.Entry<String, PendingIntent> target = targets.next();
                if (target.getValue().equals(pendingIntent)) {
                    FENCES.remove(target.getKey());
                    targets.remove();
                }
            }
        }
        return new Task<>(null);
    }

    static Geofence findGeofence(String requestId) {
        synchronized (FENCES) {
            return FENCES.get(requestId);
        }
    }
}

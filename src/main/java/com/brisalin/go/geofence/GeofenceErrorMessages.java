/*
 * Turns a geofencing failure into a message from the app's string resources. An exception is
 * reduced to its status code when it is an ApiException, and that code selects one of three
 * specific messages or the generic one.
 */
package com.brisalin.go.geofence;

import android.content.Context;
import android.content.res.Resources;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.location.GeofenceStatusCodes;
import com.brisalin.go.R;

/**
 * Geofence error codes mapped to error messages.
 */
public final class GeofenceErrorMessages {

    /**
     * The private constructor keeps the class as static helpers only.
     */
    private GeofenceErrorMessages() {
    }

    /**
     * Returns the error string for a geofencing exception.
     */
    public static String getErrorString(Context context, Exception e) {
        if (e instanceof ApiException) {
            // Play services report geofencing failures as an ApiException, so its status code goes
            // through the switch below.
            return getErrorString(context, ((ApiException) e).getStatusCode());
        } else {
            return context.getResources().getString(R.string.unknown_geofence_error);
        }
    }

    /**
     * Returns the error string for a geofencing error code.
     */
    public static String getErrorString(Context context, int errorCode) {
        Resources mResources = context.getResources();
        switch (errorCode) {
            case GeofenceStatusCodes.GEOFENCE_NOT_AVAILABLE:
                return mResources.getString(R.string.geofence_not_available);
            case GeofenceStatusCodes.GEOFENCE_TOO_MANY_GEOFENCES:
                return mResources.getString(R.string.geofence_too_many_geofences);
            case GeofenceStatusCodes.GEOFENCE_TOO_MANY_PENDING_INTENTS:
                return mResources.getString(R.string.geofence_too_many_pending_intents);
            // Any code not listed here, including general status codes, gets the generic message.
            default:
                return mResources.getString(R.string.unknown_geofence_error);
        }
    }
}

// Stand-in for Play services' LocationServices: the entry points to the location APIs.
package com.google.android.gms.location;

import android.content.Context;

import androidx.annotation.NonNull;

import com.google.android.gms.common.api.Api;

public final class LocationServices {

    public static final Api API = new Api("LocationServices.API");

    public static final SettingsApi SettingsApi = new SettingsApi();

    private LocationServices() {
    }

    public static GeofencingClient getGeofencingClient(@NonNull Context context) {
        return new GeofencingClient();
    }
}

// Stand-in for Play services' LocationSettingsStates: the states the settings check saw. The
// project's code reads none of them.
package com.google.android.gms.location;

public final class LocationSettingsStates {

    LocationSettingsStates() {
    }
}

// Stand-in for Play services' Marker: a point on the map with an icon and a tag. It lives in its
// map's list of live markers until removed, and tells the map to redraw when it changes.
package com.google.android.gms.maps.model;

import androidx.annotation.Nullable;

import java.util.List;

public final class Marker {

    private final LatLng position;
    private final List<Marker> liveMarkers;
    private final Runnable onChange;
    @Nullable
    private BitmapDescriptor icon;
    @Nullable
    private Object tag;

    /**
     * Made by the stand-in map, which adds it to liveMarkers.
     */
    public Marker(MarkerOptions options, List<Marker> liveMarkers, Runnable onChange) {
        this.position = options.getPosition();
        this.liveMarkers = liveMarkers;
        this.onChange = onChange;
    }

    public LatLng getPosition() {
        return position;
    }

    @Nullable
    public BitmapDescriptor getIcon() {
        return icon;
    }

    public void setIcon(@Nullable BitmapDescriptor icon) {
        this.icon = icon;
        onChange.run();
    }

    @Nullable
    public Object getTag() {
        return tag;
    }

    public void setTag(@Nullable Object tag) {
        this.tag = tag;
        onChange.run();
    }

    public void remove() {
        if (liveMarkers.remove(this)) {
            onChange.run();
        }
    }
}

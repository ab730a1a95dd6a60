// Stand-in for Play services' GoogleMap: keeps what it is told (markers, camera, padding, zoom
// limits, UI settings, style, marker click listener) and shows each live marker in the map
// fragment's view as a clickable ImageView, placed around the camera target on a Web Mercator
// projection at the camera zoom. The view's content description is the marker's tag; a click on
// it calls the marker click listener, as a tap on the marker would.
package com.google.android.gms.maps;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONTokener;

import java.util.ArrayList;
import java.util.List;

public class GoogleMap {

    public static final int MAP_TYPE_NORMAL = 1;

    public interface OnMarkerClickListener {

        boolean onMarkerClick(@NonNull Marker marker);
    }

    /**
     * Width of the whole world at zoom 0, in dp.
     */
    private static final double WORLD_DP = 256;

    private final UiSettings uiSettings = new UiSettings();
    private final List<Marker> markers = new ArrayList<>();
    private CameraPosition camera = new CameraPosition.Builder().target(new LatLng(0, 0)).zoom(2).build();
    private float minZoom = 2;
    private float maxZoom = 21;
    private int mapType = MAP_TYPE_NORMAL;
    private boolean buildingsEnabled = true;
    private boolean myLocationEnabled;
    private final int[] padding = new int[4];
    @Nullable
    private MapStyleOptions style;
    @Nullable
    private OnMarkerClickListener markerClickListener;
    @Nullable
    private FrameLayout view;

    GoogleMap() {
    }

    /**
     * Shows the map in the given view, or nowhere when it is null.
     */
    void attach(@Nullable FrameLayout view) {
        this.view = view;
        render();
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void setMapType(int type) {
        mapType = type;
    }

    public void setBuildingsEnabled(boolean enabled) {
        buildingsEnabled = enabled;
    }

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
    }

    public void setPadding(int left, int top, int right, int bottom) {
        padding[0] = left;
        padding[1] = top;
        padding[2] = right;
        padding[3] = bottom;
    }

    /**
     * A style is a JSON array of styling rules. Returns false, keeping the current style, when
     * the text does not parse as one; null clears the style.
     */
    public boolean setMapStyle(@Nullable MapStyleOptions style) {
        if (style != null) {
            try {
                if (!(new JSONTokener(style.getJson()).nextValue() instanceof JSONArray)) {
                    return false;
                }
            } catch (JSONException e) {
                return false;
            }
        }
        this.style = style;
        return true;
    }

    public void moveCamera(@NonNull CameraUpdate update) {
        camera = withinZoomLimits(update.position);
        render();
    }

    public void setMinZoomPreference(float zoom) {
        minZoom = zoom;
        camera = withinZoomLimits(camera);
        render();
    }

    public void setMaxZoomPreference(float zoom) {
        maxZoom = zoom;
        camera = withinZoomLimits(camera);
        render();
    }

    public void setOnMarkerClickListener(@Nullable OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    public Marker addMarker(@NonNull MarkerOptions options) {
        Marker marker = new Marker(options, markers, this::render);
        markers.add(marker);
        render();
        return marker;
    }

    private CameraPosition withinZoomLimits(CameraPosition position) {
        float zoom = Math.max(minZoom, Math.min(maxZoom, position.zoom));
        return new CameraPosition.Builder().target(position.target).zoom(zoom)
                .tilt(position.tilt).bearing(position.bearing).build();
    }

    /**
     * Redraws every live marker, centred on the camera target.
     */
    private void render() {
        if (view == null) {
            return;
        }
        view.removeAllViews();
        Context context = view.getContext();
        double worldPx = WORLD_DP * Math.pow(2, camera.zoom) * context.getResources().getDisplayMetrics().density;
        for (Marker marker : markers) {
            ImageView markerView = new ImageView(context);
            markerView.setImageDrawable(marker.getIcon() != null
                    ? marker.getIcon().toDrawable(context) : defaultIcon(context));
            Object tag = marker.getTag();
            markerView.setContentDescription(tag != null ? tag.toString() : null);
            markerView.setOnClickListener(v -> {
                if (markerClickListener != null) {
                    markerClickListener.onMarkerClick(marker);
                }
            });
            markerView.setTranslationX((float) ((x(marker.getPosition()) - x(camera.target)) * worldPx));
            markerView.setTranslationY((float) ((y(marker.getPosition()) - y(camera.target)) * worldPx));
            view.addView(markerView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        }
    }

    /**
     * A marker with no icon shows as a red dot.
     */
    private static Drawable defaultIcon(Context context) {
        int size = Math.round(16 * context.getResources().getDisplayMetrics().density);
        GradientDrawable dot = new GradientDrawable();
        dot.setShape(GradientDrawable.OVAL);
        dot.setColor(Color.RED);
        dot.setSize(size, size);
        return dot;
    }

    /**
     * Web Mercator x of a point, 0 to 1 from west to east.
     */
    private static double x(LatLng point) {
        return (point.longitude + 180) / 360;
    }

    /**
     * Web Mercator y of a point, 0 to 1 from north to south.
     */
    private static double y(LatLng point) {
        double sin = Math.sin(Math.toRadians(point.latitude));
        return 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
    }
}

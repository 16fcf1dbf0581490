// Stand-in for the AMap SDK's AMap (no rendering): keeps the lines and circles added,
// and records camera moves, those of the my-location layer to the device's last fix included.
package com.amap.api.maps;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;

import com.amap.api.maps.model.Circle;
import com.amap.api.maps.model.CircleOptions;
import com.amap.api.maps.model.CrossOverlay;
import com.amap.api.maps.model.CrossOverlayOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class AMap {

    private final List<Polyline> polylines = new CopyOnWriteArrayList<>();
    private final List<Circle> circles = new CopyOnWriteArrayList<>();
    private final List<CameraUpdate> cameraUpdates = new CopyOnWriteArrayList<>();
    private final UiSettings uiSettings = new UiSettings();
    private final Context context;
    private MyLocationStyle myLocationStyle = new MyLocationStyle();

    public AMap(Context context) {
        this.context = context.getApplicationContext();
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public Marker addMarker(MarkerOptions options) {
        return new Marker(options);
    }

    /**
     * With moveToCenter the camera is moved to show all the new markers.
     */
    public ArrayList<Marker> addMarkers(ArrayList<MarkerOptions> options, boolean moveToCenter) {
        ArrayList<Marker> added = new ArrayList<>();
        LatLngBounds.Builder bounds = LatLngBounds.builder();
        for (MarkerOptions option : options) {
            Marker marker = addMarker(option);
            added.add(marker);
            bounds.include(marker.getPosition());
        }
        if (moveToCenter && !added.isEmpty()) {
            moveCamera(CameraUpdateFactory.newLatLngBounds(bounds.build(), 0));
        }
        return added;
    }

    public Polyline addPolyline(PolylineOptions options) {
        Polyline polyline = new Polyline(options, polylines);
        polylines.add(polyline);
        return polyline;
    }

    public Circle addCircle(CircleOptions options) {
        Circle circle = new Circle(options);
        circles.add(circle);
        return circle;
    }

    public CrossOverlay addCrossOverlay(CrossOverlayOptions options) {
        return new CrossOverlay();
    }

    public List<Polyline> getPolylines() {
        return Collections.unmodifiableList(new ArrayList<>(polylines));
    }

    public List<Circle> getCircles() {
        return Collections.unmodifiableList(new ArrayList<>(circles));
    }

    /**
     * Drops every line and circle, as a fresh map shows none.
     */
    public void reloadMap() {
        polylines.clear();
        circles.clear();
    }

    public void moveCamera(CameraUpdate update) {
        cameraUpdates.add(update);
    }

    public void animateCamera(CameraUpdate update) {
        cameraUpdates.add(update);
    }

    /**
     * Camera moves in the order they were asked for.
     */
    public List<CameraUpdate> getCameraUpdates() {
        return Collections.unmodifiableList(new ArrayList<>(cameraUpdates));
    }

    /*
     * Info windows and traffic are drawn by the real map only; the stand-in accepts their settings
     * with no effect.
     */
    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
    }

    public void setMyLocationStyle(MyLocationStyle style) {
        myLocationStyle = style;
    }

    /**
     * Turns the my-location layer on: a style that centres the map (types 1 to 4) moves the camera
     * to the device's last GPS fix, when there is one.
     */
    public void setMyLocationEnabled(boolean enabled) {
        int type = myLocationStyle.getMyLocationType();
        if (!enabled || type < 1 || type > 4) {
            return;
        }
        Location fix = null;
        try {
            LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            fix = manager == null ? null : manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        } catch (SecurityException e) {
            fix = null;
        }
        if (fix != null) {
            LatLng here = new LatLng(fix.getLatitude(), fix.getLongitude());
            moveCamera(CameraUpdateFactory.newLatLngBounds(LatLngBounds.builder().include(here).build(), 0));
        }
    }

    public void setTrafficEnabled(boolean enabled) {
    }

    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }

    public interface ImageInfoWindowAdapter extends InfoWindowAdapter {
        long getInfoWindowUpdateTime();
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnInfoWindowClickListener {
        void onInfoWindowClick(Marker marker);
    }
}

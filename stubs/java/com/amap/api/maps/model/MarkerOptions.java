// Stand-in for the AMap SDK's MarkerOptions: what a marker is made of, set by chained calls.
package com.amap.api.maps.model;

public final class MarkerOptions {

    LatLng position;
    String title;

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public MarkerOptions title(String title) {
        this.title = title;
        return this;
    }

    /* Display only: the stand-in map draws nothing. */
    public MarkerOptions snippet(String snippet) {
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        return this;
    }

    public MarkerOptions displayLevel(int displayLevel) {
        return this;
    }

    public MarkerOptions anchor(float u, float v) {
        return this;
    }

    public MarkerOptions setFlat(boolean flat) {
        return this;
    }
}

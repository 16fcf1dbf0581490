// Stand-in for the AMap SDK's CircleOptions: centre, radius (metres) and colours, set by chained calls.
package com.amap.api.maps.model;

public final class CircleOptions {

    LatLng center;
    double radius;

    public CircleOptions center(LatLng center) {
        this.center = center;
        return this;
    }

    public CircleOptions radius(double radius) {
        this.radius = radius;
        return this;
    }

    /* Display only: the stand-in map draws nothing. */
    public CircleOptions strokeWidth(float strokeWidth) {
        return this;
    }

    public CircleOptions strokeColor(int strokeColor) {
        return this;
    }

    public CircleOptions fillColor(int fillColor) {
        return this;
    }
}

// Stand-in for the AMap SDK's MyLocationStyle: how the map's my-location layer is drawn and updated.
package com.amap.api.maps.model;

public final class MyLocationStyle {

    private int myLocationType;
    private int strokeColor;
    private int radiusFillColor;
    private boolean showMyLocation;
    private long interval;

    public MyLocationStyle myLocationType(int type) {
        myLocationType = type;
        return this;
    }

    public MyLocationStyle strokeColor(int color) {
        strokeColor = color;
        return this;
    }

    public MyLocationStyle radiusFillColor(int color) {
        radiusFillColor = color;
        return this;
    }

    public MyLocationStyle showMyLocation(boolean show) {
        showMyLocation = show;
        return this;
    }

    public MyLocationStyle interval(long interval) {
        this.interval = interval;
        return this;
    }
}

// Stand-in for the AMap SDK's MyLocationStyle: how the my-location layer looks and follows the
// device; the stand-in map draws no such layer, and keeps only the type (whether the map centres).
package com.amap.api.maps.model;

public final class MyLocationStyle {

    private int myLocationType;

    public MyLocationStyle myLocationType(int type) {
        myLocationType = type;
        return this;
    }

    public int getMyLocationType() {
        return myLocationType;
    }

    public MyLocationStyle strokeColor(int color) {
        return this;
    }

    public MyLocationStyle radiusFillColor(int color) {
        return this;
    }

    public MyLocationStyle showMyLocation(boolean show) {
        return this;
    }

    public MyLocationStyle interval(long interval) {
        return this;
    }
}

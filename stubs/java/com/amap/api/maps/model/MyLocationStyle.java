// Stand-in for the AMap SDK's MyLocationStyle: how the my-location layer looks and follows the
// device; accepted with no effect, as the stand-in map draws no such layer.
package com.amap.api.maps.model;

public final class MyLocationStyle {

    public MyLocationStyle myLocationType(int type) {
        return this;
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

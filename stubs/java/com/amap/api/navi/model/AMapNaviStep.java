// Stand-in for the AMap navigation SDK's AMapNaviStep: one straight step of a stand-in route.
package com.amap.api.navi.model;

import java.util.List;

public class AMapNaviStep {

    private final List<NaviLatLng> coords;
    private final int length;
    private final int time;

    public AMapNaviStep(List<NaviLatLng> coords, int length, int time) {
        this.coords = coords;
        this.length = length;
        this.time = time;
    }

    public List<NaviLatLng> getCoords() {
        return coords;
    }

    /** Metres. */
    public int getLength() {
        return length;
    }

    /** Seconds. */
    public int getTime() {
        return time;
    }
}

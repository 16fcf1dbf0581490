// Stand-in for the AMap navigation SDK's AMapNaviLocation: a fix as matched to the route being navigated.
package com.amap.api.navi.model;

public class AMapNaviLocation {

    private final NaviLatLng coord;
    private final float bearing;
    private final float speed;
    private final int curPointIndex;
    private final boolean matchNaviPath;

    /**
     * @param speed         km/h
     * @param curPointIndex index, within the current step, of the step point last passed
     */
    public AMapNaviLocation(NaviLatLng coord, float bearing, float speed, int curPointIndex, boolean matchNaviPath) {
        this.coord = coord;
        this.bearing = bearing;
        this.speed = speed;
        this.curPointIndex = curPointIndex;
        this.matchNaviPath = matchNaviPath;
    }

    public NaviLatLng getCoord() {
        return coord;
    }

    public float getBearing() {
        return bearing;
    }

    /** km/h. */
    public float getSpeed() {
        return speed;
    }

    public int getCurPointIndex() {
        return curPointIndex;
    }

    /** Whether the fix lies on the route. */
    public boolean isMatchNaviPath() {
        return matchNaviPath;
    }
}

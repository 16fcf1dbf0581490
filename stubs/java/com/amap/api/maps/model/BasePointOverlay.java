// Stand-in for the AMap SDK's BasePointOverlay: a point overlay whose info window can be shown.
package com.amap.api.maps.model;

public abstract class BasePointOverlay {

    /** Display only: the stand-in map draws nothing. */
    public void showInfoWindow() {
    }
}

// Stand-in for the AMap SDK's BasePointOverlay: a point overlay whose info window can be shown.
package com.amap.api.maps.model;

public abstract class BasePointOverlay {

    private boolean infoWindowShown;

    public void showInfoWindow() {
        infoWindowShown = true;
    }

    public boolean isInfoWindowShown() {
        return infoWindowShown;
    }
}

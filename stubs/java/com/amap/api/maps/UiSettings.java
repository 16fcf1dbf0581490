// Stand-in for the AMap SDK's UiSettings: the map's control and gesture switches; accepted, with no effect on the stand-in map.
package com.amap.api.maps;

public class UiSettings {

    public void setZoomControlsEnabled(boolean enabled) {
    }

    public void setRotateGesturesEnabled(boolean enabled) {
    }

    public void setTiltGesturesEnabled(boolean enabled) {
    }
}

// Stand-in for the AMap navigation SDK's AMapNaviViewOptions: the navigation view's display switches; accepted, with no effect on the stand-in view.
package com.amap.api.navi;

import com.amap.api.navi.model.RouteOverlayOptions;

/**
 * Each setter here keeps nothing, unlike the SDK's class, which stores each option for the
 * navigation view to apply.
 */
public class AMapNaviViewOptions {

    public void setAfterRouteAutoGray(boolean value) {
    }

    public void setCompassEnabled(boolean value) {
    }

    public void setSettingMenuEnabled(boolean value) {
    }

    public void setAutoDrawRoute(boolean value) {
    }

    public void setLayoutVisible(boolean value) {
    }

    public void setTrafficBarEnabled(boolean value) {
    }

    public void setLaneInfoShow(boolean value) {
    }

    public void setCameraBubbleShow(boolean value) {
    }

    public void setAutoChangeZoom(boolean value) {
    }

    public void setAutoNaviViewNightMode(boolean value) {
    }

    public void setNaviNight(boolean value) {
    }

    public void setTrafficLayerEnabled(boolean value) {
    }

    public void setDrawBackUpOverlay(boolean value) {
    }

    public void setAutoLockCar(boolean value) {
    }

    public void setNaviArrowVisible(boolean value) {
    }

    public void setRealCrossDisplayShow(boolean value) {
    }

    public void setModeCrossDisplayShow(boolean value) {
    }

    public void setRouteOverlayOptions(RouteOverlayOptions options) {
    }
}

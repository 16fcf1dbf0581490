// Stand-in for the AMap navigation SDK's AMapNaviViewOptions: the navigation view's display switches, kept as set.
package com.amap.api.navi;

import com.amap.api.navi.model.RouteOverlayOptions;

public class AMapNaviViewOptions {

    private boolean afterRouteAutoGray;
    private boolean compassEnabled = true;
    private boolean settingMenuEnabled;
    private boolean autoDrawRoute = true;
    private boolean layoutVisible = true;
    private boolean trafficBarEnabled = true;
    private boolean laneInfoShow = true;
    private boolean cameraBubbleShow = true;
    private boolean autoChangeZoom = true;
    private boolean autoNaviViewNightMode;
    private boolean naviNight;
    private boolean trafficLayerEnabled = true;
    private boolean drawBackUpOverlay = true;
    private boolean autoLockCar = true;
    private boolean naviArrowVisible = true;
    private boolean realCrossDisplayShow = true;
    private boolean modeCrossDisplayShow = true;
    private RouteOverlayOptions routeOverlayOptions;

    public void setAfterRouteAutoGray(boolean value) {
        afterRouteAutoGray = value;
    }

    public void setCompassEnabled(boolean value) {
        compassEnabled = value;
    }

    public void setSettingMenuEnabled(boolean value) {
        settingMenuEnabled = value;
    }

    public void setAutoDrawRoute(boolean value) {
        autoDrawRoute = value;
    }

    public void setLayoutVisible(boolean value) {
        layoutVisible = value;
    }

    public void setTrafficBarEnabled(boolean value) {
        trafficBarEnabled = value;
    }

    public void setLaneInfoShow(boolean value) {
        laneInfoShow = value;
    }

    public void setCameraBubbleShow(boolean value) {
        cameraBubbleShow = value;
    }

    public void setAutoChangeZoom(boolean value) {
        autoChangeZoom = value;
    }

    public void setAutoNaviViewNightMode(boolean value) {
        autoNaviViewNightMode = value;
    }

    public void setNaviNight(boolean value) {
        naviNight = value;
    }

    public void setTrafficLayerEnabled(boolean value) {
        trafficLayerEnabled = value;
    }

    public void setDrawBackUpOverlay(boolean value) {
        drawBackUpOverlay = value;
    }

    public void setAutoLockCar(boolean value) {
        autoLockCar = value;
    }

    public void setNaviArrowVisible(boolean value) {
        naviArrowVisible = value;
    }

    public void setRealCrossDisplayShow(boolean value) {
        realCrossDisplayShow = value;
    }

    public void setModeCrossDisplayShow(boolean value) {
        modeCrossDisplayShow = value;
    }

    public void setRouteOverlayOptions(RouteOverlayOptions options) {
        routeOverlayOptions = options;
    }
}

/*
 * Holds the settings for the driver navigation view as plain fields with defaults, read and
 * written through getter and setter pairs. Setters store what they are given without checks, so
 * null is kept for the route overlay options and for either enum. Nothing in this class applies
 * the values; they only take effect where other code reads them back.
 */
package com.amap.logistics;

import com.amap.logistics.model.RouteOverlayOptions;

/**
 * 司机端导航视图配置，仅在navi模式下生效
 */
public class DriverNaviViewOptions {

    /**
     * 地图白天黑夜模式
     */
    public enum MapMode {
        /**
         * Day/night choice for the map while navigating; AUTO is the starting value of mapMode
         * below.
         */
        AUTO, DAY, NEIGHT
    }

    /**
     * 导航视角
     */
    public enum NaviAngleMode {
        /**
         * Camera heading rule during navigation; CAR_UP_MODE is the starting value of
         * naviAngleMode below.
         */
        CAR_UP_MODE, NORTH_UP_MODE
    }

    /**
     * Null until set, and the getter returns null as is. OverlayManager's constructor, if handed
     * null options, falls back to a new RouteOverlayOptions.
     */
    private RouteOverlayOptions routeOverlayOptions = null;
    /**
     * Of the boolean switches, only this one starts false; all the others start true.
     */
    private boolean showSettingMenu = false;
    private boolean showDefaultNaviLayout = true;
    private boolean trafficProgressBarEnable = true;
    private boolean driveWayViewEnable = true;
    private boolean showCameraBubble = true;
    private boolean autoChangeNaviZoom = true;
    private boolean showTrafficButton = true;
    private boolean showCrossImage = true;
    private boolean trafficLightsVisible = true;
    private MapMode mapMode = MapMode.AUTO;
    private NaviAngleMode naviAngleMode = NaviAngleMode.CAR_UP_MODE;

    public RouteOverlayOptions getRouteOverlayOptions() {
        return routeOverlayOptions;
    }

    public void setRouteOverlayOptions(RouteOverlayOptions routeOverlayOptions) {
        this.routeOverlayOptions = routeOverlayOptions;
    }

    public boolean isShowSettingMenu() {
        return showSettingMenu;
    }

    public void setShowSettingMenu(boolean showSettingMenu) {
        this.showSettingMenu = showSettingMenu;
    }

    public boolean isShowDefaultNaviLayout() {
        return showDefaultNaviLayout;
    }

    public void setShowDefaultNaviLayout(boolean showDefaultNaviLayout) {
        this.showDefaultNaviLayout = showDefaultNaviLayout;
    }

    public boolean isTrafficProgressBarEnable() {
        return trafficProgressBarEnable;
    }

    public void setTrafficProgressBarEnable(boolean trafficProgressBarEnable) {
        this.trafficProgressBarEnable = trafficProgressBarEnable;
    }

    public boolean isDriveWayViewEnable() {
        return driveWayViewEnable;
    }

    public void setDriveWayViewEnable(boolean driveWayViewEnable) {
        this.driveWayViewEnable = driveWayViewEnable;
    }

    public boolean isShowCameraBubble() {
        return showCameraBubble;
    }

    public void setShowCameraBubble(boolean showCameraBubble) {
        this.showCameraBubble = showCameraBubble;
    }

    public boolean isAutoChangeNaviZoom() {
        return autoChangeNaviZoom;
    }

    public void setAutoChangeNaviZoom(boolean autoChangeNaviZoom) {
        this.autoChangeNaviZoom = autoChangeNaviZoom;
    }

    public boolean isShowTrafficButton() {
        return showTrafficButton;
    }

    public void setShowTrafficButton(boolean showTrafficButton) {
        this.showTrafficButton = showTrafficButton;
    }

    public boolean isShowCrossImage() {
        return showCrossImage;
    }

    public void setShowCrossImage(boolean showCrossImage) {
        this.showCrossImage = showCrossImage;
    }

    public boolean isTrafficLightsVisible() {
        return trafficLightsVisible;
    }

    public void setTrafficLightsVisible(boolean trafficLightsVisible) {
        this.trafficLightsVisible = trafficLightsVisible;
    }

    public MapMode getMapMode() {
        return mapMode;
    }

    /**
     * setMapMode(null) is stored unchanged, so getMapMode can return null after it.
     */
    public void setMapMode(MapMode mapMode) {
        this.mapMode = mapMode;
    }

    public NaviAngleMode getNaviAngleMode() {
        return naviAngleMode;
    }

    /**
     * Like setMapMode, this accepts null and stores it unchanged.
     */
    public void setNaviAngleMode(NaviAngleMode naviAngleMode) {
        this.naviAngleMode = naviAngleMode;
    }
}

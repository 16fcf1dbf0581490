// Stand-in for the AMap navigation SDK's AMapNaviViewListener: events of the navigation view.
package com.amap.api.navi;

public interface AMapNaviViewListener {

    void onNaviSetting();

    /** True when the back press was handled. */
    boolean onNaviBackClick();

    void onNaviCancel();

    void onNaviMapMode(int naviMode);

    void onNaviTurnClick();

    void onNextRoadClick();

    void onScanViewButtonClick();

    void onLockMap(boolean isLock);

    void onNaviViewLoaded();

    void onMapTypeChanged(int mapType);

    void onNaviViewShowMode(int showMode);
}

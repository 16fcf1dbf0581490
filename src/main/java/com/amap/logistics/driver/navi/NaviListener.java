/*
 * Callback contract for business-level navigation events. An implementation receives route
 * calculation results, route selection and route changes, location and guidance updates,
 * congestion and traffic notices, arrival at waypoints or at the destination, the end of emulated
 * navigation, and changes in GPS signal strength.
 */
package com.amap.logistics.driver.navi;

import com.amap.api.navi.model.AMapCalcRouteResult;
import com.amap.api.navi.model.AMapNaviLocation;
import com.amap.api.navi.model.NaviCongestionInfo;
import com.amap.api.navi.model.NaviInfo;

/**
 * 业务导航层回调，由{@link DriverNaviHelper}从导航引擎事件转来
 */
public interface NaviListener {

    /**
     * 多条路线时选定的路线
     */
    void onSelectRouteId(int routeId);

    void onCalculateRouteSuccess(AMapCalcRouteResult result);

    void onCalculateRouteFailure(AMapCalcRouteResult result);

    /**
     * 导航路线变化（新算出的路线），需要重绘
     */
    void onRouteChanged();

    void onNaviInfoUpdate(NaviInfo naviInfo);

    void onLocationChange(AMapNaviLocation location);

    void onNaviStarted();

    void onCongestionInfoUpdate(NaviCongestionInfo congestionInfo);

    void onTrafficStatusUpdate();

    void onEndEmulatorNavi();

    void onArriveDestination();

    void onArrivedWayPoint();

    void onGpsSignalWeak(boolean weak);
}

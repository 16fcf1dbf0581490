/*
 * Registers itself with a navigation engine in the constructor and relays a subset of engine
 * events to one NaviListener. Each relayed callback fetches its listener through target(), which
 * yields null until setOrderInfo gives a non-null order. Some events are reshaped on the way: a
 * route result also fires onRouteChanged, a route id array shrinks to its first id, and the start
 * type and way point id are dropped. destroy unregisters the bridge and nulls its references.
 */
package com.amap.logistics.driver.navi;

import com.amap.api.navi.AMapNavi;
import com.amap.api.navi.AMapNaviListener;
import com.amap.api.navi.model.AMapCalcRouteResult;
import com.amap.api.navi.model.AMapLaneInfo;
import com.amap.api.navi.model.AMapModelCross;
import com.amap.api.navi.model.AMapNaviCameraInfo;
import com.amap.api.navi.model.AMapNaviCross;
import com.amap.api.navi.model.AMapNaviLocation;
import com.amap.api.navi.model.AMapNaviRouteNotifyData;
import com.amap.api.navi.model.AMapNaviTrafficFacilityInfo;
import com.amap.api.navi.model.AMapServiceAreaInfo;
import com.amap.api.navi.model.AimLessModeCongestionInfo;
import com.amap.api.navi.model.AimLessModeStat;
import com.amap.api.navi.model.NaviInfo;
import com.amap.logistics.model.OrderInfo;

/**
 * 导航监听桥接：注册到导航引擎，把引擎事件转给{@link NaviListener}。
 * Events are handed on only while an order is set, as the engine is shared with the app.
 */
public class DriverNaviHelper implements AMapNaviListener {

    /**
     * May be null; then nothing is registered and destroy skips the unregister call.
     */
    private AMapNavi naviEngine;
    private NaviListener listener;
    /**
     * Only checked for null; its contents are never read here.
     */
    private OrderInfo orderInfo;

    public DriverNaviHelper(AMapNavi naviEngine, NaviListener listener) {
        this.naviEngine = naviEngine;
        this.listener = listener;
        if (naviEngine != null) {
            // Registration happens at construction, so events can arrive before setOrderInfo;
            // target() drops those.
            naviEngine.addAMapNaviListener(this);
        }
    }

    public void setOrderInfo(OrderInfo orderInfo) {
        this.orderInfo = orderInfo;
    }

    /**
     * 从导航引擎注销
     */
    public void destroy() {
        if (naviEngine != null) {
            naviEngine.removeAMapNaviListener(this);
            naviEngine = null;
        }
        // Clearing listener and orderInfo makes target() return null, so an event still in flight
        // after unregistering is dropped.
        listener = null;
        orderInfo = null;
    }

    /**
     * Returns the listener only while an order is set. With no order, or after destroy, it returns
     * null and the caller skips the event.
     */
    private NaviListener target() {
        return orderInfo == null ? null : listener;
    }

    @Override
    public void onCalculateRouteSuccess(AMapCalcRouteResult routeResult) {
        NaviListener l = target();
        if (l != null) {
            // onRouteChanged always follows the result callback, so the listener has the route
            // result before it is told the route changed.
            l.onCalculateRouteSuccess(routeResult);
            l.onRouteChanged();
        }
    }

    @Override
    public void onCalculateRouteSuccess(int[] routeIds) {
        NaviListener l = target();
        // Only the first id is passed on; a null or empty array is ignored.
        if (l != null && routeIds != null && routeIds.length > 0) {
            l.onSelectRouteId(routeIds[0]);
        }
    }

    @Override
    public void onCalculateRouteFailure(AMapCalcRouteResult routeResult) {
        NaviListener l = target();
        if (l != null) {
            l.onCalculateRouteFailure(routeResult);
        }
    }

    @Override
    public void onNaviInfoUpdate(NaviInfo naviInfo) {
        NaviListener l = target();
        if (l != null) {
            l.onNaviInfoUpdate(naviInfo);
        }
    }

    @Override
    public void onLocationChange(AMapNaviLocation location) {
        NaviListener l = target();
        if (l != null) {
            l.onLocationChange(location);
        }
    }

    @Override
    public void onStartNavi(int type) {
        NaviListener l = target();
        if (l != null) {
            l.onNaviStarted();
        }
    }

    @Override
    public void onTrafficStatusUpdate() {
        NaviListener l = target();
        if (l != null) {
            l.onTrafficStatusUpdate();
        }
    }

    @Override
    public void onEndEmulatorNavi() {
        NaviListener l = target();
        if (l != null) {
            l.onEndEmulatorNavi();
        }
    }

    @Override
    public void onArriveDestination() {
        NaviListener l = target();
        if (l != null) {
            l.onArriveDestination();
        }
    }

    @Override
    public void onArrivedWayPoint(int wayID) {
        NaviListener l = target();
        if (l != null) {
            // wayID is dropped, so the listener learns that a way point was reached but not which
            // one.
            l.onArrivedWayPoint();
        }
    }

    @Override
    public void onGpsSignalWeak(boolean weak) {
        NaviListener l = target();
        if (l != null) {
            l.onGpsSignalWeak(weak);
        }
    }

    // The engine events below carry nothing the business layer uses.

    @Override
    public void onInitNaviFailure() {
    }

    @Override
    public void onInitNaviSuccess() {
    }

    @Override
    public void onGetNavigationText(int type, String text) {
    }

    @Override
    public void onGetNavigationText(String text) {
    }

    @Override
    public void onCalculateRouteFailure(int errorInfo) {
    }

    @Override
    public void onReCalculateRouteForYaw() {
    }

    @Override
    public void onReCalculateRouteForTrafficJam() {
    }

    @Override
    public void onGpsOpenStatus(boolean enabled) {
    }

    @Override
    public void updateCameraInfo(AMapNaviCameraInfo[] infoArray) {
    }

    @Override
    public void updateIntervalCameraInfo(AMapNaviCameraInfo startCameraInfo, AMapNaviCameraInfo endCameraInfo, int status) {
    }

    @Override
    public void onServiceAreaUpdate(AMapServiceAreaInfo[] infoArray) {
    }

    @Override
    public void showCross(AMapNaviCross cross) {
    }

    @Override
    public void hideCross() {
    }

    @Override
    public void showModeCross(AMapModelCross modelCross) {
    }

    @Override
    public void hideModeCross() {
    }

    @Override
    public void showLaneInfo(AMapLaneInfo[] laneInfos, byte[] laneBackgroundInfo, byte[] laneRecommendedInfo) {
    }

    @Override
    public void showLaneInfo(AMapLaneInfo laneInfo) {
    }

    @Override
    public void hideLaneInfo() {
    }

    @Override
    public void notifyParallelRoad(int parallelRoadType) {
    }

    @Override
    public void OnUpdateTrafficFacility(AMapNaviTrafficFacilityInfo[] infos) {
    }

    @Override
    public void OnUpdateTrafficFacility(AMapNaviTrafficFacilityInfo info) {
    }

    @Override
    public void updateAimlessModeStatistics(AimLessModeStat stat) {
    }

    @Override
    public void updateAimlessModeCongestionInfo(AimLessModeCongestionInfo info) {
    }

    @Override
    public void onPlayRing(int type) {
    }

    @Override
    public void onNaviRouteNotify(AMapNaviRouteNotifyData notifyData) {
    }
}

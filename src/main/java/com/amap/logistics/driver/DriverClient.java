/*
 * Declares the driver-side operations. Through default methods it also gives most of them a second
 * name that forwards to the matching abstract method with the same arguments; setOrderInfo,
 * destroy and getCarMarker have none. Implementing the abstract methods therefore supplies every
 * default one. Each default makes one call and returns its result where there is one.
 */
package com.amap.logistics.driver;

import android.content.Context;

import com.amap.api.maps.model.Marker;
import com.amap.api.navi.INaviInfoCallback;
import com.amap.logistics.AMapLogisticsClientException;
import com.amap.logistics.DriverClientManager;
import com.amap.logistics.model.OrderInfo;
import com.amap.logistics.model.WayPointInfo;

import java.util.List;

/**
 * 司机端逻辑接口，{@link DriverClientManager}的每个调用都经由此接口到达{@link DriverClientController}。
 * The controller implements the methods under its own names; the default methods give each one
 * the name the manager calls it by.
 */
public interface DriverClient {

    /**
     * The only method here declared to throw AMapLogisticsClientException.
     */
    void setOrderInfo(OrderInfo order) throws AMapLogisticsClientException;

    void setOrderState(int orderState);

    void setUploadEnabled(boolean enable);

    void setClientCallback(DriverClientManager.DriverClientCallback callback);

    void flushUpload();

    void hideOverlays();

    boolean isNaviActive();

    void showOverlays();

    void setWayPoints(List<WayPointInfo> wayPointInfos);

    void destroy();

    void startCarNavi(Context context, INaviInfoCallback naviCallback, DriverClientManager.NaviParams options);

    void recalculateRoute();

    void refreshOverlays();

    Marker getStartMarker();

    Marker getEndMarker();

    Marker getCarMarker();

    void setNaviStrategy(int naviStrategy);

    /**
     * 设置订单状态
     */
    default void setOrderStatus(int orderStatus) {
        setOrderState(orderStatus);
    }

    /**
     * 设置司机信息上报开关
     */
    default void enableDriverInfoUpload(boolean enabled) {
        setUploadEnabled(enabled);
    }

    default void setDriverClientCallback(DriverClientManager.DriverClientCallback callback) {
        setClientCallback(callback);
    }

    /**
     * 上报路况拥挤区域信息：立即上报轨迹，随之带上导航给出的拥堵信息
     */
    default void reportTrafficCongestionInfo() {
        // Same as flushUpload; nothing congestion-specific is done at this level.
        flushUpload();
    }

    /**
     * lite模式下导航视图不画车辆，由线路图层显示
     */
    default void change2LiteMode() {
        showOverlays();
    }

    default boolean canChangeView2NaviMode() {
        // Switching to navi mode is allowed exactly when isNaviActive returns true.
        return isNaviActive();
    }

    /**
     * navi模式下导航视图自己画路线与车辆，线路图层隐藏
     */
    default void change2NaviMode() {
        hideOverlays();
    }

    default void setShareOrderWayPoints(List<WayPointInfo> allOrders) {
        // The whole list goes to setWayPoints unchanged.
        setWayPoints(allOrders);
    }

    default void setNaviType(int naviType) {
        setNaviStrategy(naviType);
    }

    default void startNavi(Context context, INaviInfoCallback callback, DriverClientManager.NaviParams params) {
        startCarNavi(context, callback, params);
    }

    default void reCalculateNaviRoute() {
        recalculateRoute();
    }

    default void adjustMapViewState() {
        // Camera fitting is whatever refreshOverlays does; there is no separate logic here.
        refreshOverlays();
    }

    default Marker getStartPointMarker() {
        return getStartMarker();
    }

    default Marker getEndPointMarker() {
        return getEndMarker();
    }
}

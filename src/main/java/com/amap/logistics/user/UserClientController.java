/*
 * Contract for the user-side client. A caller sets a callback and an order, starts and stops
 * polling the driver's position, reads the start, end and car markers, re-fits the map, and
 * finally calls destroy.
 */
package com.amap.logistics.user;

import com.amap.api.maps.model.Marker;
import com.amap.logistics.AMapLogisticsClientException;
import com.amap.logistics.UserClientManager;
import com.amap.logistics.model.OrderInfo;

/**
 * 用户端逻辑接口，由{@link UserClient}实现
 */
public interface UserClientController {

    void setUserClientCallback(UserClientManager.UserClientCallback callback);

    void setOrderInfo(OrderInfo orderInfo) throws AMapLogisticsClientException;

    void startRefreshDriverPosition();

    void stopRefreshDriverPosition();

    Marker getStartPointMarker();

    Marker getEndPointMarker();

    Marker getCarMarker();

    void adjustMapViewState();

    void destroy();
}

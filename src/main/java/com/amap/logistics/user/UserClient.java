/*
 * Polls the driver's position for one order on the main thread and draws it. setOrderInfo resets
 * the overlays, and startRefreshDriverPosition posts the query runnable. The network manager then
 * delivers each RouteTrackResult to the handler, and onTrackResult draws the route, reports to the
 * callback and schedules the next query after the refresh interval. The loop is therefore paced by
 * when results arrive rather than by a fixed timer, and it stops when refreshing is cleared.
 * destroy stops polling, detaches the result handler and clears the overlays.
 */
package com.amap.logistics.user;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.logistics.AMapLogisticsClientException;
import com.amap.logistics.UserClientManager;
import com.amap.logistics.core.overlays.OverlayManager;
import com.amap.logistics.core.overlays.carmarker.CarMarker;
import com.amap.logistics.core.routeinfo.RouteInfo;
import com.amap.logistics.log.LogisticsLog;
import com.amap.logistics.model.OrderInfo;
import com.amap.logistics.model.RouteOverlayOptions;
import com.amap.logistics.net.track.query.RouteTrackInfo;
import com.amap.logistics.net.track.query.RouteTrackQuery;
import com.amap.logistics.net.track.query.RouteTrackResult;
import com.amap.logistics.user.request.PassengerNetManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户端（货主）逻辑：定时查询司机的位置与线路，绘制在地图上并回调路线状态
 */
public class UserClient implements UserClientController {

    /**
     * 查询结果码，未知错误
     */
    private static final int CODE_UNKNOWN = 1900;

    private final AMap map;
    private final RouteOverlayOptions options;
    private final PassengerNetManager netManager;
    private final Handler handler;
    private final RouteInfo routeInfo = new RouteInfo();
    private UserClientManager.UserClientCallback callback;
    private OrderInfo orderInfo;
    private OverlayManager overlayManager;
    private boolean refreshing = false;
    /**
     * Stays true until the first result drawn after each setOrderInfo; that result also re-fits
     * the map view.
     */
    private boolean firstPosition = true;

    /**
     * Does nothing until an order is set. The history flag is read from options on every run, so a
     * change to it takes effect at the next query.
     */
    private final Runnable query = new Runnable() {
        @Override
        public void run() {
            if (orderInfo != null) {
                netManager.queryRouteTrack(new RouteTrackQuery(orderInfo.getOrderId(), options.isDrawOrderHistoryTrack()));
            }
        }
    };

    public UserClient(Context context, AMap map, RouteOverlayOptions options) {
        this.map = map;
        // Null options fall back to defaults, so every later read of options finds a non-null
        // object.
        this.options = options == null ? new RouteOverlayOptions() : options;
        // Every message on this handler is treated as a query result, whatever its what code.
        // Running on the main looper keeps overlay and callback work on the UI thread.
        this.handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                onTrackResult((RouteTrackResult) msg.obj);
            }
        };
        netManager = new PassengerNetManager(context);
        netManager.resultHandler = handler;
    }

    @Override
    public void setUserClientCallback(UserClientManager.UserClientCallback callback) {
        this.callback = callback;
    }

    @Override
    public void setOrderInfo(OrderInfo order) throws AMapLogisticsClientException {
        if (order == null) {
            throw new AMapLogisticsClientException("订单信息为空，请正确设置订单信息");
        }
        if (TextUtils.isEmpty(order.getOrderId())) {
            throw new AMapLogisticsClientException("订单ID为空，请正确设置订单信息");
        }
        orderInfo = order;
        netManager.orderId = order.getOrderId();
        // Reset so that the first result for the new order re-fits the view. Old overlays are
        // cleared before new ones are made for the new start and end points.
        firstPosition = true;
        if (overlayManager != null) {
            overlayManager.clearAll();
        }
        if (map != null) {
            overlayManager = new OverlayManager(map, options,
                    order.getStartPoi() == null ? null : order.getStartPoi().getCoordinate(),
                    order.getEndPoi() == null ? null : order.getEndPoi().getCoordinate(),
                    false, false, true);
        }
    }

    @Override
    public void startRefreshDriverPosition() {
        refreshing = true;
        // Removing first keeps repeated start calls from queueing more than one pending query.
        handler.removeCallbacks(query);
        handler.post(query);
    }

    @Override
    public void stopRefreshDriverPosition() {
        refreshing = false;
        handler.removeCallbacks(query);
    }

    /**
     * 查询结果：绘制司机位置与线路并回调，随后按刷新间隔再查
     */
    private void onTrackResult(RouteTrackResult result) {
        if (refreshing) {
            // The next query is scheduled before the result is checked, so failures keep polling
            // too. With the default 5000 ms, a result handled at time t posts the next query at t
            // + 5000.
            handler.removeCallbacks(query);
            handler.postDelayed(query, options.getIntervalForRefreshDriverPosition());
        }
        if (result == null || result.trackInfo == null) {
            // A null result reports code 1900 with a fixed message.
            int code = result == null ? CODE_UNKNOWN : result.errorCode;
            String message = result == null ? "查询路线数据发生异常" : result.errorMessage;
            LogisticsLog.warn(false, netManager.orderId, "查询司机位置失败：" + code + "，" + message);
            if (callback != null) {
                callback.onError(code, message);
            }
            return;
        }
        RouteTrackInfo trackInfo = result.trackInfo;
        LatLng driver = trackInfo.getPositions().get(0);
        // The route drawn is the passed part (history or planned) followed by what remains.
        List<LatLng> points = new ArrayList<>(trackInfo.passedPoints);
        points.addAll(trackInfo.getRoute());
        routeInfo.setRoutePoints(points);
        // Index of the last passed point in the combined list: 3 passed plus 2 remaining gives 5
        // points and index 2, and no passed points gives -1.
        routeInfo.setPointIndex(trackInfo.passedPoints.size() - 1);
        routeInfo.setPosition(driver);
        routeInfo.setBearing(trackInfo.getBearing());
        routeInfo.setOrderState(trackInfo.getOrderState());
        if (overlayManager != null) {
            overlayManager.setOrderState(trackInfo.getOrderState());
            overlayManager.drawRoute(routeInfo, false);
            if (firstPosition) {
                overlayManager.refresh();
            }
        }
        firstPosition = false;
        if (callback != null) {
            callback.onRouteStatusChange(trackInfo.getOrderState(), driver, trackInfo.getSpeed(), trackInfo.getRemainingTime());
        }
    }

    @Override
    public Marker getStartPointMarker() {
        return overlayManager == null ? null : overlayManager.getStartMarker();
    }

    @Override
    public Marker getEndPointMarker() {
        return overlayManager == null ? null : overlayManager.getEndMarker();
    }

    @Override
    public Marker getCarMarker() {
        CarMarker carMarker = overlayManager == null ? null : overlayManager.getCarMarker();
        return carMarker == null ? null : carMarker.getMarker();
    }

    @Override
    public void adjustMapViewState() {
        if (overlayManager != null) {
            overlayManager.refresh();
        }
    }

    @Override
    public void destroy() {
        // A result already queued on the handler still runs onTrackResult. With refreshing false
        // it schedules nothing, and with the overlay manager null it draws nothing, but the
        // callback may still fire.
        stopRefreshDriverPosition();
        netManager.resultHandler = null;
        if (overlayManager != null) {
            overlayManager.clearAll();
            overlayManager = null;
        }
    }
}

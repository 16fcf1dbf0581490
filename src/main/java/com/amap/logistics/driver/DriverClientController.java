/*
 * Runs the driver side of a logistics order: it turns order info and order-state changes into
 * route calculations on the navigation engine, draws the path and car through OverlayManager, and
 * feeds the trace uploader. Public calls and engine callbacks share one DriverParams and one
 * RouteInfo, and mostly act by posting integer-coded messages to a private HandlerThread. Its
 * ActionHandler runs route calculation (104), redraw (105), trace uploads (100–103, 106), a
 * location watchdog (107/108) and car moves (109). RouteListener takes the navigation callbacks.
 * setOrderState builds its route label from the order id that setOrderInfo stores, and destroy
 * ends the thread and releases the engine.
 */
package com.amap.logistics.driver;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapException;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.BasePointOverlay;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.Poi;
import com.amap.api.navi.AMapNavi;
import com.amap.api.navi.INaviInfoCallback;
import com.amap.api.navi.model.AMapCalcRouteResult;
import com.amap.api.navi.model.AMapNaviLocation;
import com.amap.api.navi.model.AMapNaviPath;
import com.amap.api.navi.model.NaviCongestionInfo;
import com.amap.api.navi.model.NaviInfo;
import com.amap.logistics.AMapLogisticsClientException;
import com.amap.logistics.DriverClientManager;
import com.amap.logistics.DriverNaviView;
import com.amap.logistics.core.location.LocationTracker;
import com.amap.logistics.core.overlays.OverlayManager;
import com.amap.logistics.core.overlays.carmarker.CarMarker;
import com.amap.logistics.core.routeinfo.RouteInfo;
import com.amap.logistics.core.routeinfo.RouteSegment;
import com.amap.logistics.core.routeinfo.RouteStep;
import com.amap.logistics.core.waypoint.WayPoint;
import com.amap.logistics.driver.navi.DriverNaviHelper;
import com.amap.logistics.driver.navi.NaviListener;
import com.amap.logistics.driver.navi.NaviUtils;
import com.amap.logistics.driver.net.TraceUploadListener;
import com.amap.logistics.driver.net.TraceUploader;
import com.amap.logistics.driver.params.DriverParams;
import com.amap.logistics.driver.waypoint.WayPointManager;
import com.amap.logistics.log.LogisticsLog;
import com.amap.logistics.model.OrderInfo;
import com.amap.logistics.model.RouteOverlayOptions;
import com.amap.logistics.model.WayPointInfo;
import com.amap.logistics.utils.PrefsUtils;
import com.amap.logistics.utils.SdkUtils;
import com.autonavi.amap.mapcore.Inner_3dMap_location;

import java.util.ArrayList;
import java.util.List;

/**
 * 司机端内部控制器
 */
public class DriverClientController implements DriverClient {



    /**
     * 司机端参数类
     */
    private DriverParams params = new DriverParams();

    /**
     * 内部回调监听
     */
    private DriverClientManager.DriverClientCallback  clientCallback;

    /**
     * 地图实例
     */
    private AMap map;

    /**
     * 导航引擎实例
     */
    private AMapNavi naviEngine;

    /**
     * 地图图层参数对象
     */
    private RouteOverlayOptions options;

    /**
     * 司机端定位获取实例
     */
    private LocationTracker locationTracker;

    /**
     * 导航监听回调
     */
    private RouteListener routeListener;

    /**
     * 司机端逻辑线程的 Handler
     */
    private ActionHandler actionHandler;

    /**
     * 轨迹上传器
     */
    private TraceUploader traceUploader;

    /**
     * 轨迹上传回调监听器
     */
    private TraceUploadListener traceListener;

    /**
     * 导航监听桥接器（业务导航层）
     */
    private DriverNaviHelper naviHelper;

    /**
     * 线路信息对象，包含路线点信息
     */
    private RouteInfo routeInfo;

    /**
     * 司机端逻辑处理线程
     */
    private ActionThread actionThread;

    /**
     * 司机端线路图层处理器
     */
    private OverlayManager overlayManager;

    /**
     * 订单信息对象
     */
    private OrderInfo orderInfo;

    /**
     * 订单途经点集合
     */
    private List<Poi> wayPoints;

    /**
     * 订单途经点管理对象
     */
    private WayPointManager wayPointManager;

    /**
     * 司机端导航视图
     */
    private DriverNaviView naviView = null;

    /**
     * 当前需要适配（到达和重新计算线路）的途经点
     */
    private WayPoint currentWayPoint = null;
    /**
     * 是否需要上传轨迹
     */
    private boolean uploadEnabled = false;


    /**
     * Builds the controller on a bare map. A null options argument is replaced by default
     * RouteOverlayOptions, so later code calls options methods without a null check. appContext
     * must be set before initComponents, because the trace uploader, the navigation engine and the
     * location tracker are all created from it; a null context leaves it null.
     */
    public DriverClientController(Context context, AMap map, RouteOverlayOptions options) {
        this.map = map;
        if (options == null) {
            this.options = new RouteOverlayOptions();
        } else {
            this.options = options;
        }
        if (context != null) {
            this.appContext = context.getApplicationContext();
        }
        initComponents();
    }

    /**
     * Builds the controller around a DriverNaviView and takes the map from that view. The view
     * receives the options argument as passed, which may be null, while this.options falls back to
     * defaults below.
     */
    public DriverClientController(Context context, DriverNaviView naviView,
                                  RouteOverlayOptions options) {
        this.naviView = naviView;
        if (naviView != null) {
            this.map = naviView.getMap();
            this.naviView.setRouteOverlayOptions(options);
        }
        if (options == null) {
            this.options = new RouteOverlayOptions();
        } else {
            this.options = options;
        }
        if (context != null) {
            this.appContext = context.getApplicationContext();
        }
        initComponents();
        // Setting this after initComponents still works, because its reader here, OverlayManager,
        // is only created later in initOverlay or drawRoutes.
        params.useNaviView = true;
    }

    /**
     * Wires the components once per controller. The worker thread must be started before
     * getLooper, which waits for that thread to prepare its looper. If AMapNavi.getInstance
     * throws, naviEngine stays null, DriverNaviHelper receives null, and later code relies on its
     * null checks. An info window adapter from options wins over RouteListener.
     */
    private void initComponents() {
        actionThread = new ActionThread("DriverClientActionThread");
        actionThread.start();
        actionHandler = new ActionHandler(actionThread.getLooper());

        traceUploader = new TraceUploader(this, appContext);
        traceListener = new TraceUploadListener(this);
        traceUploader.setUploadListener(traceListener.getListener());
        try {
            naviEngine = AMapNavi.getInstance(appContext);
        } catch (AMapException e) {
            e.printStackTrace();
        }
        routeListener = new RouteListener();
        naviHelper = new DriverNaviHelper(naviEngine, routeListener);

        routeInfo = new RouteInfo();

        wayPointManager = new WayPointManager();

        if (map != null) {
            if (options != null && options.getInfoWindowAdapter() != null) {
                map.setInfoWindowAdapter(options.getInfoWindowAdapter());
            } else {
                map.setInfoWindowAdapter(routeListener);
            }
        }


        // Tracking starts before any order exists; locationListener drops every update until an
        // order with vehicle info and a positive state are set.
        startLocationTracking();
    }

    /**
     * 设置订单信息。
     *
     * @param order
     * @throws AMapLogisticsClientException
     */
    @Override
    public final void setOrderInfo(OrderInfo order) throws AMapLogisticsClientException {

        //校验订单信息
        validateOrderInfo(order);
        // validateOrderInfo runs first, so a null order or an empty order id throws before any
        // field here changes. The start and end POIs are copied for initOverlay, refreshRoute and
        // drawRoutes.
        params.startPoi = order.getStartPoi();
        params.endPoi = order.getEndPoi();
        wayPoints = order.getWayPoints();
        //更新途经点信息
        if (wayPointManager != null) {
            // The order's list goes to WayPointManager; drawRoutes and refreshWayPointOverlay read
            // way points only through the manager.
            wayPointManager.setWayPoints(wayPoints);
        }
        // initOrderInfo catches every Throwable, so from here on failures are logged rather than
        // thrown to the caller.
        initOrderInfo(order);
    }

    /**
     * 校验订单信息
     *
     * @param order
     * @throws AMapLogisticsClientException
     */
    private void validateOrderInfo(OrderInfo order) throws AMapLogisticsClientException {
        // Logs a warning and throws AMapLogisticsClientException for a null order or an empty
        // order id. Only an order that passes both checks reaches the trace uploader and the
        // orderInfo field.
        if (order == null) {
            LogisticsLog.warn(true, "",
                    "设置订单信息，订单信息为空！！");

            throw new AMapLogisticsClientException("订单信息为空，请正确设置订单信息");
        } else {
            if (TextUtils.isEmpty(order.getOrderId())) {
                LogisticsLog.warn(true, "",
                        "设置订单信息，订单ID为空！！");
                throw new AMapLogisticsClientException("订单ID为空，请正确设置订单信息");
            }
        }
        if(traceUploader != null){
            traceUploader.setOrderInfo(order);
        }


        orderInfo = order;
    }


    private void initOrderInfo(OrderInfo order) {
        try {
            // startCarNavi and locationListener test params.orderInfo, so they treat the order as
            // set only once this line has run.
            params.orderInfo = order;
            params.orderType = order.getOrderType();
            params.orderId = order.getOrderId();
            params.mpid = order.getMpid();
            LogisticsLog.info(true, params.orderId,
                    "initOrderInfo 初始化订单信息, orderID: " + order.getOrderId());
            if (naviEngine != null) {
                // Car info for route calculation is derived from the order before any route is
                // requested; the request itself comes from setOrderState.
                naviEngine.setCarInfo(NaviUtils.buildCarInfo(order));

                try {
                    // Writes the vehicle usage from the order's vehicle info into the engine's XML
                    // configuration; an AMapException is printed and the remaining steps still
                    // run.
                    AMapNavi.getInstance(appContext).configXMLElementAttrib(
                            2, "vehicle", "usage",
                            String.valueOf(params.orderInfo.getVehicleInfo().getVehicleUsage()));
                } catch (AMapException e) {
                    e.printStackTrace();
                }
            }
            //订单类型为 0 时初始化起终点图层
            if (params.orderType == 0) {
                // Only order type 0 creates the start and end overlays here; for other types
                // OverlayManager is first created in drawRoutes once a path exists.
                initOverlay();
            }
            if (routeInfo != null) {
                routeInfo.setOrderType(order.getOrderType());
            }
            if (naviHelper != null) {
                naviHelper.setOrderInfo(order);
            }
            // Does nothing when the constructor already obtained a tracker; it only acts if that
            // earlier getInstance call returned null.
            startLocationTracking();
            // Queues message 100, which makes the action thread call traceUploader.refresh with
            // the new order in place.
            sendRefreshMessage();
        } catch (Throwable e) {

            LogisticsLog.error(true, params.orderId, DriverClientController.class.getName(),
                    "initOrderInfo",
                    "initOrderInfo 发生异常！", e);
        }
    }

    /**
     * 初始化起终点图层
     */

    private void initOverlay() {
        // The flag makes refreshRoute re-apply the start and end positions after each redraw.
        // OverlayManager is created only once; later calls move the existing markers, and a null
        // POI passes a null position. Without a map nothing is drawn, yet the flag is still set.
        params.startEndPointsSet = true;
        LatLng startLatLng = null;
        LatLng endLatLng = null;
        if (params.startPoi != null) {
            startLatLng = params.startPoi.getCoordinate();
        }

        if (params.endPoi != null) {
            endLatLng = params.endPoi.getCoordinate();
        }

        if (map != null) {
            if (overlayManager == null) {
                overlayManager = new OverlayManager(map, options,
                        startLatLng,
                        endLatLng,
                        true, params.useNaviView, params.useStartEndMarkers);
            } else {
                overlayManager.setStartPosition(startLatLng);
                overlayManager.setEndPosition(endLatLng);
            }
        }

    }

    @Override
    public final void setOrderState(int orderState) {
        // Stored before the switch, because the enter methods read params.orderState rather than
        // the argument.
        params.orderState = orderState;
        try {
            params.routeRequested = true;
            LogisticsLog.info(true, params.orderId,
                    "更新订单状态： " + orderState);
            if (naviEngine != null) {
                // The label ties route requests to the order and state: order "A12" in state 3
                // gives "A12_3". onCalculateRouteSuccess in state 3 drops any path whose label
                // differs, so a route computed for an earlier state is discarded.
                params.labelId = params.orderId + "_" + orderState;
                naviEngine.setLabelId(params.labelId);
            }

            // State 1 requests a route after 100 ms. State 2 stops navigation and clears the
            // route. State 3 resets the route, then sets or clears the mpid and either requests a
            // route or stops trace upload. State 4 stops tracking and clears overlays. Any other
            // value is only recorded in RouteInfo.
            switch (orderState) {
                case 1:
                    enterPickupState();
                    break;

                case 2:
                    enterWaitingState();
                    break;

                case 3:
                    enterDeliveryState();
                    break;

                case 4:
                    enterCompletedState();
                    break;
                default:
                    routeInfo.setOrderState(orderState);
                    break;

            }

            if (naviView != null) {
                naviView.changeViewMode(DriverNaviView.VIEW_MODE_LITE);
            }
        } catch (Throwable e) {


            LogisticsLog.error(true, params.orderId,
                    "DriverClientController",
                    "setOrderState",
                    "setOrderState 异常！",
                    e);
        }

    }

    /**
     * 设置轨迹上传开关。
     *
     * @param enable 轨迹上传开关  true 开启，false 关闭。默认false。
     */
    @Override
    public final void setUploadEnabled(boolean enable) {
        // Only gates sendUploadRequest, which serves messages 102, 103 and 106; raw locations
        // still reach traceUploader.addLocation whenever the option switch checked in
        // locationListener allows it.
        uploadEnabled = enable;
    }
    @Override
    public final void setClientCallback(DriverClientManager.DriverClientCallback callback) {
        this.clientCallback = callback;
    }

    /**
     * 立即刷新上报轨迹。
     */
    @Override
    public final void flushUpload() {
        // Runs on the caller's thread, unlike the uploads driven by ActionHandler messages.
        if(traceUploader != null){
            traceUploader.flush();
        }
    }
    /**
     * 隐藏地图上的线路图层。
     */
    @Override
    public final void hideOverlays() {
        if(overlayManager != null){
            overlayManager.hide();
        }
    }

    /**
     * 是否处于导航状态。
     *
     * @return true 导航中，false 停止导航。
     */
    @Override
    public final boolean isNaviActive() {
        // Active in every state except 0 and 4, with one further exception: order type 0 in state
        // 2. For example, type 0 in state 2 gives false, type 1 in state 2 gives true, and any
        // type in state 4 gives false.
        boolean odbActive = params.orderState != 0 && params.orderState != 4;
        //订单类型为 0 且订单状态为 2 时不处于导航中
        return params.orderType != 0 || params.orderState != 2 ? odbActive : false;
    }

    /**
     * 显示地图上的线路图层。
     */
    @Override
    public final void showOverlays() {
        if(overlayManager != null){
            overlayManager.show();
        }
    }
    /********************************************************私有方法**********************************************************/

    /**
     * 订单进入等货状态
     */
    private void enterWaitingState() {
        // Order type 1 returns at once, so its state 2 does not even reach RouteInfo. A pending
        // route request 104 is removed first, so a queued calculation cannot restart navigation
        // after it is stopped below.
        if (params.orderType == 1) {
            return;
        }
        removePendingMessages(104);
        if (naviEngine != null) {
            naviEngine.stopNavi();
        }

        if (routeInfo != null) {
            routeInfo.clear();
        }
        //重置车辆绘制位置和轨迹图层到起点
        if (overlayManager != null) {
            overlayManager.reset();
        }

        if (naviView != null) {
            naviView.setRouteOverlayVisible(false);
        }
        // The overlay's order state is pushed only when RouteInfo holds no route points.
        routeInfo.setOrderState(params.orderState);
        List<LatLng> ps = routeInfo.getRoutePoints();
        if (ps == null || ps.size() == 0) {
            if (overlayManager != null) {
                overlayManager.setOrderState(params.orderState);
            }
        }
        // Message 102 runs upload with cancel true and invalidWaypoint false, provided uploads are
        // enabled.
        sendDelayedMessage(102, 0);
    }

    /**
     * 订单进入取货状态：清除导航中的 mpid 配置并发起算路
     */
    private void enterPickupState() {
        // naviStarted turns true again only when the engine reports onNaviStarted. The route mpid
        // attribute, which enterDeliveryState may have configured, is removed before the
        // calculation requested below.
        params.naviStarted = false;
        routeInfo.setOrderState(params.orderState);
        if (naviEngine != null) {
            boolean result = naviEngine.delateCustomXMLElementAttrib(
                    2, "route", "mpid");
            LogisticsLog.info(true, params.orderId,
                    "切换到送货状态，清除备选路线结果：" + String.valueOf(result));
        }
        // The 100 ms delay, combined with sendDelayedMessage removing any queued 104, collapses
        // quick successive requests into one calculation.
        sendDelayedMessage(104, 100);
    }

    /**
     * 订单进入送货状态：根据是否有 mpid 配置导航后算路或结束轨迹上传
     */
    private void enterDeliveryState() {
        // Type 1 orders return here with nothing changed. Otherwise the old route, remaining
        // distance and time, and the overlays are reset before the new leg.
        if (params.orderType == 1) {
            return;
        }
        params.naviStarted = false;
        if (routeInfo != null) {
            routeInfo.clear();
            routeInfo.setRemainingDistance(0);
            routeInfo.setRemainingTime(0);
        }
        if (overlayManager != null) {
            overlayManager.reset();
        }
        // Must run before routeInfo.setOrderState: persistOrderState compares against the state
        // RouteInfo still holds, and swapping the lines would make the two equal and skip storing
        // the start time.
        persistOrderState(params.orderState);
        routeInfo.setOrderState(params.orderState);


        // The whole mpid branch requires a trace uploader. Without an mpid, the route mpid element
        // is deleted and message 101 stops trace upload, with no route request from this method.
        // With an mpid, it is written into the route configuration, a pending stop (101) is
        // cancelled, and a route is requested at once.
        if (traceUploader != null) {
            if (TextUtils.isEmpty(params.mpid)) {

                boolean result = false;
                try {
                    result = AMapNavi.getInstance(appContext).delateCustomXMLElement(
                            2, "route", "mpid");
                } catch (AMapException e) {
                    e.printStackTrace();
                }
                LogisticsLog.info(true, params.orderId,
                        "切换到送货状态，没有mpid，清除导航里的配置，结果："
                                +String.valueOf(result));
                sendDelayedMessage(101, 0);
            } else {
                LogisticsLog.info(true, params.orderId,
                        "切换到送货状态，需要配置mpid：" +
                                params.mpid);
                try {
                    AMapNavi.getInstance(appContext).configXMLElementAttrib(
                            2, "route", "mpid",
                            params.mpid);
                } catch (AMapException e) {
                    e.printStackTrace();
                }
                removePendingMessages(101);
                sendDelayedMessage(104, 0);
            }

        }

    }

    /**
     * 订单进入完成状态
     */
    private void enterCompletedState() {
        // Tracking stops first so no further raw location reaches the uploader; then navigation
        // stops, a final upload (102) is queued, and the overlays are cleared and hidden.
        stopLocationTracking();
        routeInfo.setOrderState(params.orderState);
        if (naviEngine != null) {
            naviEngine.stopNavi();
        }

        sendDelayedMessage(102, 0);
        if (overlayManager != null) {
            overlayManager.setOrderState(params.orderState);
            overlayManager.clearAll();
            overlayManager.setRouteVisible(false);
            overlayManager.refresh();
        }

        if (naviView != null) {
            naviView.setRouteOverlayVisible(false);
        }
    }

    /**
     * 设置拼车途经点
     *
     * @param wayPointInfos
     */
    @Override
    public final void setWayPoints(List<WayPointInfo> wayPointInfos) {
        // Accepted only for order type 1; other types log a warning and return. A null or empty
        // list is ignored without any log.
        LogisticsLog.info(true, params.orderId,
                "设置拼车单的途经点信息");
        if (params.orderType != 1) {
            LogisticsLog.warn(true, params.orderId,
                    "订单类型[" + params.orderType + "] 无法设置拼车单途经点");

            return;
        }
        if (wayPointInfos != null && wayPointInfos.size() > 0) {
            if (wayPointManager != null) {
                wayPointManager.updateWayPoints(wayPointInfos, params);
            }
            sendRefreshMessage();
            // A route is recalculated only in states 1 and 3; in any other state the new way
            // points wait for the next route request.
            if (params.orderState == 1 ||
                    params.orderState == 3) {
                LogisticsLog.info(true, params.orderId,
                        "途径点更新，发送算路消息");
                sendDelayedMessage(104, 100);
                if (naviView != null) {
                    naviView.changeViewMode(DriverNaviView.VIEW_MODE_LITE);
                }
            }
        }
    }

    /**
     * 发送刷新消息，不移除已排队的同类消息。
     */
    private void sendRefreshMessage() {
        // remove is false here, so several refresh messages can sit in the queue and each one
        // calls flushTrace.
        Message message = Message.obtain();
        message.what = 100;
        postMessage(message, null, 0, false);
    }

    /**
     * 订单状态变化时记录并保存状态切换的时间戳
     */
    private void persistOrderState(int order) {
        // Acts only when RouteInfo's current state differs from the argument. The start time comes
        // from getRouteStartTime, or the current time when that is 0, and is stored in preferences
        // under the order id, where getRouteStartTime reads it back.
        if (routeInfo.getOrderState() != order) {
            long routeStartTime = getRouteStartTime();
            if (routeStartTime == 0) {
                routeStartTime = System.currentTimeMillis();
            }
            routeInfo.setStartTime(routeStartTime);
            PrefsUtils.put(appContext, "amap_logistics_config", params.orderId, routeStartTime);
        }
    }
    /**
     * 从存储信息中获取当前订单切换到这个状态的时间戳
     */
    public final long getRouteStartTime() {
        // Lookup order: params.routeStartTime when positive, then the preference stored under the
        // order id, then RouteInfo's start time, which is also the preference default. The stored
        // value is turned into text and parsed with Long.parseLong, so text that is not a long
        // throws NumberFormatException. If every source holds 0, the result is 0.
        if (params.routeStartTime > 0) {
            return params.routeStartTime;
        }
        String startTimeStr = String.valueOf(PrefsUtils.get(appContext, "amap_logistics_config", params.orderId, routeInfo.getStartTime()));

        long startTime = Long.parseLong(startTimeStr);
        if (startTime > 0) {
            return startTime;
        }
        return routeInfo.getStartTime();
    }
    /**
     * 移除当前 handler 中的任务
     * @param msg
     */
    private void removePendingMessages(int msg) {
        if (actionHandler == null) {
            return;
        }
        actionHandler.removeMessages(msg);
    }

    /**
     * 发送延时消息
     * @param msg
     * @param delay
     */
    public final void sendDelayedMessage(int msg, long delay) {
        // Always replaces queued messages with the same code, so only the latest request survives
        // and its delay restarts; two 104 posts 50 ms apart with a 100 ms delay give one
        // calculation about 150 ms after the first post.
        Message message = Message.obtain();
        message.what = msg;
        postMessage(message, null, delay, true);
    }

    /**
     * Shared path for every message post. Without a handler the message is silently dropped. With
     * remove true, queued messages with the same what are removed before sending; a delay of zero
     * or less sends at once, to the back of the queue.
     */
    private void postMessage(Message message, Bundle bundle, long delay, boolean remove) {
        if (actionHandler == null) {
            return;
        }
        if (remove) {
            actionHandler.removeMessages(message.what);
        }
        if (bundle != null) {
            message.setData(bundle);
        }
        if (delay > 0) {
            actionHandler.sendMessageDelayed(message, delay);
        } else {
            actionHandler.sendMessage(message);
        }
    }
    @Override
    public final void destroy() {
        // Teardown runs tracker, navigation helper and engine, view, then the worker thread.
        // quitSafely lets messages already due run and drops delayed ones, so a handler that still
        // runs sees naviEngine as null. appContext is cleared last.
        if (locationTracker != null) {
            locationTracker.destroy();

        }
        releaseNavi();
        if (naviView != null) {
            naviView.onDestroy();
            naviView = null;
        }
        if (actionThread != null) {
            actionThread.quitSafely();
        }

        appContext = null;
    }

    @Override
    public final void startCarNavi(Context context, INaviInfoCallback naviCallback, DriverClientManager.NaviParams options) {
        // Returns without notice unless the engine, the order and state 1 or 3 are all present;
        // the current labelId is passed along with the car info.
        if (naviEngine == null) {
            return;
        }
        if (params == null || params.orderInfo == null) {
            return;
        }
        if (params.orderState != 1 &&
                params.orderState != 3) {
            return;
        }
        NaviUtils.startCarNavi(context, naviCallback, options, naviEngine,
                params, wayPointManager,
                NaviUtils.buildCarInfo(params.orderInfo),
                params.labelId);
    }

    @Override
    public final void recalculateRoute() {
        // Both branches log and post the same delayed 104; only the log text depends on state 3
        // with specified routes enabled.
        params.routeRequested = true;
        StringBuilder sb = new StringBuilder();
        sb.append("主动发起重新算路");
        if (params.orderState == 3 && !params.specifiedRouteDisabled) {
            sb.append("，需要根据指定路线进行重算");
            LogisticsLog.info(true, params.orderId, sb.toString());
            sendDelayedMessage(104, 100);
        } else {
            LogisticsLog.info(true, params.orderId, sb.toString());
            sendDelayedMessage(104, 100);
        }
    }

    @Override
    public final void refreshOverlays() {
        if (overlayManager != null) {
            overlayManager.refresh();
        }
    }

    @Override
    public final Marker getStartMarker() {
        if (overlayManager != null) {
            return overlayManager.getStartMarker();
        }
        return null;
    }

    @Override
    public final Marker getEndMarker() {
        if (overlayManager != null) {
            return overlayManager.getEndMarker();
        }
        return null;
    }
    /**
     * Returns null until OverlayManager exists, or while it holds no car marker.
     */
    @Override
    public final Marker getCarMarker() {
        if (overlayManager != null) {
            CarMarker carMarker = overlayManager.getCarMarker();
            if (carMarker != null) {
                return carMarker.getMarker();
            }
        }
        return null;
    }

    @Override
    public final void setNaviStrategy(int naviStrategy) {
        // Stored in params and later passed to naviEngine.startNavi in onCalculateRouteSuccess.
        params.naviType = naviStrategy;
    }

    /**
     * The helper is destroyed before the engine. AMapNavi.destroy releases the shared engine
     * instance, and nulling the field makes null-checked callbacks and messages skip engine calls.
     */
    private void releaseNavi() {
        if (naviHelper != null) {
            naviHelper.destroy();
            naviHelper = null;
        }
        if (naviEngine != null) {
            AMapNavi.destroy();
            naviEngine = null;
        }
    }

    /**************************************************** 内部接口方法 *******************************************************/
    private void startLocationTracking() {
        // Creates the tracker once; if getInstance returns null the field stays null and a later
        // call tries again.
        if (locationTracker == null) {
            locationTracker = LocationTracker.getInstance(appContext);
            if (locationTracker != null) {
                locationTracker.addListener(locationListener);
                locationTracker.start();
            }
        }
    }

    /**
     * Removes the listener before stopping and keeps the tracker instance, which destroy releases.
     */
    private void stopLocationTracking() {
        if (locationTracker != null) {
            locationTracker.removeListener(locationListener);
            locationTracker.stop();
        }
    }

    /**
     * Feeds raw locations to the trace uploader with throttling. Checks run in order: no location,
     * no order or vehicle info, option switch off, no uploader or a state of 0 or below. After
     * that, at most one location passes per interval: with 5000 ms and the last one added at
     * t=10000, a location at t=14000 is dropped and one at t=15000 is added.
     */
    private LocationTracker.LocationListener locationListener = new LocationTracker.LocationListener() {
        @Override
        public final void onLocationChanged(Inner_3dMap_location location) {
            if (location == null) {
                return;
            }
            if (params.orderInfo == null || params.orderInfo.getVehicleInfo() == null) {
                return;
            }
            //轨迹上传开关
            if (!options.isDriverTraceUploadEnable()) {
                return;
            }
            //轨迹上传接口为空，或者订单状态不大于 0 时，不上传轨迹信息
            if (traceUploader == null || params.orderState <= 0) {
                return;
            }
            long intervalForUpload = options != null ?
                    options.getIntervalForDriverTraceUpload() : 5 * 1000;
            long now = System.currentTimeMillis();
            if (now - params.lastTraceUploadTime < intervalForUpload) {
                return;
            }
            traceUploader.addLocation(location);
            params.lastTraceUploadTime = now;
        }
    };

    /**
     * 上传开关打开时请求轨迹上传
     */
    private void sendUploadRequest(boolean cancel, boolean invalidWaypoint) {
        // With uploadEnabled false, the default, messages 102, 103 and 106 end here without
        // uploading.
        if (traceUploader != null && uploadEnabled) {
            traceUploader.upload(cancel,invalidWaypoint);
        }
    }

    /**
     * 刷新轨迹上传器
     */
    private void flushTrace() {
        if (traceUploader == null) {
            return;
        }
        traceUploader.refresh();
    }

    /**
     * 距上次上传未到上传间隔时延时重试，否则直接上传。
     */
    private void checkUploadDelay() {
        // Spaces uploads by params.uploadInterval. With an interval of 10000 ms and the last
        // upload 4000 ms ago, a pending 102 is removed and 106 is posted again after 6000 ms; once
        // the gap is reached, upload(true, true) runs. Without a handler the upload runs at once.
        long now = System.currentTimeMillis();
        long flagTime = now - params.lastUploadTime;
        if (flagTime < params.uploadInterval) {
            if (actionHandler != null) {
                actionHandler.removeMessages(102);
                sendDelayedMessage(106, params.uploadInterval - flagTime);
                return;
            }
        }
        sendUploadRequest(true, true);
    }

    /**
     * 刷新线路
     */
    private void refreshRoute() {
        // Skips the redraw when the engine's path has the path id RouteInfo already holds, so
        // repeated route-change messages for the same path do nothing.
        if (routeInfo != null && naviEngine != null) {
            AMapNaviPath path = naviEngine.getNaviPath();
            if (path != null && routeInfo.getPathId() == path.getPathid()) {
                return;
            }
        }
        drawRoutes();
        // After the redraw, the start and end positions are applied again whenever initOverlay has
        // run.
        if (params.startEndPointsSet && overlayManager != null) {
            LatLng s = null;
            LatLng e = null;

            if (params.startPoi != null) {
                s = params.startPoi.getCoordinate();
            }

            if (params.endPoi != null) {
                e = params.endPoi.getCoordinate();
            }
            overlayManager.setStartPosition(s);
            overlayManager.setEndPosition(e);
        }

        // routeRefreshTime opens a 60 s window in which uploadPosition uploads every 3000 ms. A
        // pending plain upload 102 is replaced by an immediate 103, upload with cancel false and
        // invalidWaypoint true.
        params.routeRefreshTime = System.currentTimeMillis();
        if (actionHandler != null) {
            actionHandler.removeMessages(102);
            sendDelayedMessage(103, 0);
        }
    }

    /**
     * 绘制线路
     */
    private void drawRoutes() {
        // Rebuilds RouteInfo and the route overlays from the engine's current path. Old route
        // lines are cleared and arrived is reset before the path is read, so a null path leaves
        // the map with no route. Any exception is logged and the redraw stops.
        try {
            if (routeInfo == null) {
                routeInfo = new RouteInfo();
            }

            if (overlayManager != null) {
                overlayManager.clearRoutes();
            }
            params.arrived = false;
            AMapNaviPath path = naviEngine.getNaviPath();
            if (path == null) {
                return;
            }
            // Seeds remaining distance with the uploader's driven distance before parsing; order
            // type 0 overwrites it with the full path length below when the route status is shown.
            syncRouteLength();
            NaviUtils.parsePath(path, routeInfo);
            List<WayPoint> wayPoints = null;
            if (wayPointManager != null) {
                wayPoints = wayPointManager.getWayPoints();
            }
            // When way points exist, segments are reset to an empty list before way-point
            // matching.
            if (wayPoints.size() > 0) {
                routeInfo.setSegments(new ArrayList<>());
            }
            // Matching runs for order type 1 even without way points, and for any order that has
            // way points.
            boolean flag = params.orderType == 1 ||
                    (wayPoints != null && wayPoints.size() > 0);
            if (flag) {
                NaviUtils.matchWayPoints(naviEngine,
                        path, routeInfo.getRoutePoints(), params,
                        wayPointManager, routeInfo);
            }

            //订单状态为 2 且设置了隐藏标记时不更新里程和时间信息
            boolean showRouteStatus = params.orderState == 2
                    && params.hideRouteStatusWhenWaiting == true ? false : true;
            if (showRouteStatus) {
                //订单类型为 0 时，使用整条路线的里程和时间
                if (params.orderType == 0) {
                    routeInfo.setRemainingDistance(path.getAllLength());
                    routeInfo.setRemainingTime(path.getAllTime());
                }
                if (clientCallback != null) {
                    clientCallback.onRouteStatusChange(routeInfo.getRemainingDistance(), routeInfo.getRemainingTime());
                }
            }

            if (map != null) {
                // Created here for orders that never ran initOverlay, such as types other than 0
                // on their first drawn route.
                if (overlayManager == null) {
                    LatLng s = null;
                    LatLng e = null;
                    if (params.startPoi != null) {
                        s = params.startPoi.getCoordinate();
                    }

                    if (params.endPoi != null) {
                        e = params.endPoi.getCoordinate();
                    }
                    overlayManager = new OverlayManager(map, options, s, e,
                            true, params.useNaviView, params.useStartEndMarkers);

                }

                // Drawn with arrived false, since it was reset above; way-point markers are
                // refreshed and the info window shown after the route.
                overlayManager.drawRoute(routeInfo, params.arrived);
                refreshWayPointOverlay();
                BasePointOverlay infoWindow = overlayManager.getInfoWindowOverlay();
                if (infoWindow != null) {
                    infoWindow.showInfoWindow();
                }
            }

        } catch (Throwable e) {

            LogisticsLog.error(true, params.orderId,
                    "DriverClientController",
                    "drawRoutes",
                    "drawRoutes 异常",
                    e);

        }
    }

    /**
     * Without start and end markers, the end way point is appended to the list and drawn as a way
     * point; with them, the start and end markers carry the matching way points' marker data as
     * their object. Runs after each redraw and each way-point arrival.
     */
    private void refreshWayPointOverlay() {

        if ((wayPointManager != null)
                && (overlayManager != null)) {
            List<WayPoint> wayPoints = wayPointManager.getWayPoints();
            if (!params.useStartEndMarkers) {
                wayPoints.add(params.endWayPoint);
            } else {
                Marker start = overlayManager.getStartMarker();
                if (start != null && params.startWayPoint != null) {
                    start.setObject(params.startWayPoint.getMarkerData());
                }

                Marker end = overlayManager.getEndMarker();
                if (end != null && params.endWayPoint != null) {
                    end.setObject(params.endWayPoint.getMarkerData());
                }
            }
            overlayManager.setWayPoints(wayPoints, wayPointManager.getArrivedWayPoints());
        }
    }


    /**
     * 同步里程
     */
    private void syncRouteLength() {
        if (traceUploader != null) {
            routeInfo.setRemainingDistance(traceUploader.getDrivenDistance());
        }
    }
    /**
     * 发起导航算路
     */
    private void startNavigation() {
        // Runs on the action thread for message 104; RouteListener implements the success and
        // failure callbacks that handle the result.
        NaviUtils.calculateRoute(naviEngine, params, wayPointManager, clientCallback);
    }

    /**
     * 结束轨迹上传
     */
    private void stopTraceUpload() {
        if (traceUploader != null) {
            traceUploader.stop();
        }
    }
    /**
     * 地图展示的匹配点移动，包括坐标的计算和上传
     * @param bearing 点的转向角度
     * @param latLng 匹配点的位置
     * @param index 匹配点在 naviPath 轨迹上的坐标索引
     * @param updateMatch 位置是否匹配导航路线
     * @param needUpload 是否不受时间间隔限制立即更新图层位置
     */
    private void uploadPosition(final float bearing,
                                final LatLng latLng,
                                final int index,
                                final boolean updateMatch,
                                final boolean needUpload) {
        // Two independent throttles. The map position moves at most every 3000 ms, measured from
        // RouteInfo's position time, unless needUpload asks for an immediate move. The upload
        // request 102 goes out at most every uploadInterval ms, cut to 3000 ms within 60 s of a
        // route refresh or after arrival; with uploadInterval 10000, a refresh 20 s ago and the
        // last upload 3500 ms ago, min is 3000 and 102 is posted.
        try {
            // A zero latitude or longitude is treated as no position and dropped.
            if (latLng.latitude == 0 || latLng.longitude == 0) {
                return;
            }
            if (routeInfo == null) {
                routeInfo = new RouteInfo();
            }

            //新点的位置和转向均与上一个点一致时，不处理
            if (latLng.equals(routeInfo.getPosition()) && bearing == routeInfo.getBearing()) {
                return;
            }

            if (map != null && overlayManager != null) {
                long shift = System.currentTimeMillis() - routeInfo.getPositionTime();
                //位置更新时间间隔不小于3秒，或要求立即更新时，才执行图层中的位置更新
                if (shift >= 3000 || needUpload) {
                    // A true result means a midpoint move was queued and the real point is posted
                    // 50 ms later; since remove is true, any 109 still queued is dropped when this
                    // one is posted.
                    boolean intStep = tryAnimatePosition(needUpload, latLng, index, updateMatch);

                    routeInfo.setBearing(bearing);
                    routeInfo.setPosition(latLng);
                    routeInfo.setPointIndex(index);
                    routeInfo.setMatched(updateMatch);

                    Bundle bundle = new Bundle();
                    // The animation length is the time since the last map position, cast to int;
                    // the move is animated only when needUpload is false.
                    bundle.putInt("animationDuration", (int) shift);
                    bundle.putBoolean("isDoAnimate", !needUpload);
                    Message message = Message.obtain();
                    message.what = 109;
                    postMessage(message, bundle, intStep ? 50 : 0, true);
                }
            }
            long timestamp = System.currentTimeMillis();
            int min = params.uploadInterval;
            if (timestamp - params.routeRefreshTime < 60 * 1000
                    || params.arrived) {
                min = 3000;
            }
            if (timestamp - params.lastPositionUploadTime >= min) {
                // Written here too, so RouteInfo holds the latest point when 102 runs even if the
                // map update above was held back by its 3 s throttle.
                routeInfo.setBearing(bearing);
                routeInfo.setPosition(latLng);
                sendDelayedMessage(102, 0);
                params.lastPositionUploadTime = System.currentTimeMillis();
            }
        } catch (Throwable e) {

            LogisticsLog.error(true, params.orderId,
                    "DriverClientController",
                    "uploadPosition",
                    "uploadPosition 异常！",
                    e);
        }
    }

    /* 添加中间点位置更新，使车辆移动更加流畅*/
    private boolean tryAnimatePosition(boolean validWaypoint,
                                       LatLng latLng, int index, boolean updateMatch) {
        // The parameter named validWaypoint receives needUpload. Only when the new point has the
        // same route index as the previous one is RouteInfo moved to the midpoint, e.g. (30.0,
        // 120.0) and (30.2, 120.4) give (30.1, 120.2). isDoAnimate is always false on this path,
        // because validWaypoint is true here.
        if (!validWaypoint) {
            return false;
        }
        if (index == routeInfo.getPointIndex()) {
            double latitude = latLng.latitude + routeInfo.getPosition().latitude;
            double longtitude = latLng.longitude + routeInfo.getPosition().longitude;
            latitude /= 2;
            longtitude /= 2;

            routeInfo.setPosition(new LatLng(latitude, longtitude));
            routeInfo.setMatched(updateMatch);
            Bundle bundle = new Bundle();
            bundle.putInt("animationDuration", 0);
            bundle.putBoolean("isDoAnimate", !validWaypoint);
            Message message = Message.obtain();
            message.what = 109;
            postMessage(message, bundle, 0, true);
            return true;
        }
        return false;
    }

    /**
     * 将位置计算结果传递给地图展示层
     * @param bundle
     */
    private void applyAnimation(Bundle bundle) {
        // Runs on the action thread for message 109. Missing keys default to a 3000 ms duration
        // with animation on; the bundle carries only timing, and the car is moved using RouteInfo.
        if (bundle == null) {
            return;
        }
        int intExtra = bundle.getInt("animationDuration", 3000);
        boolean boolExtra = bundle.getBoolean("isDoAnimate", true);
        if (overlayManager != null) {
            overlayManager.moveCar(routeInfo, false, params.arrived, intExtra, boolExtra);
        }
    }

    /**
     * Application context taken in the constructor; null when none was given, and cleared by
     * destroy.
     */
    private Context appContext;

    /**
     * Worker thread whose looper serves ActionHandler. Logging is initialized in onLooperPrepared,
     * on this thread, before any message is handled. run prints a Throwable that escapes the loop,
     * and after that the looper no longer runs.
     */
    private final class ActionThread extends HandlerThread {
        ActionThread(String name) {
            super(name);
        }

        @Override
        protected final void onLooperPrepared() {
            try {
                super.onLooperPrepared();
                LogisticsLog.init(appContext, true);
                LogisticsLog.info(true, "",
                        "司机端初始化");
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }

        @Override
        public final void run() {
            try {
                super.run();
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 司机端逻辑消息处理器
     */
    private final class ActionHandler extends Handler {
        final String logTag = "DriverClientController$ActionHandler";

        ActionHandler(Looper looper) {
            super(looper);
        }

        @Override
        public final void handleMessage(Message msg) {
            // Codes: 100 refresh uploader, 101 stop upload, 102 upload(true, false), 103
            // upload(false, true), 104 calculate route, 105 redraw, 106 interval-checked upload,
            // 107 and 108 location flag, 109 car move; unknown codes are ignored. The catch keeps
            // one failing message from ending the thread.
            try {
                switch (msg.what) {
                    case 100:
                        flushTrace();
                        break;

                    case 101:
                        stopTraceUpload();
                        break;

                    case 102:
                        sendUploadRequest(true, false);
                        break;
                    case 103:
                        sendUploadRequest(false,true);
                        break;
                    case 104:
                        startNavigation();
                        break;

                    case 105:
                        refreshRoute();
                        break;

                    case 106:
                        checkUploadDelay();
                        break;
                    //收到定位
                    case 107:
                        params.locationTimeout = false;
                        break;
                    //30 秒未收到定位
                    case 108:
                        params.locationTimeout = true;
                        break;
                    case 109:
                        applyAnimation(msg.getData());
                        break;
                    default:
                        break;

                }
            } catch (Throwable t) {

                LogisticsLog.error(true, params.orderId,
                        logTag, "handleMessage", t.getMessage(), t);
            }
        }
    }

    /**
     * 司机端地图数据回调接口处理
     */
    private final class RouteListener implements AMap.ImageInfoWindowAdapter, NaviListener {

        /**
         * Receives the navigation engine callbacks and also serves as the map's info window
         * adapter when options supply none.
         */
        final String logTag = "DriverClientController$MyDriverRouteManagerListener";

        @Override
        public final void onSelectRouteId(int routeId) {
            String s = "MyDriverRouteManagerListener.onSelectRouteId routeId:" + routeId;
            LogisticsLog.info(true, params.orderId, s);
        }

        @Override
        public final void onCalculateRouteFailure(AMapCalcRouteResult calcRouteResult) {
            // A null result is ignored. calcRouteType 200 posts a new 104 at once with no client
            // callback; any other type is logged and reported through onCalculateRouteFailure and
            // onError with code 1001, and an exception from the client is printed rather than
            // thrown.
            if (calcRouteResult != null) {
                int calcRouteType = calcRouteResult.getCalcRouteType();
                if (calcRouteType == 200) {

                    sendDelayedMessage(104, 0);

                } else {
                    LogisticsLog.warn(true, params.orderId,
                            "导航算路失败！！！"
                                    + "calcRouteType: " + calcRouteType
                                    + ", errorCode: " + calcRouteResult.getErrorCode()
                                    + ", detail: " + calcRouteResult.getErrorDetail());

                    if (clientCallback != null) {
                        try {
                            clientCallback.onCalculateRouteFailure(calcRouteResult);
                            clientCallback.onError(
                                    1001,
                                    NaviUtils.getErrorMessage(calcRouteResult));
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }

        @Override
        public final void onRouteChanged() {
            // Pending uploads 103, 106 and 102 are cancelled because refreshRoute schedules its
            // own 103 after redrawing. The 200 ms delay, with earlier 105 messages removed, merges
            // a burst of route changes into one redraw.
            if (actionHandler != null) {
                actionHandler.removeMessages(103);
                actionHandler.removeMessages(106);
                actionHandler.removeMessages(102);

                sendDelayedMessage(105, 200);
            }
        }

        @Override
        public final void onNaviInfoUpdate(final NaviInfo naviinfo) {
            try {
                //更新导航相关信息
                routeInfo.setRemainingDistance(naviinfo.getPathRetainDistance());
                routeInfo.setRemainingTime(naviinfo.getPathRetainTime());
                routeInfo.setRoadName(naviinfo.getCurrentRoadName());
                if (params.endWayPoint != null) {
                    params.endWayPoint.setRemainingDistance(routeInfo.getRemainingDistance());
                    params.endWayPoint.setRemainingTime(routeInfo.getRemainingTime());
                }
                params.naviInfo = naviinfo;
                //有途经点时更新途经点进度
                if (wayPointManager != null && wayPointManager.getWayPointCount() > 0) {
                    int status = naviinfo.getCurStep();
                    int distance = naviinfo.getCurStepRetainDistance();
                    int time = naviinfo.getCurStepRetainTime();
                    NaviUtils.updateWayPointProgress(naviEngine, status, time, distance,
                            wayPointManager, params, routeInfo);
                }

                if (clientCallback != null) {
                    try {
                        clientCallback.onRouteStatusChange(
                                routeInfo.getRemainingDistance(), routeInfo.getRemainingTime());
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }

                if (overlayManager != null) {
                    BasePointOverlay infoWindow = overlayManager.getInfoWindowOverlay();
                    if (infoWindow != null) {
                        infoWindow.showInfoWindow();
                    }
                }
            } catch (Throwable e) {
                LogisticsLog.error(true, params.orderId,
                        logTag, "onNaviInfoUpdate", "", e);
            }
        }

        @Override
        public final void onLocationChange(AMapNaviLocation location) {
            try {
                // Returns before the watchdog at the end of this method, so in state 0 the
                // location timeout is not re-armed.
                if (params.orderState == 0) {
                    return;
                }
                int curIndex = NaviUtils.getSegmentIndex(location, naviEngine.getNaviPath());
                params.currentPosition = new LatLng(location.getCoord().getLatitude(),
                        location.getCoord().getLongitude());
                params.naviLocation = location;
                boolean isNavigation = false;
                int curNavi = -1;
                if (!SdkUtils.isEmpty(routeInfo.getRoutePoints())) {
                    if (curIndex != -1 && routeInfo.getSegments() != null) {
                        RouteSegment segment = routeInfo.getSegments().get(curIndex);
                        // Converts the point index inside the segment into an index over the whole
                        // route: a segment starting at 120 with point 7 gives 127. curNavi stays
                        // -1 when there are no route points, no matching segment or no segment
                        // list.
                        curNavi = segment.startIndex + location.getCurPointIndex();
                    }
                    // isNavigation, passed as needUpload, is true whenever RouteInfo holds route
                    // points, even if curNavi stayed -1.
                    isNavigation = true;
                }
                uploadPosition(location.getBearing(), params.currentPosition, curNavi,
                        location.isMatchNaviPath(), isNavigation);
                /* 拼车订单且有途经点时，检查是否已远离当前途经点 */
                if (params.orderType == 1
                        && wayPointManager != null
                        && wayPointManager.getWayPointCount() > 0
                        && currentWayPoint != null) {
                    float distance =
                            AMapUtils.calculateLineDistance(
                                    currentWayPoint.getPosition(),
                                    params.currentPosition);
                    if (distance >= options.getDistanceForArrivedWayPoint()) {
                        StringBuilder sb
                                = new StringBuilder();
                        sb.append("与途经点");
                        sb.append(currentWayPoint.getPosition().toString());
                        sb.append("！距离");
                        sb.append(distance);
                        sb.append("米");
                        if (!wayPointManager.handleLeftWayPoint(currentWayPoint)) {
                            currentWayPoint = null;
                            sb.append("，移除途径点。");
                            LogisticsLog.info(true, params.orderId,
                                    logTag + " onLocationChange " + sb.toString());
                        } else {
                            currentWayPoint.setArrived(false);
                            sendDelayedMessage(104, 100);
                            sb.append(", 司机没有到达或者移除途经点");
                            sb.append(", 触发重新算路");
                            LogisticsLog.warn(true, params.orderId,
                                    logTag + " onLocationChange " + sb.toString());
                        }
                    }
                }
            } catch (Throwable t) {
                LogisticsLog.error(true, params.orderId,
                        logTag, "onLocationChange", "", t);
            }
            // Location watchdog. Every callback cancels the pending timeout, marks the location as
            // received, and re-arms message 108. locationTimeout therefore turns true only after
            // 30 s with no callback. This runs even when the block above threw, because that
            // exception is caught and logged.
            if (actionHandler != null) {
                actionHandler.removeMessages(108);
                sendDelayedMessage(107, 0);
                actionHandler.sendEmptyMessageDelayed(
                        108, 30000);
            }
        }

        @Override
        public final void onNaviStarted() {
            params.naviStarted = true;
        }

        @Override
        public final void onCongestionInfoUpdate(NaviCongestionInfo congestionInfo) {
            params.congestionInfo = congestionInfo;
        }

        @Override
        public final void onTrafficStatusUpdate() {
            // Rebuilds only the traffic steps of the current path and acts only when some exist:
            // they go into RouteInfo, a pending 102 is replaced by an immediate interval-checked
            // upload 106, and the overlay receives them.
            try {
                if (map != null && overlayManager != null) {
                    AMapNaviPath path = naviEngine.getNaviPath();
                    List<RouteStep> list2 = new ArrayList<RouteStep>();
                    NaviUtils.parseRouteSteps(path,
                            new ArrayList<>(), list2, null);
                    if (list2.size() > 0) {
                        if (routeInfo != null) {
                            routeInfo.setTrafficSteps(list2);

                            actionHandler.removeMessages(102);
                            sendDelayedMessage(106, 0);

                            if (overlayManager != null) {
                                overlayManager.updateTraffic(list2);
                            }
                        }
                    }
                }
            } catch (Throwable t) {
                LogisticsLog.error(true, params.orderId,
                        logTag, "onTrafficStatusUpdate", "", t);
            }
        }

        @Override
        public final void onCalculateRouteSuccess(AMapCalcRouteResult calcRouteResult) {
            //成功算路回调
            try {
                LogisticsLog.info(true, params.orderId, logTag
                        + " onCalculateRouteSuccess, 算路成功, 算路类型："
                        + calcRouteResult.getCalcRouteType());
                // In state 3 a path whose label differs from params.labelId, set in setOrderState,
                // is discarded before any state changes.
                if (params.orderState == 3) {
                    AMapNaviPath path = naviEngine.getNaviPath();
                    boolean b = NaviUtils.isLabelMatched(path, params.labelId);

                    if (!b) {
                        LogisticsLog.warn(true, params.orderId,
                                "算路成功,labelId不匹配，丢弃算路结果。当前labelId:" + params.labelId
                                        + ", 算路结果labelId:" + path.getLabelId());
                        return;
                    }
                }

                if ((params.orderState == 1
                        || params.orderState == 3)
                        && naviView != null) {
                    naviView.setRouteOverlayVisible(true);
                }
                if (routeInfo != null) {
                    // With the position cleared, the next location never equals it, so
                    // uploadPosition does not skip it as a duplicate.
                    routeInfo.setPosition(null);
                }
                if (clientCallback != null) {
                    clientCallback.onCalculateRouteSuccess(calcRouteResult);
                }

                // Navigation starts right after calculation in every state except 2, using
                // params.naviType from setNaviStrategy.
                if (params.orderState != 2
                        && naviEngine != null) {
                    naviEngine.startNavi(params.naviType);
                    LogisticsLog.info(true, params.orderId,
                            logTag + " onCalculateRouteSuccess "
                                    + "算路成功, 不是等客状态，直接开始导航");
                }
            } catch (Throwable t) {

                LogisticsLog.error(true, params.orderId,
                        "DriverRouteController", "onCalculateRouteSuccess",
                        "算路成功回调中出现异常！", t);
            }
        }

        @Override
        public final void onEndEmulatorNavi() {
            try {
                StringBuilder sb
                        = new StringBuilder();
                sb.append("模拟导航到达 ");
                // Handled like onArriveDestination. arrived shortens the upload interval in
                // uploadPosition to 3000 ms and is passed to the overlay; drawRoutes resets it on
                // the next redraw.
                params.arrived = true;
                if (params.orderState == 1) {
                    sb.append("上货点");
                } else if (params.orderState == 3) {
                    sb.append("目的地");
                }


                if (clientCallback != null) {
                    clientCallback.onArriveDestination();
                }
                LogisticsLog.info(true, params.orderId, sb.toString());
            } catch (Throwable t) {
                LogisticsLog.error(true, params.orderId,
                        logTag, "onEndEmulatorNavi", "", t);
            }
        }

        @Override
        public final void onArriveDestination() {
            try {
                // Only the log text depends on the state; the client callback fires in every
                // state.
                params.arrived = true;
                StringBuilder builder = new StringBuilder();
                builder.append("导航到达 ");
                if (params.orderState == 1) {
                    builder.append("上货点");
                } else if (params.orderState == 3) {
                    builder.append("目的地");
                }

                if (clientCallback != null) {
                    clientCallback.onArriveDestination();
                }

                LogisticsLog.info(true, params.orderId, builder.toString());
            } catch (Throwable t) {
                LogisticsLog.error(true, params.orderId,
                        logTag, "onArriveDestination", "", t);
            }
        }

        @Override
        public final void onArrivedWayPoint() {
            //到达某个途径点
            if (wayPointManager != null) {
                // The polled way point becomes currentWayPoint, which onLocationChange watches to
                // detect leaving it. Only type 0 orders mark it arrived here. The client callback
                // runs outside the try, so its exceptions reach the caller of this method.
                WayPoint wayPoint = wayPointManager.pollArrivedWayPoint();
                if (wayPoint != null) {
                    currentWayPoint = wayPoint;
                    try {
                        LogisticsLog.warn(true, params.orderId,
                                "到达途径点, latlng: "
                                        + wayPoint.getPosition().toString());
                        if (params.orderType == 0) {
                            wayPoint.setArrived(true);
                        }
                        refreshWayPointOverlay();
                    } catch (Throwable t) {
                        LogisticsLog.error(true, params.orderId,
                                logTag, "onArrivedWayPoint", "", t);
                    }

                    if (clientCallback != null) {
                        clientCallback.onArriveWayPoint(wayPoint);
                    }
                }
            }
        }

        @Override
        public final void onGpsSignalWeak(boolean gpsSignalWeak) {
            // Logs only for an order that has an id and a state below 4; nothing else reacts to a
            // weak GPS signal.
            if (gpsSignalWeak) {
                if (!TextUtils.isEmpty(params.orderId)
                        && params.orderState < 4) {

                    LogisticsLog.warn(true, params.orderId, "司机端，GPS信号弱");

                }
            }
        }


        /**
         * These adapter methods return null or 0, so this class supplies no custom info window
         * view.
         */
        @Override
        public final View getInfoContents(Marker marker) {
            return null;
        }

        @Override
        public final View getInfoWindow(Marker marker) {
            return null;
        }

        @Override
        public final long getInfoWindowUpdateTime() {
            return 0;
        }
    }

    /**
     * Returns the live DriverParams shared with the action thread and the callbacks, so changes
     * made through it are seen by the controller.
     */
    public final DriverParams getParams() {
        return this.params;
    }

    public final RouteOverlayOptions getOptions() {
        return this.options;
    }


    public final DriverClientManager.DriverClientCallback getClientCallback() {
        return clientCallback;
    }

    public final WayPointManager getWayPointManager() {
        return this.wayPointManager;
    }

    public final AMapNavi getNaviEngine() {
        return naviEngine;
    }

    public final RouteInfo getRouteInfo() {
        return routeInfo;
    }


}

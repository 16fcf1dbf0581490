/*
 * Records driver trace points for the current order and reports the driver's position with route
 * data through TraceStore. refresh picks the order to record from the stored OrderInfo and
 * rebuilds the driven distance from points already stored for it. addLocation then appends points
 * and sends them at once, and stop sends what is left and pauses recording until the next refresh.
 * upload builds a position report from DriverParams and RouteInfo, reusing the last accepted
 * report's route points when nothing changed. Most public methods are synchronized on the
 * instance, and every TraceStore result code is passed to the upload listener.
 */
package com.amap.logistics.driver.net;

import android.content.Context;

import com.amap.api.col.trace.TraceStore;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.amap.logistics.core.routeinfo.RouteInfo;
import com.amap.logistics.driver.DriverClientController;
import com.amap.logistics.driver.params.DriverParams;
import com.amap.logistics.log.LogisticsLog;
import com.amap.logistics.model.OrderInfo;
import com.autonavi.amap.mapcore.Inner_3dMap_location;

import java.util.ArrayList;
import java.util.List;

/**
 * 司机端轨迹上传：采集的定位点上传为订单轨迹，司机位置与线路按需上报
 */
public class TraceUploader {

    private final DriverClientController controller;
    private TraceUploadListener.OnUploadListener listener;
    /**
     * Only refresh reads this field; setting it alone does not switch the order being recorded.
     */
    private OrderInfo orderInfo;
    /**
     * 正在采集轨迹的订单
     */
    private String traceOrderId;
    /**
     * Points collected but not yet handed to TraceStore. sendTrace empties the list after each
     * call, whatever the result code.
     */
    private final List<TraceStore.Point> pending = new ArrayList<>();
    /**
     * Last point recorded or loaded for traceOrderId. It drives distance increments and serves as
     * the fallback position and speed in upload.
     */
    private TraceStore.Point lastPoint;
    private float drivenDistance = 0;
    private boolean stopped = false;
    /**
     * Last report that TraceStore accepted. upload compares against it to skip duplicates and to
     * reuse route points.
     */
    private TraceStore.Position lastReport;

    public TraceUploader(DriverClientController controller, Context context) {
        this.controller = controller;
        // The upload interval in DriverParams is overwritten from the options at construction and
        // narrowed to int.
        controller.getParams().uploadInterval = (int) controller.getOptions().getIntervalForUploadDriverPosition();
    }

    public void setUploadListener(TraceUploadListener.OnUploadListener listener) {
        this.listener = listener;
    }

    public synchronized void setOrderInfo(OrderInfo orderInfo) {
        this.orderInfo = orderInfo;
    }

    /**
     * 采集一个定位点并上传
     */
    public synchronized void addLocation(Inner_3dMap_location location) {
        // While stopped, or before refresh has selected an order, the location is dropped and the
        // distance does not grow.
        if (stopped || traceOrderId == null) {
            return;
        }
        // A non-positive fix time is replaced by the device clock.
        long time = location.getTime() > 0 ? location.getTime() : System.currentTimeMillis();
        TraceStore.Point point = new TraceStore.Point(location.getLatitude(), location.getLongitude(),
                time, location.getSpeed());
        if (lastPoint != null) {
            // Distance grows by the straight-line metres between consecutive points.
            drivenDistance += distance(lastPoint, point);
        }
        lastPoint = point;
        pending.add(point);
        // 采集间隔即上传间隔（intervalForDriverTraceUpload），采集的点即上传
        sendTrace();
    }

    /**
     * 上报司机位置
     *
     * @param cancel    true：位置与上次上报相同时不再上报
     * @param withRoute true：线路已变，随位置上报当前线路；false：沿用上次上报的线路
     */
    public synchronized void upload(boolean cancel, boolean withRoute) {
        DriverParams params = controller.getParams();
        RouteInfo routeInfo = controller.getRouteInfo();
        // A report needs an order id, a state above 0 and route info.
        if (params.orderId == null || params.orderState <= 0 || routeInfo == null) {
            return;
        }
        // The position falls back from the route's position, to params.currentPosition, to the
        // last trace point.
        LatLng position = routeInfo.getPosition() != null ? routeInfo.getPosition() : params.currentPosition;
        if (position == null && lastPoint != null) {
            position = new LatLng(lastPoint.latitude, lastPoint.longitude);
        }
        if (position == null) {
            return;
        }
        // sameOrder requires the last accepted report to have the same order id and state, so a
        // change of state counts like a new order.
        boolean sameOrder = lastReport != null && params.orderId.equals(lastReport.orderId)
                && lastReport.orderState == params.orderState;
        // A report is skipped only when all of these hold: cancel is true, there is no new route,
        // the order and state are the same, and the position is identical.
        if (cancel && !withRoute && sameOrder && position.equals(lastReport.position)) {
            return;
        }
        TraceStore.Position report = new TraceStore.Position();
        report.orderId = params.orderId;
        report.orderState = params.orderState;
        report.position = position;
        report.bearing = routeInfo.getBearing();
        if (params.naviLocation != null) {
            // Dividing by 3.6 turns km/h into m/s, e.g. 72 becomes 20. The trace point's speed is
            // used unchanged.
            report.speed = params.naviLocation.getSpeed() / 3.6f;
        } else if (lastPoint != null) {
            report.speed = lastPoint.speed;
        }
        // A copy of the route points is sent when the route changed or the order or state differs.
        // Otherwise the previous accepted report's list is sent again.
        if (withRoute || !sameOrder) {
            report.routePoints = new ArrayList<>(routeInfo.getRoutePoints());
        } else {
            report.routePoints = lastReport.routePoints;
        }
        report.pointIndex = routeInfo.getPointIndex();
        report.remainingTime = routeInfo.getRemainingTime();
        report.startTime = controller.getRouteStartTime();
        report.time = System.currentTimeMillis();
        // The end time is set only in state 4, to the report time; other states send 0.
        report.endTime = params.orderState == 4 ? report.time : 0;
        int code = TraceStore.reportPosition(report);
        // lastUploadTime is updated whatever the result, but lastReport changes only on success,
        // so a failed report is never used for deduplication.
        params.lastUploadTime = report.time;
        if (code == TraceStore.CODE_SUCCESS) {
            lastReport = report;
        }
        notifyResult(code);
    }

    /**
     * 立即上传已采集的轨迹点
     */
    public synchronized void flush() {
        sendTrace();
    }

    /**
     * 按当前订单恢复轨迹采集；换了订单时接着该订单已上传的轨迹计算里程
     */
    public synchronized void refresh() {
        stopped = false;
        String orderId = orderInfo == null ? null : orderInfo.getOrderId();
        // Refreshing with the same order only clears the stopped flag; points and distance carry
        // on.
        if (orderId == null || orderId.equals(traceOrderId)) {
            return;
        }
        // Pending points are sent under the previous order id before switching.
        sendTrace();
        traceOrderId = orderId;
        drivenDistance = 0;
        lastPoint = null;
        // The driven distance is rebuilt from every stored point of the new order, so it continues
        // from what was recorded earlier for that order.
        for (TraceStore.Point point : TraceStore.getPoints(orderId, 0, Long.MAX_VALUE)) {
            if (lastPoint != null) {
                drivenDistance += distance(lastPoint, point);
            }
            lastPoint = point;
        }
        LogisticsLog.info(true, orderId, "轨迹采集开始，已行驶：" + drivenDistance + "米");
    }

    /**
     * 上传剩余轨迹点并停止采集
     */
    public synchronized void stop() {
        sendTrace();
        stopped = true;
        LogisticsLog.info(true, traceOrderId, "轨迹采集停止");
    }

    /**
     * 当前订单已行驶里程(米)
     */
    public synchronized float getDrivenDistance() {
        return drivenDistance;
    }

    private void sendTrace() {
        if (pending.isEmpty()) {
            return;
        }
        // A copy is handed over, so clearing pending afterwards does not touch it.
        int code = TraceStore.addPoints(traceOrderId, new ArrayList<>(pending));
        pending.clear();
        notifyResult(code);
    }

    private void notifyResult(int code) {
        // Without a listener, results are dropped.
        if (listener == null) {
            return;
        }
        String message;
        switch (code) {
            case TraceStore.CODE_SUCCESS:
                message = "成功";
                break;
            default:
                message = "订单号为空";
                break;
        }
        listener.onUploadResult(code, message);
    }

    private static float distance(TraceStore.Point from, TraceStore.Point to) {
        return AMapUtils.calculateLineDistance(new LatLng(from.latitude, from.longitude),
                new LatLng(to.latitude, to.longitude));
    }
}

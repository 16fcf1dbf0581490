/*
 * Builds a RouteTrackResult synchronously from the latest stored position for the order, and
 * throws instead of returning a failure result. The stored route is split at the driver's point
 * index into passed points and a remaining route. The next route point, if there is one, is added
 * after the driver's position.
 */
package com.amap.logistics.net.track.query;

import android.content.Context;

import com.amap.api.col.trace.TraceStore;
import com.amap.api.maps.model.LatLng;
import com.amap.logistics.AMapLogisticsClientException;

import java.util.ArrayList;
import java.util.List;

/**
 * 路线轨迹查询任务：取订单最近一次的司机位置上报
 */
public class RouteTrackTask {

    private final RouteTrackQuery request;

    public RouteTrackTask(Context context, RouteTrackQuery request) {
        this.request = request;
    }

    /**
     * 同步执行查询
     *
     * @return 查询结果
     * @throws AMapLogisticsClientException 订单号为空或订单暂无司机位置
     */
    public RouteTrackResult execute() throws AMapLogisticsClientException {
        String orderId = request.getOrderId();
        if (orderId == null || orderId.isEmpty()) {
            throw new AMapLogisticsClientException(TraceStore.CODE_NO_ORDER, "订单ID为空，请正确设置订单信息");
        }
        TraceStore.Position position = TraceStore.getPosition(orderId);
        if (position == null) {
            throw new AMapLogisticsClientException(TraceStore.CODE_NO_POSITION, "订单暂无司机位置");
        }
        List<LatLng> routePoints = position.routePoints;
        // A negative index counts as 0. Example with 5 route points and index 2: positions are the
        // driver plus point 3, the remaining route is points 3..4, and the passed points are 0..2.
        // Index 4 or 10 gives no next point, an empty remaining route and all 5 points passed. An
        // empty route gives two empty lists.
        int index = Math.max(position.pointIndex, 0);
        List<LatLng> positions = new ArrayList<>();
        positions.add(position.position);
        if (index + 1 < routePoints.size()) {
            positions.add(routePoints.get(index + 1));
        }
        List<LatLng> remaining = new ArrayList<>(routePoints.subList(Math.min(index + 1, routePoints.size()), routePoints.size()));
        RouteTrackInfo trackInfo = new RouteTrackInfo(positions, position.endTime, position.orderState, remaining,
                position.speed, position.bearing, position.remainingTime);
        trackInfo.startTime = position.startTime;
        trackInfo.passedPoints = new ArrayList<>(routePoints.subList(0, Math.min(index + 1, routePoints.size())));
        RouteTrackResult result = new RouteTrackResult();
        result.errorCode = TraceStore.CODE_SUCCESS;
        result.errorMessage = "成功";
        result.trackInfo = trackInfo;
        return result;
    }
}

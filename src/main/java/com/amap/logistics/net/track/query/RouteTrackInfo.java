/*
 * Snapshot of one driver-position query, built by RouteTrackTask. All fields are final except
 * startTime and passedPoints, which are public and assigned after construction. The lists are kept
 * by reference and not copied. passedPoints starts as an empty list, so it is never null unless a
 * caller assigns null.
 */
package com.amap.logistics.net.track.query;

import com.amap.api.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;

/**
 * 司机的路线轨迹信息（用户端所见）
 */
public class RouteTrackInfo {

    private final List<LatLng> positions;
    private final long endTime;
    private final int orderState;
    private final List<LatLng> route;
    private final float speed;
    private final float bearing;
    private final long remainingTime;

    /**
     * 当前状态的开始时间
     */
    public long startTime;

    /**
     * 已走过的轨迹
     */
    public List<LatLng> passedPoints = new ArrayList<>();

    /**
     * positions holds the driver's location first. A second entry, the next route point, is
     * present only when one remains, so only index 0 is safe to read unconditionally.
     */
    public RouteTrackInfo(List<LatLng> positions, long endTime, int orderState, List<LatLng> route,
                          float speed, float bearing, long remainingTime) {
        this.positions = positions;
        this.endTime = endTime;
        this.orderState = orderState;
        this.route = route;
        this.speed = speed;
        this.bearing = bearing;
        this.remainingTime = remainingTime;
    }

    /**
     * 司机当前位置，以及规划路线上的下一点（有时）
     */
    public List<LatLng> getPositions() {
        return positions;
    }

    /**
     * 订单结束时间，未结束为0
     */
    public long getEndTime() {
        return endTime;
    }

    /**
     * 订单状态，3为送货中
     */
    public int getOrderState() {
        return orderState;
    }

    /**
     * 剩余的规划路线
     */
    public List<LatLng> getRoute() {
        return route;
    }

    /**
     * 速度(米/秒)
     */
    public float getSpeed() {
        return speed;
    }

    /**
     * 车头方向(度)
     */
    public float getBearing() {
        return bearing;
    }

    /**
     * 预计剩余时间(秒)
     */
    public long getRemainingTime() {
        return remainingTime;
    }
}

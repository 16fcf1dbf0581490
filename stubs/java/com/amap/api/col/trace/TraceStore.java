// Stand-in for AMap's logistics trace cloud, which the SDK reaches over the network and which
// cannot be had here. The driver side uploads its trace points and its position reports (position,
// planned route, remaining time) per order; the history trace search and the user side's
// route-track query read them back. Everything is kept in this process's memory.
package com.amap.api.col.trace;

import com.amap.api.maps.model.LatLng;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class TraceStore {

    public static final int CODE_SUCCESS = 1000;
    public static final int CODE_NO_ORDER = 2001;
    public static final int CODE_NO_POSITION = 2002;

    /**
     * 一个轨迹点
     */
    public static final class Point {
        public final double latitude;
        public final double longitude;
        public final long time;
        public final float speed;

        public Point(double latitude, double longitude, long time, float speed) {
            this.latitude = latitude;
            this.longitude = longitude;
            this.time = time;
            this.speed = speed;
        }
    }

    /**
     * 司机端一次位置上报
     */
    public static final class Position {
        public String orderId;
        public int orderState;
        public LatLng position;
        public float bearing;
        public float speed;
        /** 规划路线的点，pointIndex 为司机所在点的下标（-1 未匹配） */
        public List<LatLng> routePoints = new ArrayList<>();
        public int pointIndex = -1;
        public long remainingTime;
        /** 当前状态的开始时间，订单完成时的结束时间（未完成为0） */
        public long startTime;
        public long endTime;
        public long time;
    }

    private static final Map<String, List<Point>> TRACES = new HashMap<>();
    private static final Map<String, Position> POSITIONS = new HashMap<>();

    /**
     * 上传订单的轨迹点
     */
    public static synchronized int addPoints(String orderId, List<Point> points) {
        if (orderId == null || orderId.isEmpty()) {
            return CODE_NO_ORDER;
        }
        List<Point> trace = TRACES.get(orderId);
        if (trace == null) {
            trace = new ArrayList<>();
            TRACES.put(orderId, trace);
        }
        trace.addAll(points);
        return CODE_SUCCESS;
    }

    /**
     * 查询订单在 [startTime, endTime] 内的轨迹点，按上传顺序
     */
    public static synchronized List<Point> getPoints(String orderId, long startTime, long endTime) {
        List<Point> result = new ArrayList<>();
        List<Point> trace = TRACES.get(orderId);
        if (trace != null) {
            for (Point point : trace) {
                if (point.time >= startTime && point.time <= endTime) {
                    result.add(point);
                }
            }
        }
        return result;
    }

    /**
     * 上报司机位置，替换该订单上一次的上报
     */
    public static synchronized int reportPosition(Position position) {
        if (position == null || position.orderId == null || position.orderId.isEmpty()) {
            return CODE_NO_ORDER;
        }
        if (position.position == null) {
            return CODE_NO_POSITION;
        }
        POSITIONS.put(position.orderId, position);
        return CODE_SUCCESS;
    }

    /**
     * 订单最近一次的司机位置，没有时为null
     */
    public static synchronized Position getPosition(String orderId) {
        return POSITIONS.get(orderId);
    }
}

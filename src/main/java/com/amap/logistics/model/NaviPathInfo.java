/*
 * Immutable value holding one navigation route's id, distance and estimated time. All three are
 * set once in the constructor and read through getters.
 */
package com.amap.logistics.model;

/**
 * 一条导航路线的概要：路线ID、里程(米)与预计时长(秒)
 */
public class NaviPathInfo {

    private final long routeId;
    private final int distance;
    private final int estimatedTime;

    public NaviPathInfo(long routeId, int distance, int estimatedTime) {
        this.routeId = routeId;
        this.distance = distance;
        this.estimatedTime = estimatedTime;
    }

    public long getRouteId() {
        return routeId;
    }

    public int getDistance() {
        return distance;
    }

    public int getEstimatedTime() {
        return estimatedTime;
    }
}

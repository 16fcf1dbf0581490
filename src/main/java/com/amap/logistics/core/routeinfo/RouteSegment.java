/*
 * Mutable pair of route point indices; both ends are public and set without range checks.
 */
package com.amap.logistics.core.routeinfo;

/**
 * 线路中两个途经点之间的一段，下标为线路点下标
 */
public class RouteSegment {

    public int startIndex;

    public int endIndex;

    public RouteSegment(int startIndex, int endIndex) {
        this.startIndex = startIndex;
        this.endIndex = endIndex;
    }
}

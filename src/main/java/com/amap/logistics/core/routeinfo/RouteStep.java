/*
 * Immutable run of route points sharing one traffic status. OverlayManager clamps both indices to
 * the route and draws the range inclusively.
 */
package com.amap.logistics.core.routeinfo;

/**
 * 线路中路况一致的一段：线路点下标范围与路况状态
 */
public class RouteStep {

    /**
     * 路况状态：0 未知，1 畅通，2 缓行，3 拥堵，4 严重拥堵
     */
    public final int status;

    public final int startIndex;

    public final int endIndex;

    public RouteStep(int status, int startIndex, int endIndex) {
        this.status = status;
        this.startIndex = startIndex;
        this.endIndex = endIndex;
    }
}

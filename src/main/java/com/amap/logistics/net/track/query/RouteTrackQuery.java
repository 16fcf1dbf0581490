/*
 * Immutable two-field request naming the order to look up and whether history during delivery is
 * wanted. The order id is not checked here; RouteTrackTask rejects a null or empty id.
 */
package com.amap.logistics.net.track.query;

/**
 * 路线轨迹查询请求
 */
public class RouteTrackQuery {

    private final String orderId;
    private final boolean withHistory;

    /**
     * @param orderId     订单号
     * @param withHistory 送货中时是否同时查询已走过的历史轨迹
     */
    public RouteTrackQuery(String orderId, boolean withHistory) {
        this.orderId = orderId;
        this.withHistory = withHistory;
    }

    /**
     * 订单号
     */
    public String getOrderId() {
        return orderId;
    }

    /**
     * 是否查询历史轨迹
     */
    public boolean isWithHistory() {
        return withHistory;
    }
}

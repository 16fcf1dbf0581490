package com.amap.logistics.net.trsearch;

import com.amap.api.maps.model.LatLng;

/**
 * 用户端的历史轨迹查询请求，即按订单号查询的{@link TraceSearchRequest}
 */
public class a extends TraceSearchRequest {

    /**
     * 设置Key
     */
    public void a(String key) {
        setKey(key);
    }

    /**
     * 设置订单号
     */
    public void c(String orderId) {
        setOrderId(orderId);
    }

    /**
     * 设置开始时间
     */
    public void a(long startTime) {
        setStartTime(startTime);
    }

    /**
     * 设置结束时间
     */
    public void b(long endTime) {
        setEndTime(endTime);
    }

    /**
     * 整理参数，见{@link #prepare()}
     */
    public void a() {
        prepare();
    }

    /**
     * 设置起点
     */
    public void a(LatLng start) {
        setStartLocation(start);
    }

    /**
     * 设置终点
     */
    public void b(LatLng end) {
        setEndLocation(end);
    }
}

/*
 * Mutable request for history points. Setters fill it, prepare() completes it before sending, and
 * useVehicleQuery switches it to lookup by vehicle, with no way to switch back.
 */
package com.amap.logistics.net.trsearch;

import com.amap.api.maps.model.LatLng;

/**
 * 历史轨迹查询请求：按订单号（可带起终点）或按车辆id，在起止时间内查询
 */
public class TraceSearchRequest {

    private long startTime;
    private long endTime;
    private String key;
    private String orderId;
    private String vehicleId;
    /**
     * False means lookup by order, which is the default.
     */
    private boolean vehicleQuery = false;
    private LatLng startLocation;
    private LatLng endLocation;

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    /**
     * 发送前整理参数：未给结束时间(0)时查询到当前时间
     */
    public void prepare() {
        // A zero or negative end time means open-ended. For example, endTime 0 becomes the current
        // wall-clock time in ms, while startTime is left as set, or 0 if it was never set.
        if (endTime <= 0) {
            endTime = System.currentTimeMillis();
        }
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setVehicleId(String vehicleId) {
        this.vehicleId = vehicleId;
    }

    /**
     * 按车辆id查询
     */
    public void useVehicleQuery() {
        this.vehicleQuery = true;
    }

    public void setStartLocation(LatLng startLocation) {
        this.startLocation = startLocation;
    }

    public void setEndLocation(LatLng endLocation) {
        this.endLocation = endLocation;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getVehicleId() {
        return vehicleId;
    }

    public boolean isVehicleQuery() {
        return vehicleQuery;
    }

}

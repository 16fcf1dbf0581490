package com.amap.logistics.net.trsearch;

import com.amap.api.maps.model.LatLng;

/**
 * 历史轨迹查询请求：按订单号（可带起终点）或按车辆id，在起止时间内查询
 */
public class TraceSearchRequest {

    private long startTime;
    private long endTime;
    private String orderId;
    private boolean vehicleQuery = false;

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
        if (endTime <= 0) {
            endTime = System.currentTimeMillis();
        }
    }

    /**
     * Key、车辆id、起终点：本地轨迹只按订单号与时间查询，不保存
     */
    public void setKey(String key) {
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setVehicleId(String vehicleId) {
    }

    /**
     * 按车辆id查询
     */
    public void useVehicleQuery() {
        this.vehicleQuery = true;
    }

    public void setStartLocation(LatLng startLocation) {
    }

    public void setEndLocation(LatLng endLocation) {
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

    public boolean isVehicleQuery() {
        return vehicleQuery;
    }

}

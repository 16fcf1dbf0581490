/*
 * Order data with a fixed type, id, endpoints and waypoint list, plus a route id (mpid) and
 * vehicle info that can be set later.
 */
package com.amap.logistics.model;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Poi;

import java.util.List;

/**
 * 订单信息：类型、订单号、起终点、途经点、指定路线(mpid)与车辆信息
 */
public class OrderInfo {

    /**
     * 订单类型，0：普通订单，1：拼车订单
     */
    private final int orderType;
    private final String orderId;
    private final Poi startPoi;
    private final Poi endPoi;
    private final List<Poi> wayPoints;
    private String mpid;
    private VehicleInfo vehicleInfo;

    /**
     * @param orderType 订单类型
     * @param orderId   订单号
     * @param start     起点
     * @param end       终点
     * @param wayPoints 途经点，可为null
     */
    public OrderInfo(int orderType, String orderId, LatLng start, LatLng end, List<Poi> wayPoints) {
        this.orderType = orderType;
        this.orderId = orderId;
        // Start and end coordinates are wrapped in POIs named 起点 and 终点 with an empty id. A null
        // coordinate leaves that POI null.
        this.startPoi = start == null ? null : new Poi("起点", start, "");
        this.endPoi = end == null ? null : new Poi("终点", end, "");
        // The waypoint list is stored as given, not copied, so later changes by the caller show
        // through getWayPoints.
        this.wayPoints = wayPoints;
    }

    public int getOrderType() {
        return orderType;
    }

    public String getOrderId() {
        return orderId;
    }

    public Poi getStartPoi() {
        return startPoi;
    }

    public Poi getEndPoi() {
        return endPoi;
    }

    public List<Poi> getWayPoints() {
        return wayPoints;
    }

    /**
     * 指定路线ID，送货状态下按此路线导航
     */
    public String getMpid() {
        return mpid;
    }

    public void setMpid(String mpid) {
        this.mpid = mpid;
    }

    public VehicleInfo getVehicleInfo() {
        return vehicleInfo;
    }

    public void setVehicleInfo(VehicleInfo vehicleInfo) {
        this.vehicleInfo = vehicleInfo;
    }
}

/*
 * Mutable holder of one order's route and car state. Getters return the stored lists themselves
 * rather than copies, and setters keep whatever list they are given. Lists start empty, and pathId
 * and pointIndex start at -1. clear() resets route and position data so a new route can be filled
 * in.
 */
package com.amap.logistics.core.routeinfo;

import com.amap.api.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;

/**
 * 当前线路与车辆状态：线路点、分段、路况、车辆位置、剩余里程与时间
 */
public class RouteInfo {

    private int orderState;
    private int orderType;
    private long pathId = -1;
    private List<LatLng> routePoints = new ArrayList<>();
    private List<RouteSegment> segments = new ArrayList<>();
    private List<RouteStep> trafficSteps = new ArrayList<>();
    /**
     * Index into routePoints; -1 makes OverlayManager skip drawing the passed trace.
     */
    private int pointIndex = -1;
    private LatLng position;
    /**
     * Wall-clock milliseconds of the last setPosition call; it is 0 before any such call and after
     * clear().
     */
    private long positionTime;
    private float bearing;
    private boolean matched;
    private float remainingDistance;
    private long remainingTime;
    private String roadName;
    private long startTime;

    /**
     * 清除线路与车辆位置，订单状态与开始时间保留
     */
    public void clear() {
        // Besides order state and start time, orderType and bearing are also kept, so a route
        // drawn before the next bearing update uses the old heading.
        pathId = -1;
        // Fresh lists are assigned rather than emptied, so a list a caller got earlier from a
        // getter keeps its contents.
        routePoints = new ArrayList<>();
        segments = new ArrayList<>();
        trafficSteps = new ArrayList<>();
        pointIndex = -1;
        position = null;
        positionTime = 0;
        matched = false;
        remainingDistance = 0;
        remainingTime = 0;
        roadName = null;
    }

    public int getOrderState() {
        return orderState;
    }

    public void setOrderState(int orderState) {
        this.orderState = orderState;
    }

    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }

    public long getPathId() {
        return pathId;
    }

    public void setPathId(long pathId) {
        this.pathId = pathId;
    }

    public List<LatLng> getRoutePoints() {
        return routePoints;
    }

    public void setRoutePoints(List<LatLng> routePoints) {
        // The list is stored as given, so later changes by the caller show through getRoutePoints.
        this.routePoints = routePoints;
    }

    public List<RouteSegment> getSegments() {
        return segments;
    }

    public void setSegments(List<RouteSegment> segments) {
        this.segments = segments;
    }

    public List<RouteStep> getTrafficSteps() {
        return trafficSteps;
    }

    public void setTrafficSteps(List<RouteStep> trafficSteps) {
        this.trafficSteps = trafficSteps;
    }

    public int getPointIndex() {
        return pointIndex;
    }

    public void setPointIndex(int pointIndex) {
        this.pointIndex = pointIndex;
    }

    public LatLng getPosition() {
        return position;
    }

    /**
     * 设置车辆位置并记下时间
     */
    public void setPosition(LatLng position) {
        this.position = position;
        // The timestamp is taken even when position is null.
        this.positionTime = System.currentTimeMillis();
    }

    public long getPositionTime() {
        return positionTime;
    }

    public float getBearing() {
        return bearing;
    }

    public void setBearing(float bearing) {
        this.bearing = bearing;
    }

    public void setMatched(boolean matched) {
        this.matched = matched;
    }

    public float getRemainingDistance() {
        return remainingDistance;
    }

    public void setRemainingDistance(float remainingDistance) {
        this.remainingDistance = remainingDistance;
    }

    public long getRemainingTime() {
        return remainingTime;
    }

    public void setRemainingTime(long remainingTime) {
        this.remainingTime = remainingTime;
    }

    public void setRoadName(String roadName) {
        this.roadName = roadName;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }
}

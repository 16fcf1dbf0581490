/*
 * Holds one waypoint. Its position is fixed at construction, while the arrival flag and the
 * remaining distance and time before reaching it are updated in place by setters; toString prints
 * all four fields.
 */
package com.amap.logistics.model;

import com.amap.api.maps.model.LatLng;

/**
 * 途经点信息：位置、是否到达、到达前的剩余里程(米)与时间(秒)
 */
public class WayPointInfo {

    /**
     * Final but not checked, so a null position is kept as given.
     */
    private final LatLng position;
    private boolean arrived;
    private float remainingDistance;
    private long remainingTime;

    public WayPointInfo(LatLng position) {
        this.position = position;
    }

    public LatLng getPosition() {
        return position;
    }

    public boolean isArrived() {
        return arrived;
    }

    public void setArrived(boolean arrived) {
        this.arrived = arrived;
    }

    public void setRemainingDistance(float remainingDistance) {
        this.remainingDistance = remainingDistance;
    }

    public void setRemainingTime(long remainingTime) {
        this.remainingTime = remainingTime;
    }

    @Override
    public String toString() {
        return "WayPointInfo{position=" + position + ", arrived=" + arrived
                + ", remainingDistance=" + remainingDistance + ", remainingTime=" + remainingTime + "}";
    }
}

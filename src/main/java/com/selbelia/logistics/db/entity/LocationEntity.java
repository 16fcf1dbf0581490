/*
 * Holds one location fix together with its order, car and address. Each field starts null and is
 * set one at a time through its setter, so a reader must allow for any field still being unset.
 */
package com.selbelia.logistics.db.entity;

/**
 * One stored location fix, kept until it is uploaded. updateTime is the fix's time stamp in
 * seconds, as TimeUtils.getCurrentTimeStamp gives it.
 */
public class LocationEntity {
    /**
     * Lat and lon are boxed Doubles, so a coordinate that was never set reads as null rather than
     * 0.
     */
    private Double lat;
    private Double lon;
    private String orderId;
    private String carId;
    private String updateTime;
    private String address;

    public Double getLat() {
        return lat;
    }

    public void setLat(Double lat) {
        this.lat = lat;
    }

    public Double getLon() {
        return lon;
    }

    public void setLon(Double lon) {
        this.lon = lon;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getCarId() {
        return carId;
    }

    public void setCarId(String carId) {
        this.carId = carId;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}

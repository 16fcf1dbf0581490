package com.selbelia.logistics.modules.common;

/**
 * One stored location fix in the report-location request body.
 */
public class ReportLocation {
    /**
     * Seconds since the epoch, as text.
     */
    private String uploadTime;
    private String carId;
    private String orderId;
    private String lat;
    private String lon;

    public void setUploadTime(String uploadTime) {
        this.uploadTime = uploadTime;
    }

    public void setCarId(String carId) {
        this.carId = carId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public void setLon(String lon) {
        this.lon = lon;
    }
}

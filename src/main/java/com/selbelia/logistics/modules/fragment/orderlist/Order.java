package com.selbelia.logistics.modules.fragment.orderlist;

import java.io.Serializable;

/**
 * One row of the order list. Serializable because it is handed to DeliverayUploadActivity as an
 * extra. Times are seconds since the epoch, mileages metres, durations seconds.
 */
public class Order implements Serializable {
    private Integer id;
    /**
     * The order number.
     */
    private String orderId;
    /**
     * status, driverStatus and stowageId are read together by HelperUtil.getOrderStatus.
     */
    private Integer status;
    private Integer driverStatus;
    private Integer stowageId;
    private Long estimatedTime;
    private Long estimateArrivalTime;
    private Long plannedMileage;
    private Long planCostTime;
    private Long settlementMileage;
    private Double maxMileage;
    private boolean allowArgue;
    private boolean allowUploadBill;
    /**
     * Comma-separated receipt files; empty until a receipt is uploaded.
     */
    private String receiptFile;

    public Integer getId() {
        return id;
    }

    public String getOrderId() {
        return orderId;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public Integer getDriverStatus() {
        return driverStatus;
    }

    public Integer getStowageId() {
        return stowageId;
    }

    public Long getEstimatedTime() {
        return estimatedTime;
    }

    public Long getEstimateArrivalTime() {
        return estimateArrivalTime;
    }

    public Long getPlannedMileage() {
        return plannedMileage;
    }

    public Long getPlanCostTime() {
        return planCostTime;
    }

    public Long getSettlementMileage() {
        return settlementMileage;
    }

    public Double getMaxMileage() {
        return maxMileage;
    }

    public boolean getAllowArgue() {
        return allowArgue;
    }

    public boolean isAllowUploadBill() {
        return allowUploadBill;
    }

    public String getReceiptFile() {
        return receiptFile;
    }
}

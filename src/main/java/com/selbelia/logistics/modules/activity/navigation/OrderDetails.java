/*
 * Read-only data for one order, exposed through getters. Apart from hightway, allowArgue and
 * allowUploadBill, every field is an object type and reads as null when absent. The status fields
 * are passed to HelperUtil.getOrderStatus, which turns them into the driver's current step. For
 * example, status 2 with driverStatus 0 and stowageId 2 gives the car pick-up step rather than the
 * entry check-in step.
 */
package com.selbelia.logistics.modules.activity.navigation;

import com.selbelia.logistics.modules.common.BaseEntity;

import java.util.List;

/**
 * Details of one order (order/detail and orders/waite). Times are seconds since the epoch,
 * mileages metres, durations seconds.
 */
public class OrderDetails extends BaseEntity {
    private Integer id;
    /**
     * The order number; fences and routes are asked for by it.
     */
    private String orderId;
    /**
     * status, driverStatus and stowageId are read together by HelperUtil.getOrderStatus.
     */
    private Integer status;
    /**
     * getOrderStatus treats a null driverStatus as 0. At status 3, a value of 3 or more moves the
     * step from awaiting shipment to shipped.
     */
    private Integer driverStatus;
    /**
     * getOrderStatus reads this only at status 2, where the value 2 skips the entry step.
     */
    private Integer stowageId;
    /**
     * 1 when the route runs on the highway (speed limit 80 instead of 60).
     */
    private int hightway;
    /**
     * Ids of the planned route segments, driven one after another.
     */
    private List<String> mpids;
    private String startMileageCertificate;
    private String endMileageCertificate;
    private String customerServicePhone;
    private String startProvince;
    private String startCity;
    private String startDistrict;
    private String startAddress;
    private String endProvince;
    private String endCity;
    private String endDistrict;
    private String endAddress;
    private String carType;
    private String carNumber;
    private String goodName;
    private String consignor;
    private String consignorPhone;
    private String consignee;
    private String consigneePhone;
    /**
     * In metres, so HelperUtil.getKilometre shows 250000 as "250.0公里".
     */
    private Long plannedMileage;
    private Long planCostTime;
    private Long estimatedTime;
    private Long estimateArrivalTime;
    private Double maxMileage;
    /**
     * These two flags are primitives, so a flag that was never set reads as false.
     */
    private boolean allowArgue;
    private boolean allowUploadBill;
    private String orderNumberMd5;
    /**
     * Serial number of the vehicle scanned at pick-up.
     */
    private String traceProductId;

    public Integer getId() {
        return id;
    }

    public String getOrderId() {
        return orderId;
    }

    public Integer getStatus() {
        return status;
    }

    public Integer getDriverStatus() {
        return driverStatus;
    }

    public Integer getStowageId() {
        return stowageId;
    }

    public int getHightway() {
        return hightway;
    }

    public List<String> getMpids() {
        return mpids;
    }

    public String getStartMileageCertificate() {
        return startMileageCertificate;
    }

    public String getEndMileageCertificate() {
        return endMileageCertificate;
    }

    public String getCustomerServicePhone() {
        return customerServicePhone;
    }

    public String getStartProvince() {
        return startProvince;
    }

    public String getStartCity() {
        return startCity;
    }

    public String getStartDistrict() {
        return startDistrict;
    }

    public String getStartAddress() {
        return startAddress;
    }

    public String getEndProvince() {
        return endProvince;
    }

    public String getEndCity() {
        return endCity;
    }

    public String getEndDistrict() {
        return endDistrict;
    }

    public String getEndAddress() {
        return endAddress;
    }

    public String getCarType() {
        return carType;
    }

    public String getCarNumber() {
        return carNumber;
    }

    public String getGoodName() {
        return goodName;
    }

    public String getConsignor() {
        return consignor;
    }

    public String getConsignorPhone() {
        return consignorPhone;
    }

    public String getConsignee() {
        return consignee;
    }

    public String getConsigneePhone() {
        return consigneePhone;
    }

    public Long getPlannedMileage() {
        return plannedMileage;
    }

    public Long getPlanCostTime() {
        return planCostTime;
    }

    public Long getEstimatedTime() {
        return estimatedTime;
    }

    public Long getEstimateArrivalTime() {
        return estimateArrivalTime;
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

    public String getOrderNumberMd5() {
        return orderNumberMd5;
    }

    public String getTraceProductId() {
        return traceProductId;
    }
}

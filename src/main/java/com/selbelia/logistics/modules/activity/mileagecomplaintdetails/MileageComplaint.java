/*
 * Holds one mileage complaint as read by Gson, with each field mapped to the JSON key of the same
 * name and plain getters and setters around it. The details screen reads it through the getters to
 * fill its views.
 */
package com.selbelia.logistics.modules.activity.mileagecomplaintdetails;

import com.google.gson.annotations.SerializedName;
import com.selbelia.logistics.modules.common.BaseEntity;

public class MileageComplaint extends BaseEntity {
    
    /**
     * Every field is a boxed type, so a key missing from the JSON leaves the field null instead of
     * zero, and the getter returns that null.
     */
    @SerializedName("id")
    private Integer id;
    /**
     * A timestamp that the details screen shows as the submit time, formatted as
     * yyyy.MM.dd-HH:mm:ss by TimeUtils.
     */
    @SerializedName("createTime")
    private Long createTime;
    @SerializedName("orderId")
    private String orderId;
    /**
     * settlement, complaintsRange and settlementMileage are each rendered as text by
     * HelperUtil.getKilometre on the details screen.
     */
    @SerializedName("settlement")
    private Long settlement;
    @SerializedName("complaintsRange")
    private Long complaintsRange;
    /**
     * Photo URLs separated by commas. The details screen splits this string on commas and feeds
     * the parts to IconImageAdapter.
     */
    @SerializedName("photos")
    private String photos;
    /**
     * Turned into status text by HelperUtil.getExceptionStatus, which the details screen appends
     * to the complaint heading.
     */
    @SerializedName("status")
    private Integer status;
    @SerializedName("orderStatus")
    private Integer orderStatus;
    @SerializedName("driverStatus")
    private Integer driverStatus;
    /**
     * estimatedTime and estimateArrivalTime are timestamps that TimeUtils.timeStampToDate formats
     * into the pickup and arrival deadlines on the details screen.
     */
    @SerializedName("estimatedTime")
    private Long estimatedTime;
    @SerializedName("estimateArrivalTime")
    private Long estimateArrivalTime;
    @SerializedName("settlementMileage")
    private Long settlementMileage;
    /**
     * stowageId is used together with orderStatus and driverStatus to build the order-status text.
     */
    @SerializedName("stowageId")
    private Integer stowageId;
    /**
     * Formatted by TimeUtils.getHours and appended directly after the settlement-mileage text,
     * with no separator between them.
     */
    @SerializedName("travelTime")
    private Long travelTime;
    
    public Integer getId() {
        return id;
    }
    
    public void setId(Integer id) {
        this.id = id;
    }
    
    public Long getCreateTime() {
        return createTime;
    }
    
    public void setCreateTime(Long createTime) {
        this.createTime = createTime;
    }
    
    public String getOrderId() {
        return orderId;
    }
    
    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }
    
    public Long getSettlement() {
        return settlement;
    }
    
    public void setSettlement(Long settlement) {
        this.settlement = settlement;
    }
    
    public Long getComplaintsRange() {
        return complaintsRange;
    }
    
    public void setComplaintsRange(Long complaintsRange) {
        this.complaintsRange = complaintsRange;
    }
    
    public String getPhotos() {
        return photos;
    }
    
    public void setPhotos(String photos) {
        this.photos = photos;
    }
    
    public Integer getStatus() {
        return status;
    }
    
    public void setStatus(Integer status) {
        this.status = status;
    }
    
    public Integer getOrderStatus() {
        return orderStatus;
    }
    
    public void setOrderStatus(Integer orderStatus) {
        this.orderStatus = orderStatus;
    }
    
    public Integer getDriverStatus() {
        return driverStatus;
    }
    
    public void setDriverStatus(Integer driverStatus) {
        this.driverStatus = driverStatus;
    }
    
    public Long getEstimatedTime() {
        return estimatedTime;
    }
    
    public void setEstimatedTime(Long estimatedTime) {
        this.estimatedTime = estimatedTime;
    }
    
    public Long getEstimateArrivalTime() {
        return estimateArrivalTime;
    }
    
    public void setEstimateArrivalTime(Long estimateArrivalTime) {
        this.estimateArrivalTime = estimateArrivalTime;
    }
    
    public Long getSettlementMileage() {
        return settlementMileage;
    }
    
    public void setSettlementMileage(Long settlementMileage) {
        this.settlementMileage = settlementMileage;
    }
    
    public Integer getStowageId() {
        return stowageId;
    }
    
    public void setStowageId(Integer stowageId) {
        this.stowageId = stowageId;
    }
    
    public Long getTravelTime() {
        return travelTime;
    }
    
    public void setTravelTime(Long travelTime) {
        this.travelTime = travelTime;
    }
}

/*
 * Gson model for one exception report's details, with each field mapped from the JSON key of the
 * same name. It carries the report itself (type, content, comma-separated photos, status and
 * creation time) and handling fields typed as Object. It also carries the related order's status,
 * mileage and times, which the details screen formats.
 */
package com.selbelia.logistics.modules.activity.exceptionreportdetails;

import com.google.gson.annotations.SerializedName;
import com.selbelia.logistics.modules.common.BaseEntity;

public class ExceptionDetails extends BaseEntity {

    /**
     * Boxed types let absent JSON keys stay null instead of defaulting to zero.
     */
    @SerializedName("id")
    private Integer id;
    @SerializedName("orderId")
    private String orderId;
    @SerializedName("typeId")
    private Integer typeId;
    @SerializedName("content")
    private String content;
    /**
     * Photo references in one comma-separated string. The details screen splits it on commas and
     * treats null as no photos.
     */
    @SerializedName("photos")
    private String photos;
    @SerializedName("status")
    private Integer status;
    /**
     * handler, handleTime and handleContent are typed Object, so Gson fills them with whatever
     * JSON shape arrives: null, string, number, map or list.
     */
    @SerializedName("handler")
    private Object handler;
    @SerializedName("handleTime")
    private Object handleTime;
    @SerializedName("handleContent")
    private Object handleContent;
    /**
     * Timestamp that the details screen formats with the pattern yyyy.MM.dd-HH:mm:ss.
     */
    @SerializedName("createTime")
    private Long createTime;

    /**
     * settlementMileage and travelTime are formatted by HelperUtil.getKilometre and
     * TimeUtils.getHours and joined into one text.
     */
    @SerializedName("settlementMileage")
    private Long settlementMileage;
    /**
     * orderStatus, driverStatus and stowageId are passed together to
     * HelperUtil.getOrderStatusAndCarStatus to build a single status text.
     */
    @SerializedName("orderStatus")
    private Integer orderStatus;
    @SerializedName("driverStatus")
    private Integer driverStatus;
    /**
     * estimatedTime and estimateArrivalTime both go through TimeUtils.timeStampToDate with its
     * default pattern.
     */
    @SerializedName("estimatedTime")
    private Long estimatedTime;
    @SerializedName("estimateArrivalTime")
    private Long estimateArrivalTime;

    @SerializedName("stowageId")
    private Integer stowageId;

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

    public Integer getTypeId() {
        return typeId;
    }

    public void setTypeId(Integer typeId) {
        this.typeId = typeId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getPhotos() {
        return photos;
    }

    public void setPhotos(String photos) {
        this.photos = photos;
    }

    public Object getHandler() {
        return handler;
    }

    public void setHandler(Object handler) {
        this.handler = handler;
    }

    public Object getHandleTime() {
        return handleTime;
    }

    public void setHandleTime(Object handleTime) {
        this.handleTime = handleTime;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public Object getHandleContent() {
        return handleContent;
    }

    public void setHandleContent(Object handleContent) {
        this.handleContent = handleContent;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public Long getSettlementMileage() {
        return settlementMileage;
    }

    public void setSettlementMileage(Long settlementMileage) {
        this.settlementMileage = settlementMileage;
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

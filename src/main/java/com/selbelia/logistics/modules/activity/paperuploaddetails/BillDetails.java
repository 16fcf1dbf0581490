/*
 * Holds the bill details of one order as Gson reads them from JSON, with each field bound to the
 * key in its @SerializedName annotation. The outer object carries order-level data: status codes,
 * a stowage id, timestamps, planned and settlement mileage, travel time, and the uploaded fee
 * items in infoList. Each InfoListDTO is one item, with its image, amount, type id, review status
 * and creation time. The detail screen in this package reads the outer fields into its header and
 * hands infoList to the list adapter, one row per item.
 */
package com.selbelia.logistics.modules.activity.paperuploaddetails;

import com.google.gson.annotations.SerializedName;
import com.selbelia.logistics.modules.common.BaseEntity;

import java.util.List;

/**
 * Every field is a boxed type or a String, so a key missing from the JSON leaves the field null
 * rather than zero.
 */
public class BillDetails extends BaseEntity {

    @SerializedName("orderId")
    private String orderId;
    /**
     * The activity passes this status code, together with stowageId, to
     * HelperUtil.getOrderStatusAndCarStatus to build the car status text.
     */
    @SerializedName("orderStatus")
    private Integer orderStatus;
    @SerializedName("stowageId")
    private Integer stowageId;
    /**
     * The activity compares this with 1: a value of 1 shows the bills as reviewed, and any other
     * value shows them as under review.
     */
    @SerializedName("billStatus")
    private Integer billStatus;
    /**
     * This timestamp is formatted by TimeUtils.timeStampToDate as the required pickup time;
     * estimateArrivalTime below is shown the same way as the required arrival time.
     */
    @SerializedName("estimatedTime")
    private Long estimatedTime;
    @SerializedName("estimateArrivalTime")
    private Long estimateArrivalTime;
    /**
     * This value goes through HelperUtil.getKilometre and is shown next to travelTime, which is
     * formatted by TimeUtils.getHours.
     */
    @SerializedName("plannedMileage")
    private Long plannedMileage;
    @SerializedName("settlementMileage")
    private Long settlementMileage;

    @SerializedName("travelTime")
    private Long travelTime;

    /**
     * This list becomes the adapter's data and its fees are summed for the total price; the
     * createTime of its first entry is shown as the submit time.
     */
    @SerializedName("infoList")
    private List<InfoListDTO> infoList;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public Integer getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(Integer orderStatus) {
        this.orderStatus = orderStatus;
    }

    public Integer getStowageId() {
        return stowageId;
    }

    public void setStowageId(Integer stowageId) {
        this.stowageId = stowageId;
    }

    public Integer getBillStatus() {
        return billStatus;
    }

    public void setBillStatus(Integer billStatus) {
        this.billStatus = billStatus;
    }

    public List<InfoListDTO> getInfoList() {
        return infoList;
    }

    public void setInfoList(List<InfoListDTO> infoList) {
        this.infoList = infoList;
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

    public Long getTravelTime() {
        return travelTime;
    }

    public void setTravelTime(Long travelTime) {
        this.travelTime = travelTime;
    }

    public Long getPlannedMileage() {
        return plannedMileage;
    }

    public void setPlannedMileage(Long plannedMileage) {
        this.plannedMileage = plannedMileage;
    }

    /**
     * One uploaded fee item, which PaperItemAdapter binds to one row.
     */
    public static class InfoListDTO {

        @SerializedName("id")
        private Integer id;
        @SerializedName("driverId")
        private Integer driverId;
        @SerializedName("orderId")
        private String orderId;
        /**
         * This image reference is given to GlideUtils.load for the row icon and, wrapped in a
         * one-element list, to the full-screen preview.
         */
        @SerializedName("feeImage")
        private String feeImage;
        /**
         * The amount is kept as a String; the activity parses it with Double.parseDouble when
         * summing and counts null or empty as zero, so a non-numeric value throws
         * NumberFormatException there.
         */
        @SerializedName("fee")
        private String fee;
        @SerializedName("speedEntrance")
        private String speedEntrance;
        @SerializedName("speedExit")
        private String speedExit;
        /**
         * This is the key into the activity's bill type map; the row shows the matching type name,
         * or an empty string when no type has this id.
         */
        @SerializedName("typeId")
        private Integer typeId;
        /**
         * This is a timestamp; only the first item's value is displayed, formatted as
         * yyyy.MM.dd-HH:mm:ss.
         */
        @SerializedName("createTime")
        private Long createTime;
        @SerializedName("billingDate")
        private Integer billingDate;
        /**
         * The fields typed Object from here through isDel take whatever JSON shape arrives: Gson
         * reads a string as a String, a number as a Double and an object as a map.
         */
        @SerializedName("feeName")
        private Object feeName;
        @SerializedName("currency")
        private Object currency;
        @SerializedName("entranceTime")
        private Object entranceTime;
        @SerializedName("exitTime")
        private Object exitTime;
        @SerializedName("invoiceNo")
        private Object invoiceNo;
        @SerializedName("risk")
        private Object risk;
        @SerializedName("isDel")
        private Object isDel;
        /**
         * The review status: 0 shows as under review, 1 as passed and 2 as rejected, each with its
         * own text color in the row.
         */
        @SerializedName("verifyStatus")
        private Integer verifyStatus;

        public Integer getId() {
            return id;
        }

        public void setId(Integer id) {
            this.id = id;
        }

        public Integer getDriverId() {
            return driverId;
        }

        public void setDriverId(Integer driverId) {
            this.driverId = driverId;
        }

        public String getOrderId() {
            return orderId;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }

        public String getFeeImage() {
            return feeImage;
        }

        public void setFeeImage(String feeImage) {
            this.feeImage = feeImage;
        }

        public String getFee() {
            return fee;
        }

        public void setFee(String fee) {
            this.fee = fee;
        }

        public String getSpeedEntrance() {
            return speedEntrance;
        }

        public void setSpeedEntrance(String speedEntrance) {
            this.speedEntrance = speedEntrance;
        }

        public String getSpeedExit() {
            return speedExit;
        }

        public void setSpeedExit(String speedExit) {
            this.speedExit = speedExit;
        }

        public Integer getTypeId() {
            return typeId;
        }

        public void setTypeId(Integer typeId) {
            this.typeId = typeId;
        }

        public Long getCreateTime() {
            return createTime;
        }

        public void setCreateTime(Long createTime) {
            this.createTime = createTime;
        }

        public Integer getBillingDate() {
            return billingDate;
        }

        public void setBillingDate(Integer billingDate) {
            this.billingDate = billingDate;
        }

        public Object getFeeName() {
            return feeName;
        }

        public void setFeeName(Object feeName) {
            this.feeName = feeName;
        }

        public Object getCurrency() {
            return currency;
        }

        public void setCurrency(Object currency) {
            this.currency = currency;
        }

        public Object getEntranceTime() {
            return entranceTime;
        }

        public void setEntranceTime(Object entranceTime) {
            this.entranceTime = entranceTime;
        }

        public Object getExitTime() {
            return exitTime;
        }

        public void setExitTime(Object exitTime) {
            this.exitTime = exitTime;
        }

        public Object getInvoiceNo() {
            return invoiceNo;
        }

        public void setInvoiceNo(Object invoiceNo) {
            this.invoiceNo = invoiceNo;
        }

        public Object getRisk() {
            return risk;
        }

        public void setRisk(Object risk) {
            this.risk = risk;
        }

        public Object getIsDel() {
            return isDel;
        }

        public void setIsDel(Object isDel) {
            this.isDel = isDel;
        }

        public Integer getVerifyStatus() {
            return verifyStatus;
        }

        public void setVerifyStatus(Integer verifyStatus) {
            this.verifyStatus = verifyStatus;
        }
    }
}

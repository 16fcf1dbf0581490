/*
 * A read-only record of one mileage complaint. Every field is an object type, so a missing value
 * reads as null.
 */
package com.selbelia.logistics.modules.activity.mileagecomplaintlist;

/**
 * One mileage complaint in the complaint list; mileages are metres.
 */
public class Mileage {
    private Integer id;
    private String orderId;
    /**
     * Audit state, see HelperUtil.getExceptionStatus.
     */
    private Integer status;
    private Long createTime;
    /**
     * complaintsRange and settlement are in metres, so HelperUtil.getKilometre shows a settlement
     * of 250000 as "250.0公里".
     */
    private Long complaintsRange;
    private Long settlement;
    /**
     * Comma-separated photo URLs.
     */
    private String photos;

    public Integer getId() {
        return id;
    }

    public String getOrderId() {
        return orderId;
    }

    public Integer getStatus() {
        return status;
    }

    public Long getCreateTime() {
        return createTime;
    }

    public Long getComplaintsRange() {
        return complaintsRange;
    }

    public Long getSettlement() {
        return settlement;
    }

    public String getPhotos() {
        return photos;
    }
}

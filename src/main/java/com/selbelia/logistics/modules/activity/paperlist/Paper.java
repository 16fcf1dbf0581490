package com.selbelia.logistics.modules.activity.paperlist;

/**
 * The bills of one order in the bill list.
 */
public class Paper {
    private String orderId;
    /**
     * Total amount in yuan.
     */
    private String fee;
    /**
     * Comma-separated bill type ids.
     */
    private String typeId;
    /**
     * 0 while a bill is under review, otherwise reviewed.
     */
    private int billStatus;
    private Long createTime;
    /**
     * Comma-separated bill photo URLs.
     */
    private String feeImage;

    public String getOrderId() {
        return orderId;
    }

    public String getFee() {
        return fee;
    }

    public String getTypeId() {
        return typeId;
    }

    public int getBillStatus() {
        return billStatus;
    }

    public Long getCreateTime() {
        return createTime;
    }

    public String getFeeImage() {
        return feeImage;
    }
}

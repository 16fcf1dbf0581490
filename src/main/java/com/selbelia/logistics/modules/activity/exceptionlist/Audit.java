package com.selbelia.logistics.modules.activity.exceptionlist;

/**
 * One exception report in the exception list.
 */
public class Audit {
    private int id;
    private String orderId;
    /**
     * Problem type, see HelperUtil.getProblem.
     */
    private Integer typeId;
    private String content;
    /**
     * Audit state, see HelperUtil.getExceptionStatus.
     */
    private Integer status;
    private String lastUpdateDate;
    /**
     * Comma-separated photo URLs.
     */
    private String photos;

    public int getId() {
        return id;
    }

    public String getOrderId() {
        return orderId;
    }

    public Integer getTypeId() {
        return typeId;
    }

    public String getContent() {
        return content;
    }

    public Integer getStatus() {
        return status;
    }

    public String getLastUpdateDate() {
        return lastUpdateDate;
    }

    public String getPhotos() {
        return photos;
    }
}

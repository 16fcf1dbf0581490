/*
 * Serializable request data for one uploaded receipt, with Gson names for its JSON fields. The
 * upload screen fills it through the nested Builder, one object per receipt, and keeps the list in
 * its saved-state bundle, which is why it stays Serializable. Values are stored exactly as given;
 * nothing here checks or converts them.
 */
package com.selbelia.logistics.paperupload;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PaperParams implements Serializable {
    /**
     * Amount as text; the upload screen writes String.valueOf of a Double, so 12.5 becomes "12.5".
     */
    @SerializedName("fee")
    private String fee;
    /**
     * Image path for the receipt, as returned by the append screen.
     */
    @SerializedName("feeImage")
    private String feeImage;
    /**
     * Receipt type; the upload screen also groups its summary rows by this value.
     */
    @SerializedName("typeId")
    private Integer typeId;
    /**
     * Order the receipt belongs to, taken from the upload screen's launch extra.
     */
    @SerializedName("orderId")
    private String orderId;

    /**
     * Entry and exit values pass through as the strings read from the append screen's extras.
     */
    @SerializedName("speedEntrance")
    private String speedEntrance;
    @SerializedName("speedExit")
    private String speedExit;
    @SerializedName("typeName")
    private String typeName;
    /**
     * Coordinates stay strings exactly as read from the extras; nothing here parses them.
     */
    @SerializedName("entranceLat")
    private String entranceLat;
    @SerializedName("entranceLon")
    private String entranceLon;
    @SerializedName("exitLat")
    private String exitLat;
    @SerializedName("exitLon")
    private String exitLon;
    /**
     * Boxed, so it is null when an object is built without one, as with the four-argument
     * constructor.
     */
    @SerializedName("billingDate")
    private Long billingDate;

    public Long getBillingDate() {
        return billingDate;
    }

    public void setBillingDate(Long billingDate) {
        this.billingDate = billingDate;
    }

    public Integer getTypeId() {
        return typeId;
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

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public String getEntranceLon() {
        return entranceLon;
    }

    public void setEntranceLon(String entranceLon) {
        this.entranceLon = entranceLon;
    }

    public String getEntranceLat() {
        return entranceLat;
    }

    public void setEntranceLat(String entranceLat) {
        this.entranceLat = entranceLat;
    }

    public String getExitLon() {
        return exitLon;
    }

    public void setExitLon(String exitLon) {
        this.exitLon = exitLon;
    }

    public String getExitLat() {
        return exitLat;
    }

    public void setExitLat(String exitLat) {
        this.exitLat = exitLat;
    }

    public PaperParams() {
    }

    /**
     * Sets only fee, image, type and order; speeds, coordinates, type name and billing date stay
     * null.
     */
    public PaperParams(String fee, String feeImage, Integer typeId, String orderId) {
        this.fee = fee;
        this.feeImage = feeImage;
        this.typeId = typeId;
        this.orderId = orderId;
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Copies all twelve Builder values through the setters; any value never set on the Builder
     * ends up null.
     */
    private PaperParams(Builder builder) {
        setEntranceLon(builder.entranceLon);
        setEntranceLat(builder.entranceLat);
        setExitLon(builder.exitLon);
        setExitLat(builder.exitLat);
        setFee(builder.fee);
        setFeeImage(builder.feeImage);
        setTypeId(builder.typeId);
        setOrderId(builder.orderId);
        setSpeedEntrance(builder.speedEntrance);
        setSpeedExit(builder.speedExit);
        setTypeName(builder.typeName);
        setBillingDate(builder.billingDate);
    }


    public String getFee() {
        return fee;
    }

    public void setFee(String fee) {
        this.fee = fee;
    }

    public String getFeeImage() {
        return feeImage;
    }

    public void setFeeImage(String feeImage) {
        this.feeImage = feeImage;
    }

    /**
     * Returns typeId, the same value that getTypeId returns.
     */
    public Integer getId() {
        return typeId;
    }

    public void setTypeId(Integer typeId) {
        this.typeId = typeId;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }


    /**
     * Mutable builder: each method stores one value and returns the same instance for chaining. It
     * can be reused, and a later build picks up any values set since.
     */
    public static final class Builder {
        private String fee;
        private String feeImage;
        private Integer typeId;
        private String orderId;

        private String speedEntrance;
        private String speedExit;
        private String typeName;
        private String entranceLat;
        private String entranceLon;
        private String exitLat;
        private String exitLon;
        private Long billingDate;

        public Builder entranceLon(String val) {
            this.entranceLon = val;
            return this;
        }

        public Builder entranceLat(String val) {
            this.entranceLat = val;
            return this;
        }

        public Builder exitLon(String val) {
            this.exitLon = val;
            return this;
        }

        public Builder exitLat(String val) {
            this.exitLat = val;
            return this;
        }


        public Builder fee(String val) {
            fee = val;
            return this;
        }

        public Builder feeImage(String val) {
            feeImage = val;
            return this;
        }

        public Builder typeId(Integer val) {
            typeId = val;
            return this;
        }

        public Builder orderId(String val) {
            orderId = val;
            return this;
        }

        public Builder speedEntrance(String val) {
            this.speedEntrance = val;
            return this;
        }

        public Builder speedExit(String val) {
            this.speedExit = val;
            return this;
        }

        public Builder typeName(String val) {
            this.typeName = val;
            return this;
        }

        public Builder billingDate(Long val) {
            this.billingDate = val;
            return this;
        }

        /**
         * Each call creates a new PaperParams from the Builder's current values.
         */
        public PaperParams build() {
            return new PaperParams(this);
        }
    }

}

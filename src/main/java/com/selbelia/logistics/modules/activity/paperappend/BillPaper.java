/*
 * Holds one bill as read back from the recognition upload: amount, type code, entry and exit text,
 * and a flag for whether the bill was recognised. Gson fills the fields by their serialized names.
 */
package com.selbelia.logistics.modules.activity.paperappend;

import com.google.gson.annotations.SerializedName;
import com.selbelia.logistics.modules.common.BaseEntity;

public class BillPaper extends BaseEntity {

    @SerializedName("money")
    private Double money;

    /**
     * Matched against BillType codes to choose the spinner entry and to decide whether start and
     * end are needed.
     */
    @SerializedName("typeCode")
    private String typeCode;

    /**
     * Copied into the start field only when it is not empty.
     */
    @SerializedName("speedEntrance")
    private String speedEntrance;

    /**
     * Copied into the end field only when it is not empty.
     */
    @SerializedName("speedExit")
    private String speedExit;

    /**
     * 验证的标志
     */
    @SerializedName("identify")
    private boolean identify = false;

    /**
     * The getter boxes the primitive field, so it never returns null; the setter unboxes its
     * argument, so passing null throws NullPointerException. A response without identify leaves
     * the field false.
     */
    public Boolean getIdentify() {
        return identify;
    }

    public void setIdentify(Boolean identify) {
        this.identify = identify;
    }

    public Double getMoney() {
        return money;
    }

    public void setMoney(Double money) {
        this.money = money;
    }

    public String getTypeCode() {
        return typeCode;
    }

    public void setTypeCode(String typeCode) {
        this.typeCode = typeCode;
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
}

/*
 * A read-only answer model for the driver's settings: avatar, name and the province, city and
 * district names, plus the failed flag, code and message it inherits from BaseEntity.
 */
package com.selbelia.logistics.modules.activity.setting;

import com.selbelia.logistics.modules.common.BaseEntity;

/**
 * The driver's settings: avatar, name and the names of the chosen region.
 */
public class DriverInfoDetails extends BaseEntity {
    private String avatar;
    private String name;
    private String province;
    private String city;
    private String district;

    public String getAvatar() {
        return avatar;
    }

    public String getName() {
        return name;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }
}

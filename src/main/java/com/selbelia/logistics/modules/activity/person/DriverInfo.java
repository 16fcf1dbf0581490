package com.selbelia.logistics.modules.activity.person;

import com.selbelia.logistics.modules.common.BaseEntity;

/**
 * The driver's profile and order counters. All values are text, as they go straight into
 * TextViews.
 */
public class DriverInfo extends BaseEntity {
    private String name;
    private String avatar;
    private String phone;
    private String score;
    /**
     * Orders waiting to be accepted.
     */
    private String pendingOrder;
    /**
     * Accepted orders not yet under way.
     */
    private String toBeSetOff;
    private String onTheWay;
    private String arrived;

    public String getName() {
        return name;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getPhone() {
        return phone;
    }

    public String getScore() {
        return score;
    }

    public String getPendingOrder() {
        return pendingOrder;
    }

    public String getToBeSetOff() {
        return toBeSetOff;
    }

    public String getOnTheWay() {
        return onTheWay;
    }

    public String getArrived() {
        return arrived;
    }
}

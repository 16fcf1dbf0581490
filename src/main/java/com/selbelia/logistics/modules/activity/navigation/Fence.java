package com.selbelia.logistics.modules.activity.navigation;

/**
 * A round electronic fence of an order: type 1 is the start (check-in) fence, type 2 the end
 * (arrival) fence, other types lie on the way.
 */
public class Fence {
    private String globalId;
    private int type;
    private double lat;
    private double lon;
    /**
     * Metres.
     */
    private Integer radius;
    private String address;

    public String getGlobalId() {
        return globalId;
    }

    public int getType() {
        return type;
    }

    public double getLat() {
        return lat;
    }

    public double getLon() {
        return lon;
    }

    public Integer getRadius() {
        return radius;
    }

    public String getAddress() {
        return address;
    }
}

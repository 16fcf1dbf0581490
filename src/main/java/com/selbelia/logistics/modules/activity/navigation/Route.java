package com.selbelia.logistics.modules.activity.navigation;

/**
 * One planned route segment of an order.
 */
public class Route {
    /**
     * "lng,lat;lng,lat;…"
     */
    private String locationPoints;

    public String getLocationPoints() {
        return locationPoints;
    }
}

// Stand-in for the AMap SDK's Circle: a circle held by the map until it is removed.
package com.amap.api.maps.model;

public final class Circle {

    private final CircleOptions options;

    /**
     * Made by AMap.addCircle.
     */
    public Circle(CircleOptions options) {
        this.options = options;
    }

    public LatLng getCenter() {
        return options.center;
    }

    public double getRadius() {
        return options.radius;
    }
}

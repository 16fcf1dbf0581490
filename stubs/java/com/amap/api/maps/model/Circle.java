// Stand-in for the AMap SDK's Circle: a circle held by the map until it is removed.
package com.amap.api.maps.model;

import java.util.Collection;

public final class Circle {

    private final CircleOptions options;
    private final Collection<Circle> owner;

    /**
     * Made by AMap.addCircle; owner is the map's circle list, which remove() leaves.
     */
    public Circle(CircleOptions options, Collection<Circle> owner) {
        this.options = options;
        this.owner = owner;
    }

    public LatLng getCenter() {
        return options.center;
    }

    public double getRadius() {
        return options.radius;
    }

    public void remove() {
        owner.remove(this);
    }
}

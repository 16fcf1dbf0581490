// Stand-in for the AMap SDK's Poi: a place at a coordinate.
package com.amap.api.maps.model;

public class Poi {

    private final LatLng coordinate;

    public Poi(LatLng coordinate) {
        this.coordinate = coordinate;
    }

    public LatLng getCoordinate() {
        return coordinate;
    }
}

// Stand-in for the AMap SDK's Poi: a named place at a coordinate.
package com.amap.api.maps.model;

public class Poi {

    private final String name;
    private final LatLng coordinate;
    private final String poiId;

    public Poi(String name, LatLng coordinate, String poiId) {
        this.name = name;
        this.coordinate = coordinate;
        this.poiId = poiId;
    }

    public LatLng getCoordinate() {
        return coordinate;
    }
}

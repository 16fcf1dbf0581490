// Stand-in for the AMap SDK's Marker: a marker's place and title (the stand-in map keeps no list of markers).
package com.amap.api.maps.model;

public final class Marker extends BasePointOverlay {

    private final MarkerOptions options;

    /**
     * Made by AMap.addMarker.
     */
    public Marker(MarkerOptions options) {
        this.options = options;
    }

    public LatLng getPosition() {
        return options.position;
    }

    public String getTitle() {
        return options.title;
    }

    /* Display only, as are setRotateAngle and setVisible: the stand-in map draws nothing. */
    public void setObject(Object object) {
    }

    public void remove() {
    }

    public void setPosition(LatLng position) {
        options.position = position;
    }

    public void setRotateAngle(float rotateAngle) {
    }

    public void setVisible(boolean visible) {
    }
}

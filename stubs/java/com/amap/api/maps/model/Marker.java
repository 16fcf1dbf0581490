// Stand-in for the AMap SDK's Marker: a marker held by the map until it is removed.
package com.amap.api.maps.model;

import java.util.Collection;

public final class Marker extends BasePointOverlay {

    private final MarkerOptions options;
    private final Collection<Marker> owner;
    private Object object;
    private boolean visible = true;

    /**
     * Made by AMap.addMarker; owner is the map's marker list, which remove() leaves.
     */
    public Marker(MarkerOptions options, Collection<Marker> owner) {
        this.options = options;
        this.owner = owner;
    }

    public LatLng getPosition() {
        return options.position;
    }

    public String getTitle() {
        return options.title;
    }

    public void setObject(Object object) {
        this.object = object;
    }

    public void remove() {
        owner.remove(this);
    }

    public void setPosition(LatLng position) {
        options.position = position;
    }

    /** Display only: the stand-in map draws nothing. */
    public void setRotateAngle(float rotateAngle) {
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public boolean isVisible() {
        return visible;
    }
}

// Stand-in for the AMap SDK's Polyline: a line held by the map until it is removed.
package com.amap.api.maps.model;

import java.util.Collection;
import java.util.Collections;
import java.util.List;

public final class Polyline {

    private final PolylineOptions options;
    private final Collection<Polyline> owner;
    private boolean visible = true;

    /**
     * Made by AMap.addPolyline; owner is the map's line list, which remove() leaves.
     */
    public Polyline(PolylineOptions options, Collection<Polyline> owner) {
        this.options = options;
        this.owner = owner;
    }

    public List<LatLng> getPoints() {
        return Collections.unmodifiableList(options.points);
    }

    public void remove() {
        owner.remove(this);
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public boolean isVisible() {
        return visible;
    }
}

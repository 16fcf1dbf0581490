// Stand-in for the AMap SDK's Polyline: a line held by the map until it is removed.
package com.amap.api.maps.model;

import java.util.Collection;
import java.util.Collections;
import java.util.List;

public final class Polyline {

    private final PolylineOptions options;
    private final Collection<Polyline> owner;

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

    /** Display only: the stand-in map draws nothing. */
    public void setVisible(boolean visible) {
    }
}

// Stand-in for the AMap SDK's PolylineOptions: the points and style of a line, set by chained calls.
package com.amap.api.maps.model;

import java.util.ArrayList;
import java.util.List;

public final class PolylineOptions {

    final List<LatLng> points = new ArrayList<>();

    public PolylineOptions addAll(Iterable<LatLng> latLngs) {
        for (LatLng latLng : latLngs) {
            points.add(latLng);
        }
        return this;
    }

    /* Display only: the stand-in map draws nothing. */
    public PolylineOptions width(float width) {
        return this;
    }

    public PolylineOptions color(int color) {
        return this;
    }

    public PolylineOptions setUseTexture(boolean useTexture) {
        return this;
    }

    public PolylineOptions aboveMaskLayer(boolean aboveMaskLayer) {
        return this;
    }

    public PolylineOptions setDottedLineType(int type) {
        return this;
    }

    public PolylineOptions setCustomTexture(BitmapDescriptor texture) {
        return this;
    }
}

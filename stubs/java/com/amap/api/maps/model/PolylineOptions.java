// Stand-in for the AMap SDK's PolylineOptions: the points and style of a line, set by chained calls.
package com.amap.api.maps.model;

import java.util.ArrayList;
import java.util.List;

public final class PolylineOptions {

    final List<LatLng> points = new ArrayList<>();
    float width = 10f;
    int color = 0xFF000000;
    boolean useTexture;
    boolean aboveMaskLayer;
    int dottedLineType = -1;

    public PolylineOptions addAll(Iterable<LatLng> latLngs) {
        for (LatLng latLng : latLngs) {
            points.add(latLng);
        }
        return this;
    }

    public PolylineOptions width(float width) {
        this.width = width;
        return this;
    }

    public PolylineOptions color(int color) {
        this.color = color;
        return this;
    }

    public PolylineOptions setUseTexture(boolean useTexture) {
        this.useTexture = useTexture;
        return this;
    }

    public PolylineOptions aboveMaskLayer(boolean aboveMaskLayer) {
        this.aboveMaskLayer = aboveMaskLayer;
        return this;
    }

    public PolylineOptions setDottedLineType(int type) {
        dottedLineType = type;
        return this;
    }

    /** Display only: the stand-in map draws nothing. */
    public PolylineOptions setCustomTexture(BitmapDescriptor texture) {
        return this;
    }
}

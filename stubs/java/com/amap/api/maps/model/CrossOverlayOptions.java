// Stand-in for the AMap SDK's CrossOverlayOptions: style and arrow image of a crossing close-up;
// accepted, as the stand-in draws no close-up.
package com.amap.api.maps.model;

import android.graphics.Bitmap;

import com.autonavi.ae.gmap.gloverlay.AVectorCrossAttr;

public final class CrossOverlayOptions {

    public CrossOverlayOptions setAttribute(AVectorCrossAttr attribute) {
        return this;
    }

    public CrossOverlayOptions setRes(Bitmap res) {
        return this;
    }
}

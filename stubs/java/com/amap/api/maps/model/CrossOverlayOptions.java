// Stand-in for the AMap SDK's CrossOverlayOptions: style and arrow image of a crossing close-up.
package com.amap.api.maps.model;

import android.graphics.Bitmap;

import com.autonavi.ae.gmap.gloverlay.AVectorCrossAttr;

public final class CrossOverlayOptions {

    AVectorCrossAttr attribute;
    Bitmap res;

    public CrossOverlayOptions setAttribute(AVectorCrossAttr attribute) {
        this.attribute = attribute;
        return this;
    }

    public CrossOverlayOptions setRes(Bitmap res) {
        this.res = res;
        return this;
    }
}

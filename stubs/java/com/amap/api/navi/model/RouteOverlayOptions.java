// Stand-in for the AMap navigation SDK's RouteOverlayOptions: textures, width and area of the navi view's route.
package com.amap.api.navi.model;

import android.graphics.Bitmap;
import android.graphics.Rect;

public class RouteOverlayOptions {

    private Bitmap normalRoute;
    private Bitmap passRoute;
    private Bitmap arrowOnTrafficRoute;
    private Bitmap smoothTraffic;
    private Bitmap slowTraffic;
    private Bitmap jamTraffic;
    private Bitmap veryJamTraffic;
    private Bitmap unknownTraffic;
    private float lineWidth;
    private Rect rect;

    public void setNormalRoute(Bitmap bitmap) {
        normalRoute = bitmap;
    }

    public void setPassRoute(Bitmap bitmap) {
        passRoute = bitmap;
    }

    public void setArrowOnTrafficRoute(Bitmap bitmap) {
        arrowOnTrafficRoute = bitmap;
    }

    public void setSmoothTraffic(Bitmap bitmap) {
        smoothTraffic = bitmap;
    }

    public void setSlowTraffic(Bitmap bitmap) {
        slowTraffic = bitmap;
    }

    public void setJamTraffic(Bitmap bitmap) {
        jamTraffic = bitmap;
    }

    public void setVeryJamTraffic(Bitmap bitmap) {
        veryJamTraffic = bitmap;
    }

    public void setUnknownTraffic(Bitmap bitmap) {
        unknownTraffic = bitmap;
    }

    public void setLineWidth(float lineWidth) {
        this.lineWidth = lineWidth;
    }

    public void setRect(Rect rect) {
        this.rect = rect;
    }
}

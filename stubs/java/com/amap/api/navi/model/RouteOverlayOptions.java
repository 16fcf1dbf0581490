// Stand-in for the AMap navigation SDK's RouteOverlayOptions: textures, width and area of the navi view's route; accepted, as the stand-in view draws no route.
package com.amap.api.navi.model;

import android.graphics.Bitmap;
import android.graphics.Rect;

public class RouteOverlayOptions {

    public void setNormalRoute(Bitmap bitmap) {
    }

    public void setPassRoute(Bitmap bitmap) {
    }

    public void setArrowOnTrafficRoute(Bitmap bitmap) {
    }

    public void setSmoothTraffic(Bitmap bitmap) {
    }

    public void setSlowTraffic(Bitmap bitmap) {
    }

    public void setJamTraffic(Bitmap bitmap) {
    }

    public void setVeryJamTraffic(Bitmap bitmap) {
    }

    public void setUnknownTraffic(Bitmap bitmap) {
    }

    public void setLineWidth(float lineWidth) {
    }

    public void setRect(Rect rect) {
    }
}

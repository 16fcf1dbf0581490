// Stand-in for the AMap SDK's CrossOverlay: the crossing close-up layer; holds the picture data it is given.
package com.amap.api.maps.model;

import com.autonavi.ae.gmap.gloverlay.AVectorCrossAttr;

public final class CrossOverlay {

    private AVectorCrossAttr attribute;
    private byte[] data;
    private boolean visible;

    public CrossOverlay(CrossOverlayOptions options) {
        attribute = options.attribute;
    }

    public void setAttribute(AVectorCrossAttr attribute) {
        this.attribute = attribute;
    }

    /**
     * Returns 0 when the data is taken, -1 when there is none.
     */
    public int setData(byte[] data) {
        if (data == null || data.length == 0) {
            return -1;
        }
        this.data = data;
        return 0;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }
}

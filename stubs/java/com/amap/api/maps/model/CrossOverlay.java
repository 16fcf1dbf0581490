// Stand-in for the AMap SDK's CrossOverlay: the crossing close-up layer; it takes picture data but
// draws nothing.
package com.amap.api.maps.model;

import com.autonavi.ae.gmap.gloverlay.AVectorCrossAttr;

public final class CrossOverlay {

    public void setAttribute(AVectorCrossAttr attribute) {
    }

    /**
     * Returns 0 when there is data to show, -1 when there is none.
     */
    public int setData(byte[] data) {
        return data == null || data.length == 0 ? -1 : 0;
    }

    public void setVisible(boolean visible) {
    }
}

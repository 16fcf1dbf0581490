// Stand-in for the AMap navigation SDK's AMapModelCross: a modelled crossing and its picture data.
package com.amap.api.navi.model;

public class AMapModelCross {

    private final byte[] picBuf1;

    public AMapModelCross(byte[] picBuf1) {
        this.picBuf1 = picBuf1;
    }

    public byte[] getPicBuf1() {
        return picBuf1;
    }
}

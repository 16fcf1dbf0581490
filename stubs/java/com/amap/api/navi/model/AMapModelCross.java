// Stand-in for the AMap navigation SDK's AMapModelCross: a modelled crossing and its picture data;
// only passed through here, as the stand-in engine draws none.
package com.amap.api.navi.model;

public class AMapModelCross {

    public byte[] getPicBuf1() {
        return null;
    }
}

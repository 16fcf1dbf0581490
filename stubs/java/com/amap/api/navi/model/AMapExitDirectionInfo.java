// Stand-in for the AMap navigation SDK's AMapExitDirectionInfo: the directions and names of a road exit;
// none is made, as the stand-in routes have no road exits.
package com.amap.api.navi.model;

public class AMapExitDirectionInfo {

    public String[] getDirectionInfo() {
        return null;
    }

    public String[] getExitNameInfo() {
        return null;
    }
}

// Stand-in for the AMap navigation SDK's AMapExitDirectionInfo: the directions and names of a road exit.
package com.amap.api.navi.model;

public class AMapExitDirectionInfo {

    private final String[] directionInfo;
    private final String[] exitNameInfo;

    public AMapExitDirectionInfo(String[] directionInfo, String[] exitNameInfo) {
        this.directionInfo = directionInfo;
        this.exitNameInfo = exitNameInfo;
    }

    public String[] getDirectionInfo() {
        return directionInfo;
    }

    public String[] getExitNameInfo() {
        return exitNameInfo;
    }
}

// Stand-in for the AMap navigation SDK's AMapNaviPath: a calculated route, its points, steps and totals.
package com.amap.api.navi.model;

import java.util.List;

public class AMapNaviPath {

    private final long pathId;
    private final String labelId;
    private final List<NaviLatLng> coordList;
    private final List<AMapNaviStep> steps;
    private final int allLength;
    private final int allTime;

    public AMapNaviPath(long pathId, String labelId, List<NaviLatLng> coordList, List<AMapNaviStep> steps) {
        this.pathId = pathId;
        this.labelId = labelId;
        this.coordList = coordList;
        this.steps = steps;
        int length = 0;
        int time = 0;
        for (AMapNaviStep step : steps) {
            length += step.getLength();
            time += step.getTime();
        }
        this.allLength = length;
        this.allTime = time;
    }

    public long getPathid() {
        return pathId;
    }

    /** The engine's label when the route was calculated (AMapNavi.setLabelId). */
    public String getLabelId() {
        return labelId;
    }

    public List<NaviLatLng> getCoordList() {
        return coordList;
    }

    public List<AMapNaviStep> getSteps() {
        return steps;
    }

    /** Metres. */
    public int getAllLength() {
        return allLength;
    }

    /** Seconds. */
    public int getAllTime() {
        return allTime;
    }
}

// Stand-in for the AMap navigation SDK's NaviInfo: progress along the route (metres, seconds).
package com.amap.api.navi.model;

public class NaviInfo {

    private final int curStep;
    private final int curStepRetainDistance;
    private final int curStepRetainTime;
    private final int pathRetainDistance;
    private final int pathRetainTime;
    private final String currentRoadName;
    private final String nextRoadName;

    public NaviInfo(int curStep, int curStepRetainDistance, int curStepRetainTime, int pathRetainDistance,
                    int pathRetainTime, String currentRoadName, String nextRoadName) {
        this.curStep = curStep;
        this.curStepRetainDistance = curStepRetainDistance;
        this.curStepRetainTime = curStepRetainTime;
        this.pathRetainDistance = pathRetainDistance;
        this.pathRetainTime = pathRetainTime;
        this.currentRoadName = currentRoadName;
        this.nextRoadName = nextRoadName;
    }

    public int getCurStep() {
        return curStep;
    }

    public int getCurStepRetainDistance() {
        return curStepRetainDistance;
    }

    public int getCurStepRetainTime() {
        return curStepRetainTime;
    }

    public int getPathRetainDistance() {
        return pathRetainDistance;
    }

    public int getPathRetainTime() {
        return pathRetainTime;
    }

    public String getCurrentRoadName() {
        return currentRoadName;
    }

    public String getNextRoadName() {
        return nextRoadName;
    }

    /** The stand-in routes have no road exits. */
    public AMapExitDirectionInfo getExitDirectionInfo() {
        return null;
    }
}

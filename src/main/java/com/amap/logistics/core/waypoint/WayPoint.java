/*
 * Adds a route index to WayPointInfo, which is -1 until set. getMarkerData returns this very
 * object, which OverlayManager attaches to each way point marker through setObject.
 */
package com.amap.logistics.core.waypoint;

import com.amap.api.maps.model.LatLng;
import com.amap.logistics.model.WayPointInfo;

/**
 * 线路上的途经点（含起终点），记录其在线路点中的下标
 */
public class WayPoint extends WayPointInfo {

    /**
     * 在线路点中的下标，未匹配为-1
     */
    private int routeIndex = -1;

    public WayPoint(LatLng position) {
        super(position);
    }

    public int getRouteIndex() {
        return routeIndex;
    }

    public void setRouteIndex(int routeIndex) {
        this.routeIndex = routeIndex;
    }

    /**
     * 图标携带的数据，信息窗口由此读取途经点信息
     */
    public Object getMarkerData() {
        return this;
    }
}

/*
 * Mutable state of one driver session, shared through public fields with no locking. It holds the
 * order's identity and state, the start, end and waypoint positions, the latest navigation data
 * and location, route and upload timestamps, and flags for display and routing behaviour.
 * NaviUtils and TraceUploader read and write it directly.
 */
package com.amap.logistics.driver.params;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Poi;
import com.amap.api.navi.model.AMapNaviLocation;
import com.amap.api.navi.model.NaviCongestionInfo;
import com.amap.api.navi.model.NaviInfo;
import com.amap.logistics.core.waypoint.WayPoint;
import com.amap.logistics.model.OrderInfo;

/**
 * 司机端运行参数，由控制器、导航工具与轨迹上传器共同读写
 */
public class DriverParams {

    /**
     * 是否使用 DriverNaviView
     */
    public boolean useNaviView = false;
    /**
     * 起终点图层是否已按订单设置
     */
    public boolean startEndPointsSet = false;
    /**
     * 起终点是否以起终点图标展示（否则终点按途经点展示）
     */
    public boolean useStartEndMarkers = true;
    public boolean routeRequested = false;
    public boolean naviStarted = false;
    /**
     * 送货状态下是否不按指定路线(mpid)重算
     */
    public boolean specifiedRouteDisabled = false;
    public boolean arrived = false;
    /**
     * 等待状态下是否不回调里程与时间
     */
    public boolean hideRouteStatusWhenWaiting = false;
    /**
     * 超过30秒未收到导航定位
     */
    public boolean locationTimeout = false;

    public int orderType = 0;
    /**
     * State 1 routes to the start POI in NaviUtils, state 4 sets a report end time in
     * TraceUploader, and 0 or below blocks position upload.
     */
    public int orderState = 0;
    /**
     * 导航方式，开始导航时传给导航引擎
     */
    public int naviType = 1;
    /**
     * 司机位置上报间隔(毫秒)
     */
    public int uploadInterval = 10 * 1000;

    public long routeStartTime = 0;
    public long lastTraceUploadTime = 0;
    public long lastUploadTime = 0;
    public long routeRefreshTime = 0;
    public long lastPositionUploadTime = 0;

    public String orderId;
    public String mpid;
    /**
     * 算路标签：订单号_状态
     */
    public String labelId;
    public OrderInfo orderInfo;
    public Poi startPoi;
    public Poi endPoi;
    public WayPoint startWayPoint;
    public WayPoint endWayPoint;
    public NaviInfo naviInfo;
    public LatLng currentPosition;
    public AMapNaviLocation naviLocation;
    public NaviCongestionInfo congestionInfo;
}

/*
 * Static helpers that sit between the driver's order state and the navigation engine.
 * calculateRoute reads DriverParams and WayPointManager to start a drive-route calculation.
 * parsePath and matchWayPoints turn the resulting path into RouteInfo points, per-step segments
 * and traffic steps, and give each waypoint the index of its nearest route point.
 * updateWayPointProgress then relies on the segments stored in RouteInfo and on those waypoint
 * indexes, so it expects a parse of the same path to have run first. startCarNavi configures the
 * engine and routes its events through InfoCallbackListener to a page callback.
 */
package com.amap.logistics.driver.navi;

import android.content.Context;
import android.util.Pair;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Poi;
import com.amap.api.maps.utils.SpatialRelationUtil;
import com.amap.api.navi.AMapNavi;
import com.amap.api.navi.INaviInfoCallback;
import com.amap.api.navi.model.AMapCalcRouteResult;
import com.amap.api.navi.model.AMapCarInfo;
import com.amap.api.navi.model.AMapNaviLocation;
import com.amap.api.navi.model.AMapNaviPath;
import com.amap.api.navi.model.AMapNaviStep;
import com.amap.api.navi.model.NaviCongestionInfo;
import com.amap.api.navi.model.NaviInfo;
import com.amap.api.navi.model.NaviLatLng;
import com.amap.logistics.DriverClientManager;
import com.amap.logistics.core.routeinfo.RouteInfo;
import com.amap.logistics.core.routeinfo.RouteSegment;
import com.amap.logistics.core.routeinfo.RouteStep;
import com.amap.logistics.core.waypoint.WayPoint;
import com.amap.logistics.driver.params.DriverParams;
import com.amap.logistics.driver.waypoint.WayPointManager;
import com.amap.logistics.log.LogisticsLog;
import com.amap.logistics.model.OrderInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 司机端导航工具：算路、解析导航路线、匹配途经点与进度。
 * A route's segments are its navigation steps; RouteSegment indexes are route point indexes.
 */
public class NaviUtils {

    /**
     * 算路策略（默认）
     */
    private static final int STRATEGY_DEFAULT = 0;

    /**
     * 导航方式：GPS导航
     */
    private static final int NAVI_TYPE_GPS = 1;

    /**
     * 错误码：订单没有目的地
     */
    private static final int ERROR_NO_DESTINATION = 1003;

    /**
     * 导航引擎使用的车辆信息
     */
    public static AMapCarInfo buildCarInfo(OrderInfo order) {
        return new AMapCarInfo();
    }

    /**
     * 按订单状态算路：取货(1)驶向起点，其余驶向终点并经过待到达途经点；
     * 从司机当前位置出发，尚无导航定位时由导航引擎取当前定位
     */
    public static void calculateRoute(AMapNavi naviEngine, DriverParams params, WayPointManager wayPointManager,
                                      DriverClientManager.DriverClientCallback callback) {
        // Without an engine nothing is calculated and the callback is not told.
        if (naviEngine == null) {
            return;
        }
        // Start and end waypoints are rebuilt from the POIs on every call, so any route index set
        // earlier by matchWayPoints is lost until the next match.
        params.startWayPoint = params.startPoi == null ? null : new WayPoint(params.startPoi.getCoordinate());
        params.endWayPoint = params.endPoi == null ? null : new WayPoint(params.endPoi.getCoordinate());
        // State 1 targets the start POI; every other state, including 0, targets the end POI.
        // Example: orderState 2 with a null endPoi reports ERROR_NO_DESTINATION through the
        // callback and calculates nothing.
        Poi target = params.orderState == 1 ? params.startPoi : params.endPoi;
        if (target == null || target.getCoordinate() == null) {
            LogisticsLog.warn(true, params.orderId, "算路失败：订单没有目的地");
            if (callback != null) {
                callback.onError(ERROR_NO_DESTINATION, "订单没有目的地，无法算路");
            }
            return;
        }
        List<NaviLatLng> to = Collections.singletonList(toNavi(target.getCoordinate()));
        List<NaviLatLng> ways = new ArrayList<>();
        // Waypoints are added only when not heading to the start, in WayPointManager's pending
        // order, and are passed to the engine in that order.
        if (params.orderState != 1 && wayPointManager != null) {
            for (WayPoint wayPoint : wayPointManager.getWayPoints()) {
                ways.add(toNavi(wayPoint.getPosition()));
            }
        }
        LogisticsLog.info(true, params.orderId, "发起算路，途经点：" + ways.size());
        if (params.currentPosition != null) {
            naviEngine.calculateDriveRoute(Collections.singletonList(toNavi(params.currentPosition)), to, ways,
                    STRATEGY_DEFAULT);
        } else {
            naviEngine.calculateDriveRoute(to, ways, STRATEGY_DEFAULT);
        }
    }

    /**
     * Joins the result's error code and error detail into one message; result must not be null.
     */
    public static String getErrorMessage(AMapCalcRouteResult result) {
        return "算路失败，错误码：" + result.getErrorCode() + "，" + result.getErrorDetail();
    }

    /**
     * 定位所在的导航分段（step）下标，无路线时为-1
     */
    public static int getSegmentIndex(AMapNaviLocation location, AMapNaviPath path) {
        if (location == null || path == null || path.getSteps().isEmpty()) {
            return -1;
        }
        // The path is parsed again here, so points and segments always match this path even if
        // RouteInfo holds another one; the traffic steps go to a throwaway list.
        List<LatLng> points = new ArrayList<>();
        List<RouteSegment> segments = new ArrayList<>();
        parseRouteSteps(path, points, new ArrayList<>(), segments);
        LatLng position = new LatLng(location.getCoord().getLatitude(), location.getCoord().getLongitude());
        // The location's bearing and 0 are passed along with the points; the first value of the
        // returned pair is used as an index into points.
        Pair<Integer, LatLng> nearest = SpatialRelationUtil.calShortestDistancePoint(points, position,
                location.getBearing(), 0);
        // When no nearest point is returned, the driver counts as on the first segment, not -1.
        if (nearest == null) {
            return 0;
        }
        // Segments are checked in order, and the first one whose end index exceeds the nearest
        // index wins. Example: with segments [0,5] and [5,9], nearest index 4 gives 0, while 5
        // gives 1 because 5 is not below 5.
        for (int i = 0; i < segments.size(); i++) {
            if (nearest.first < segments.get(i).endIndex) {
                return i;
            }
        }
        // A nearest index at or past the last segment's end maps to the last segment.
        return segments.size() - 1;
    }

    /**
     * 路线是否为当前标签下算出的
     */
    public static boolean isLabelMatched(AMapNaviPath path, String labelId) {
        // A null path or a null label gives false; otherwise the label strings are compared
        // exactly.
        return path != null && labelId != null && labelId.equals(path.getLabelId());
    }

    /**
     * 为起终点与途经点找到其在线路点中的下标，并按导航分段重建线路分段
     */
    public static void matchWayPoints(AMapNavi naviEngine, AMapNaviPath path, List<LatLng> routePoints,
                                      DriverParams params, WayPointManager wayPointManager, RouteInfo routeInfo) {
        // Segments are rebuilt from the path, but routePoints comes from the caller, so the caller
        // must pass points parsed from the same path for the indexes to line up.
        List<RouteSegment> segments = new ArrayList<>();
        parseRouteSteps(path, new ArrayList<>(), new ArrayList<>(), segments);
        routeInfo.setSegments(segments);
        for (WayPoint wayPoint : wayPointManager.getWayPoints()) {
            // Each pending waypoint gets the closest route point by straight-line distance,
            // searched over the whole route, so two waypoints can share an index. With empty
            // routePoints the index is -1.
            wayPoint.setRouteIndex(nearestIndex(routePoints, wayPoint.getPosition()));
        }
        // Start and end are pinned to the first and last route points instead of being searched;
        // with empty routePoints the end index becomes -1.
        if (params.startWayPoint != null) {
            params.startWayPoint.setRouteIndex(0);
        }
        if (params.endWayPoint != null) {
            params.endWayPoint.setRouteIndex(routePoints.size() - 1);
        }
    }

    /**
     * 解析导航路线：线路点、路径ID、分段与路况
     */
    public static void parsePath(AMapNaviPath path, RouteInfo routeInfo) {
        // All four RouteInfo fields are replaced from a single parse, so points, segments and
        // traffic steps share one index space. path must not be null, since getPathid is called on
        // it.
        List<LatLng> points = new ArrayList<>();
        List<RouteStep> steps = new ArrayList<>();
        List<RouteSegment> segments = new ArrayList<>();
        parseRouteSteps(path, points, steps, segments);
        routeInfo.setPathId(path.getPathid());
        routeInfo.setRoutePoints(points);
        routeInfo.setSegments(segments);
        routeInfo.setTrafficSteps(steps);
    }

    /**
     * 逐个导航分段解析：线路点（相邻分段的衔接点只记一次）、每段的路况（导航没有给出路况时为未知）
     * 与分段下标；segments 为null时不收集分段
     */
    public static void parseRouteSteps(AMapNaviPath path, List<LatLng> points, List<RouteStep> trafficSteps,
                                       List<RouteSegment> segments) {
        // A null path leaves every list untouched.
        if (path == null) {
            return;
        }
        for (AMapNaviStep step : path.getSteps()) {
            // Each step starts at the last point already collected, so neighbouring segments share
            // their boundary point; the first step starts at 0.
            int start = Math.max(points.size() - 1, 0);
            for (NaviLatLng coord : step.getCoords()) {
                LatLng point = new LatLng(coord.getLatitude(), coord.getLongitude());
                // A coordinate equal to the previous point is skipped. This drops the repeated
                // joint between steps and any back-to-back duplicates inside a step. Example:
                // steps A-B and B-C give points A,B,C and segments [0,1] and [1,2].
                if (points.isEmpty() || !points.get(points.size() - 1).equals(point)) {
                    points.add(point);
                }
            }
            // A step that adds no new point gets start equal to end, or end -1 when no points
            // exist yet.
            int end = points.size() - 1;
            // Every step gets traffic status 0 here. trafficSteps is always written, so unlike
            // segments it must not be null.
            trafficSteps.add(new RouteStep(0, start, end));
            if (segments != null) {
                segments.add(new RouteSegment(start, end));
            }
        }
    }

    /**
     * 打开导航：按导航参数设置引擎，算路（或沿已有路线）开始导航，导航事件转给 callback
     */
    public static void startCarNavi(Context context, INaviInfoCallback callback, DriverClientManager.NaviParams naviParams,
                                    AMapNavi naviEngine, DriverParams params, WayPointManager wayPointManager,
                                    AMapCarInfo carInfo, String labelId) {
        naviEngine.setCarInfo(carInfo);
        naviEngine.setLabelId(labelId);
        naviEngine.setUseInnerVoice(naviParams.isUseInnerVoice(), false);
        if (callback != null) {
            // The helper needs the listener in its constructor, so it is assigned right after the
            // listener is built. The listener destroys that helper on arrival or at the end of
            // emulation.
            InfoCallbackListener listener = new InfoCallbackListener(callback);
            listener.helper = new DriverNaviHelper(naviEngine, listener);
            listener.helper.setOrderInfo(params.orderInfo);
        }
        // A route is calculated when asked for or when the engine has no path. calculateRoute gets
        // no client callback here, so a missing destination is only logged. Otherwise navigation
        // starts on the existing path in GPS mode.
        if (naviParams.isNeedCalculateRoute() || naviEngine.getNaviPath() == null) {
            calculateRoute(naviEngine, params, wayPointManager, null);
        } else {
            naviEngine.startNavi(NAVI_TYPE_GPS);
        }
    }

    /**
     * 更新待到达途经点的剩余里程与时间：当前分段的剩余加上到途经点为止的后续分段
     */
    public static void updateWayPointProgress(AMapNavi naviEngine, int curStep, int stepTime, int stepDistance,
                                              WayPointManager wayPointManager, DriverParams params, RouteInfo routeInfo) {
        // A missing engine or engine path leaves every waypoint's progress unchanged.
        AMapNaviPath path = naviEngine == null ? null : naviEngine.getNaviPath();
        if (path == null) {
            return;
        }
        List<AMapNaviStep> steps = path.getSteps();
        List<RouteSegment> segments = routeInfo.getSegments();
        // Each waypoint starts from what remains of the current step, then adds each later step
        // while that step's segment starts before the waypoint's route index. Example: curStep 0
        // with 300 m left, segments starting at 0, 10 and 20, route index 15: step 1 (start 10) is
        // added and step 2 (start 20) ends the loop. A route index of -1 adds nothing beyond the
        // current step.
        for (WayPoint wayPoint : wayPointManager.getWayPoints()) {
            int distance = stepDistance;
            int time = stepTime;
            // The loop is bounded by both the engine's steps and RouteInfo's segments, which can
            // differ in length when RouteInfo was parsed from another path.
            for (int i = curStep + 1; i < steps.size() && i < segments.size(); i++) {
                if (segments.get(i).startIndex >= wayPoint.getRouteIndex()) {
                    break;
                }
                distance += steps.get(i).getLength();
                time += steps.get(i).getTime();
            }
            wayPoint.setRemainingDistance(distance);
            wayPoint.setRemainingTime(time);
        }
    }

    /**
     * Linear scan by straight-line distance. On a tie the first index is kept, and empty input
     * returns -1.
     */
    private static int nearestIndex(List<LatLng> points, LatLng position) {
        int best = -1;
        float bestDistance = Float.MAX_VALUE;
        for (int i = 0; i < points.size(); i++) {
            float distance = AMapUtils.calculateLineDistance(points.get(i), position);
            if (distance < bestDistance) {
                bestDistance = distance;
                best = i;
            }
        }
        return best;
    }

    private static NaviLatLng toNavi(LatLng latLng) {
        return new NaviLatLng(latLng.latitude, latLng.longitude);
    }

    /**
     * 把导航事件转给导航页回调，到达终点后注销
     */
    private static final class InfoCallbackListener implements NaviListener {

        private final INaviInfoCallback callback;
        private DriverNaviHelper helper;
        /**
         * Counts waypoint arrivals passed to the page. It is never reset for this listener.
         */
        private int arrivedWayPoints = 0;

        InfoCallbackListener(INaviInfoCallback callback) {
            this.callback = callback;
        }

        @Override
        public void onSelectRouteId(int routeId) {
            // A selected route is reported to the page as a one-element success array.
            callback.onCalculateRouteSuccess(new int[]{routeId});
        }

        @Override
        public void onCalculateRouteSuccess(AMapCalcRouteResult result) {
        }

        @Override
        public void onCalculateRouteFailure(AMapCalcRouteResult result) {
            // Only the error code reaches the page.
            callback.onCalculateRouteFailure(result.getErrorCode());
        }

        @Override
        public void onRouteChanged() {
        }

        @Override
        public void onNaviInfoUpdate(NaviInfo naviInfo) {
        }

        @Override
        public void onLocationChange(AMapNaviLocation location) {
            callback.onLocationChange(location);
        }

        @Override
        public void onNaviStarted() {
            callback.onStartNavi(NAVI_TYPE_GPS);
        }

        @Override
        public void onCongestionInfoUpdate(NaviCongestionInfo congestionInfo) {
        }

        @Override
        public void onTrafficStatusUpdate() {
        }

        @Override
        public void onEndEmulatorNavi() {
            // The end of emulation is reported as arrival with false, and real arrival with true.
            // Both destroy the helper created in startCarNavi.
            callback.onArriveDestination(false);
            helper.destroy();
        }

        @Override
        public void onArriveDestination() {
            callback.onArriveDestination(true);
            helper.destroy();
        }

        @Override
        public void onArrivedWayPoint() {
            // The post-increment sends the count from before this arrival: the first arrival sends
            // 0, the second sends 1.
            callback.onArrivedWayPoint(arrivedWayPoints++);
        }

        @Override
        public void onGpsSignalWeak(boolean weak) {
        }
    }
}

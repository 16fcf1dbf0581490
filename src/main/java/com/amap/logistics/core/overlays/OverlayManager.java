/*
 * Draws one order's route on an AMap: start and end dots, way point dots, traffic-coloured route
 * polylines, a passed-trace polyline and a car marker, and fits the camera around them. drawRoute
 * rebuilds the lines and car from a RouteInfo. moveCar and updateTraffic later work against the
 * route points kept from that call. routeVisible and hidden combine in applyVisibility, which runs
 * after overlays are added so that new lines pick up the current state. The clear methods remove
 * overlays from the map and drop their references.
 */
package com.amap.logistics.core.overlays;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.BasePointOverlay;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.logistics.core.overlays.carmarker.CarMarker;
import com.amap.logistics.core.routeinfo.RouteInfo;
import com.amap.logistics.core.routeinfo.RouteStep;
import com.amap.logistics.core.waypoint.WayPoint;
import com.amap.logistics.log.LogisticsLog;
import com.amap.logistics.model.RouteOverlayOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * 线路图层：起终点、途经点、按路况着色的线路、已走轨迹与车辆
 */
public class OverlayManager {

    private final AMap map;
    private final RouteOverlayOptions options;
    private final boolean isDriver;
    /**
     * When true, hiding the overlays also stops all camera moves in adjustCamera.
     */
    private final boolean useNaviView;
    private final boolean useStartEndMarkers;

    private LatLng startPosition;
    private LatLng endPosition;
    private Marker startMarker;
    private Marker endMarker;
    private CarMarker carMarker;
    private final List<Polyline> routeLines = new ArrayList<>();
    private Polyline passedLine;
    private final List<Marker> wayPointMarkers = new ArrayList<>();

    /**
     * Copy of the last route drawn. drawTraffic and drawPassed index into it, so it must match the
     * route that step indices and pointIndex refer to.
     */
    private List<LatLng> routePoints = new ArrayList<>();
    private int orderState;
    private boolean routeVisible = true;
    private boolean hidden = false;
    private long lastAdjustTime;

    /**
     * @param isDriver           司机端(true)或用户端(false)，日志用
     * @param useNaviView        是否叠加在 DriverNaviView 上：隐藏时视野交给导航视图
     * @param useStartEndMarkers 是否绘制起终点图标
     */
    public OverlayManager(AMap map, RouteOverlayOptions options, LatLng start, LatLng end,
                          boolean isDriver, boolean useNaviView, boolean useStartEndMarkers) {
        this.map = map;
        // A null options argument falls back to a default RouteOverlayOptions, so later code never
        // checks options for null.
        this.options = options == null ? new RouteOverlayOptions() : options;
        this.isDriver = isDriver;
        this.useNaviView = useNaviView;
        this.useStartEndMarkers = useStartEndMarkers;
        setStartPosition(start);
        setEndPosition(end);
    }

    public void setStartPosition(LatLng position) {
        startPosition = position;
        startMarker = placeMarker(startMarker, position, "起点", Color.rgb(0, 170, 80));
    }

    public void setEndPosition(LatLng position) {
        endPosition = position;
        endMarker = placeMarker(endMarker, position, "终点", Color.rgb(230, 60, 40));
    }

    private Marker placeMarker(Marker marker, LatLng position, String title, int color) {
        // The old marker is always removed first. Passing a null position, or having markers
        // turned off, therefore clears it, and a new position never leaves a duplicate.
        if (marker != null) {
            marker.remove();
        }
        if (!useStartEndMarkers || position == null) {
            return null;
        }
        return map.addMarker(new MarkerOptions().position(position).title(title).icon(dot(color)));
    }

    public void setOrderState(int orderState) {
        this.orderState = orderState;
    }

    /**
     * 清除线路与已走轨迹，车辆回到起点
     */
    public void reset() {
        clearRoutes();
        routePoints = new ArrayList<>();
        // The car keeps its marker and goes back to the start point with bearing 0; way points and
        // start/end markers stay.
        if (carMarker != null && startPosition != null) {
            carMarker.moveTo(startPosition, 0);
        }
    }

    /**
     * 清除全部图层
     */
    public void clearAll() {
        clearRoutes();
        clearWayPoints();
        if (startMarker != null) {
            startMarker.remove();
            startMarker = null;
        }
        if (endMarker != null) {
            endMarker.remove();
            endMarker = null;
        }
        if (carMarker != null) {
            carMarker.remove();
            carMarker = null;
        }
    }

    /**
     * 清除线路与已走轨迹
     */
    public void clearRoutes() {
        for (Polyline line : routeLines) {
            line.remove();
        }
        routeLines.clear();
        if (passedLine != null) {
            passedLine.remove();
            passedLine = null;
        }
    }

    public void setRouteVisible(boolean visible) {
        routeVisible = visible;
        applyVisibility();
    }

    /**
     * 隐藏线路与车辆（导航视图自己绘制时）
     */
    public void hide() {
        hidden = true;
        applyVisibility();
    }

    public void show() {
        hidden = false;
        applyVisibility();
    }

    private void applyVisibility() {
        // Lines show only when routeVisible is set and the manager is not hidden. The car ignores
        // routeVisible: it shows when not hidden and orderState is not 4.
        boolean visible = routeVisible && !hidden;
        for (Polyline line : routeLines) {
            line.setVisible(visible);
        }
        if (passedLine != null) {
            passedLine.setVisible(visible);
        }
        if (carMarker != null) {
            carMarker.setVisible(!hidden && orderState != 4);
        }
    }

    /**
     * 调整视野，使线路、起终点与车辆都在地图内
     */
    public void refresh() {
        adjustCamera(true);
    }

    private void adjustCamera(boolean force) {
        // With auto adjustment off, or while this layer is hidden under the navigation view, the
        // camera is left alone even for a forced refresh.
        if (!options.isAutoAdjustMapViewStateEnable() || (useNaviView && hidden)) {
            return;
        }
        long now = System.currentTimeMillis();
        // Throttle for non-forced calls. With an interval of 5000 ms and a last move at 10000, a
        // call at 13000 returns early. lastAdjustTime is updated only after a move actually
        // happens.
        if (!force && now - lastAdjustTime < options.getIntervalForAutoAdjustMapViewState()) {
            return;
        }
        LatLngBounds.Builder builder = LatLngBounds.builder();
        int count = 0;
        // The bounds take the route points plus start, end and car position. Nulls are skipped,
        // and the count stops bounds from being built with no point.
        List<LatLng> points = new ArrayList<>(routePoints);
        points.add(startPosition);
        points.add(endPosition);
        if (carMarker != null) {
            points.add(carMarker.getMarker().getPosition());
        }
        for (LatLng point : points) {
            if (point != null) {
                builder.include(point);
                count++;
            }
        }
        if (count == 0) {
            return;
        }
        // A single uniform padding equal to the largest margin is used. For example, margins left
        // 20, right 40, top 100 and bottom 60 give 100 on every side.
        int padding = Math.max(Math.max(options.getMarginLeft(), options.getMarginRight()),
                Math.max(options.getMarginTop(), options.getMarginBottom()));
        map.animateCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), padding));
        lastAdjustTime = now;
    }

    /**
     * 绘制线路：有路况时按路况分段着色，否则用默认纹理；车辆放在当前位置或线路起点
     */
    public void drawRoute(RouteInfo routeInfo, boolean arrived) {
        clearRoutes();
        // The points are copied so that later changes to the RouteInfo list do not shift the
        // indices used by drawTraffic and drawPassed.
        routePoints = new ArrayList<>(routeInfo.getRoutePoints());
        // With fewer than two points, the old route lines and trace are already gone, while the
        // car and camera are left untouched.
        if (routePoints.size() < 2) {
            return;
        }
        drawTraffic(routeInfo.getTrafficSteps());
        LatLng carPosition = routeInfo.getPosition() != null ? routeInfo.getPosition()
                : (arrived ? routePoints.get(routePoints.size() - 1) : routePoints.get(0));
        placeCar(carPosition, routeInfo.getBearing());
        drawPassed(routeInfo.getPointIndex(), carPosition);
        applyVisibility();
        LogisticsLog.info(isDriver, "", "绘制线路，点数：" + routePoints.size());
        adjustCamera(options.isForceAdjustMapViewStateWhenRouteUpdate());
    }

    /**
     * 按路况重画线路
     */
    public void updateTraffic(List<RouteStep> steps) {
        // Only the traffic lines are replaced; the passed trace and car are kept. The new steps
        // are matched to the route points stored by the last drawRoute.
        for (Polyline line : routeLines) {
            line.remove();
        }
        routeLines.clear();
        drawTraffic(steps);
        applyVisibility();
    }

    private void drawTraffic(List<RouteStep> steps) {
        if (routePoints.size() < 2) {
            return;
        }
        if (steps == null || steps.isEmpty()) {
            // With no steps, one line covers the whole route with the default texture.
            routeLines.add(addLine(routePoints, options.getDefaultRouteDescriptor()));
            return;
        }
        for (RouteStep step : steps) {
            // Each step is clamped to the route and drawn inclusive of both ends. With 10 points,
            // a step 7..15 draws points 7 to 9, and a step 5..5 draws nothing because to must
            // exceed from.
            int from = Math.max(0, step.startIndex);
            int to = Math.min(routePoints.size() - 1, step.endIndex);
            if (to > from) {
                routeLines.add(addLine(routePoints.subList(from, to + 1), descriptorOf(step.status)));
            }
        }
    }

    private BitmapDescriptor descriptorOf(int status) {
        switch (status) {
            case 1:
                return options.getSmoothDescriptor();
            case 2:
                return options.getSlowDescriptor();
            case 3:
                return options.getJamDescriptor();
            case 4:
                return options.getVeryJamDescriptor();
            default:
                // Status 0 and any value outside 1 to 4 fall back to the unknown texture.
                return options.getUnknownDescriptor();
        }
    }

    private Polyline addLine(List<LatLng> points, BitmapDescriptor texture) {
        // points may be a subList view of routePoints, so it is copied before being handed to the
        // polyline options.
        return map.addPolyline(new PolylineOptions()
                .addAll(new ArrayList<>(points))
                .width(options.getLineWidth())
                .setCustomTexture(texture)
                .aboveMaskLayer(options.isDriveRoutePolylineDisplayAboveMapLabel()));
    }

    private void placeCar(LatLng position, float bearing) {
        if (position == null) {
            return;
        }
        // The car marker is created at the first non-null position and reused afterwards; a null
        // position leaves it untouched.
        if (carMarker == null) {
            carMarker = new CarMarker(map, position);
        }
        carMarker.moveTo(position, bearing);
    }

    /**
     * 已走轨迹：线路起点到车辆所在点
     */
    private void drawPassed(int pointIndex, LatLng carPosition) {
        if (passedLine != null) {
            passedLine.remove();
            passedLine = null;
        }
        // pointIndex starts at -1 in RouteInfo, and clear() resets it there, so that case draws no
        // trace. The old trace has been removed either way.
        if (!options.isDrawPassedTrace() || pointIndex < 0 || routePoints.isEmpty()) {
            return;
        }
        // The trace runs from point 0 through pointIndex, capped at the last point, and then to
        // the car. For example, pointIndex 3 gives points 0 to 3 plus the car, and 50 on a
        // 10-point route gives all 10 plus the car.
        List<LatLng> passed = new ArrayList<>(routePoints.subList(0, Math.min(pointIndex + 1, routePoints.size())));
        passed.add(carPosition);
        passedLine = addLine(passed, options.getPassedTraceDescriptor());
    }

    public BasePointOverlay getInfoWindowOverlay() {
        return carMarker == null ? null : carMarker.getMarker();
    }

    public Marker getStartMarker() {
        return startMarker;
    }

    public Marker getEndMarker() {
        return endMarker;
    }

    public CarMarker getCarMarker() {
        return carMarker;
    }

    /**
     * 绘制途经点：待到达与已到达的颜色不同，空元素跳过
     */
    public void setWayPoints(List<WayPoint> wayPoints, List<WayPoint> arrivedWayPoints) {
        clearWayPoints();
        if (!options.isWayPointVisible()) {
            return;
        }
        addWayPointMarkers(wayPoints, Color.rgb(255, 150, 0));
        addWayPointMarkers(arrivedWayPoints, Color.GRAY);
    }

    private void addWayPointMarkers(List<WayPoint> wayPoints, int color) {
        for (WayPoint wayPoint : wayPoints) {
            if (wayPoint != null && wayPoint.getPosition() != null) {
                Marker marker = map.addMarker(new MarkerOptions().position(wayPoint.getPosition())
                        .title("途经点").icon(dot(color)));
                // The WayPoint itself is stored on the marker, so code handling the marker can get
                // it back through getObject.
                marker.setObject(wayPoint.getMarkerData());
                wayPointMarkers.add(marker);
            }
        }
    }

    private void clearWayPoints() {
        for (Marker marker : wayPointMarkers) {
            marker.remove();
        }
        wayPointMarkers.clear();
    }

    /**
     * 移动车辆到 routeInfo 的位置，并更新已走轨迹
     *
     * @param forceAdjust 是否随即调整视野（否则按自动调整间隔）
     * @param arrived     已到达时车辆停在终点
     * @param durationMs  动画时长
     * @param animate     是否动画移动。The car is moved at once: this overlay draws no animation.
     */
    public void moveCar(RouteInfo routeInfo, boolean forceAdjust, boolean arrived, int durationMs, boolean animate) {
        LatLng position = routeInfo.getPosition();
        // Arrival replaces the reported position with the end point, even when RouteInfo has no
        // position.
        if (arrived && endPosition != null) {
            position = endPosition;
        }
        if (position == null) {
            return;
        }
        placeCar(position, routeInfo.getBearing());
        drawPassed(routeInfo.getPointIndex(), position);
        applyVisibility();
        adjustCamera(forceAdjust);
    }

    /**
     * 圆点图标
     */
    private static BitmapDescriptor dot(int color) {
        // A 24 by 24 bitmap holding a filled circle of radius 11 centred at (12, 12).
        Bitmap bitmap = Bitmap.createBitmap(24, 24, Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        new Canvas(bitmap).drawCircle(12, 12, 11, paint);
        return BitmapDescriptorFactory.fromBitmap(bitmap);
    }
}

/*
 * Collects the display and timing settings for a route overlay in one mutable object: seven
 * solid-colour route textures, line width, view margins, drawing flags, view-adjustment rules,
 * car-animation distance, and driver trace upload and refresh intervals. Every field starts with a
 * default, so a plain new instance is usable as is. Callers change values either through setters
 * that return nothing or through builder-style methods that return this for chaining, and readers
 * take values through the getters.
 */
package com.amap.logistics.model;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;

/**
 * 线路图层配置：线路纹理、线宽、边距、车辆动画、视野调整与轨迹上传间隔
 */
public class RouteOverlayOptions {

    /**
     * Each new instance builds seven fresh textures through solid(), one per field, so every
     * options object allocates seven small bitmaps when it is created.
     */
    private BitmapDescriptor defaultRouteDescriptor = solid(Color.rgb(58, 134, 255));
    private BitmapDescriptor smoothDescriptor = solid(Color.rgb(0, 186, 31));
    private BitmapDescriptor slowDescriptor = solid(Color.rgb(255, 186, 0));
    private BitmapDescriptor jamDescriptor = solid(Color.rgb(243, 19, 19));
    private BitmapDescriptor veryJamDescriptor = solid(Color.rgb(140, 11, 11));
    private BitmapDescriptor unknownDescriptor = solid(Color.rgb(130, 150, 180));
    private BitmapDescriptor passedTraceDescriptor = solid(Color.rgb(160, 160, 160));

    private AMap.InfoWindowAdapter infoWindowAdapter = null;

    /**
     * Route line width in pixels. routeLineWidth takes an int, so a width set after construction
     * is always a whole number even though the field is a float.
     */
    private float lineWidth = 20;
    /**
     * Defaults to 50 px on each side. margin() replaces all four at once and checks nothing, so
     * negative values are stored as given.
     */
    private int marginLeft = 50;
    private int marginTop = 50;
    private int marginRight = 50;
    private int marginBottom = 50;

    private boolean drawPassedTrace = false;
    private boolean drawOrderHistoryTrack = false;
    private boolean wayPointVisible = true;
    private boolean driveRoutePolylineDisplayAboveMapLabel = false;

    private boolean autoAdjustMapViewStateEnable = true;
    private boolean forceAdjustMapViewStateWhenRouteUpdate = false;
    /**
     * 30 * 1000 ms is 30 s between automatic view adjustments. The setter takes an int, so the
     * largest value it can set is Integer.MAX_VALUE ms, about 24.8 days.
     */
    private long intervalForAutoAdjustMapViewState = 30 * 1000;
    private int maxZoomLevelForAutoAdjustMapViewState = 18;

    /**
     * 车辆一次移动超过此距离(米)时不做动画，直接跳到新位置
     */
    private int ignoreCarAnimationDistance = 500;

    /**
     * Driver trace upload is off by default. The intervals below are in milliseconds: trace
     * sampling every 5 000, position upload every 10 000 and user-side refresh every 5 000.
     */
    private boolean driverTraceUploadEnable = false;
    private long intervalForDriverTraceUpload = 5 * 1000;
    private long intervalForUploadDriverPosition = 10 * 1000;
    /**
     * UserClient reads this as the delay between handling one query result and posting the next
     * query.
     */
    private long intervalForRefreshDriverPosition = 5 * 1000;

    /**
     * 离开途经点超过此距离(米)视为已离开
     */
    private float distanceForArrivedWayPoint = 100;

    /**
     * Builds a 16 x 32 ARGB_8888 bitmap, fills every pixel with the given colour through
     * eraseColor, and wraps it as a map texture. Only the field initialisers above use it.
     */
    private static BitmapDescriptor solid(int color) {
        Bitmap bitmap = Bitmap.createBitmap(16, 32, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        return BitmapDescriptorFactory.fromBitmap(bitmap);
    }

    public BitmapDescriptor getDefaultRouteDescriptor() {
        return defaultRouteDescriptor;
    }

    public BitmapDescriptor getSmoothDescriptor() {
        return smoothDescriptor;
    }

    public BitmapDescriptor getSlowDescriptor() {
        return slowDescriptor;
    }

    public BitmapDescriptor getJamDescriptor() {
        return jamDescriptor;
    }

    public BitmapDescriptor getVeryJamDescriptor() {
        return veryJamDescriptor;
    }

    public BitmapDescriptor getUnknownDescriptor() {
        return unknownDescriptor;
    }

    public BitmapDescriptor getPassedTraceDescriptor() {
        return passedTraceDescriptor;
    }

    public AMap.InfoWindowAdapter getInfoWindowAdapter() {
        return infoWindowAdapter;
    }

    public float getLineWidth() {
        return lineWidth;
    }

    /**
     * 线路宽度(像素)
     */
    public RouteOverlayOptions routeLineWidth(int width) {
        // Any int is accepted, including zero or negatives; nothing is clamped here.
        this.lineWidth = width;
        return this;
    }

    public int getMarginLeft() {
        return marginLeft;
    }

    public int getMarginTop() {
        return marginTop;
    }

    public int getMarginRight() {
        return marginRight;
    }

    public int getMarginBottom() {
        return marginBottom;
    }

    /**
     * 调整视野时线路到地图四边的距离(像素)
     */
    public RouteOverlayOptions margin(int left, int top, int right, int bottom) {
        // All four margins are overwritten together, so to change one side a caller must pass the
        // current values of the other three, read from the getters.
        this.marginLeft = left;
        this.marginTop = top;
        this.marginRight = right;
        this.marginBottom = bottom;
        return this;
    }

    public boolean isDrawPassedTrace() {
        return drawPassedTrace;
    }

    /**
     * 是否绘制已走过的轨迹
     */
    public RouteOverlayOptions drawPassedTrace(boolean draw) {
        this.drawPassedTrace = draw;
        return this;
    }

    public boolean isDrawOrderHistoryTrack() {
        return drawOrderHistoryTrack;
    }

    /**
     * 用户端是否查询并绘制订单历史轨迹
     */
    public void setDrawOrderHistoryTrack(boolean draw) {
        this.drawOrderHistoryTrack = draw;
    }

    public boolean isWayPointVisible() {
        return wayPointVisible;
    }

    public void setWayPointVisible(boolean visible) {
        this.wayPointVisible = visible;
    }

    public boolean isDriveRoutePolylineDisplayAboveMapLabel() {
        return driveRoutePolylineDisplayAboveMapLabel;
    }

    public void setDriveRoutePolylineDisplayAboveMapLabel(boolean above) {
        this.driveRoutePolylineDisplayAboveMapLabel = above;
    }

    public boolean isAutoAdjustMapViewStateEnable() {
        return autoAdjustMapViewStateEnable;
    }

    public void setAutoAdjustMapViewStateEnable(boolean enable) {
        this.autoAdjustMapViewStateEnable = enable;
    }

    public boolean isForceAdjustMapViewStateWhenRouteUpdate() {
        return forceAdjustMapViewStateWhenRouteUpdate;
    }

    /**
     * 线路更新时是否总是调整视野（否则按自动调整的间隔）
     */
    public RouteOverlayOptions forceAdjustMapViewStateWhenRouteUpdate(boolean force) {
        this.forceAdjustMapViewStateWhenRouteUpdate = force;
        return this;
    }

    public long getIntervalForAutoAdjustMapViewState() {
        return intervalForAutoAdjustMapViewState;
    }

    public RouteOverlayOptions intervalForAutoAdjustMapViewState(int interval) {
        // The int widens into the long field and is in milliseconds; for example, passing 60000
        // sets a 60 s interval.
        this.intervalForAutoAdjustMapViewState = interval;
        return this;
    }

    public RouteOverlayOptions maxZoomLevelForAutoAdjustMapViewState(int zoom) {
        this.maxZoomLevelForAutoAdjustMapViewState = zoom;
        return this;
    }

    public RouteOverlayOptions ignoreCarAnimationDistance(int distance) {
        this.ignoreCarAnimationDistance = distance;
        return this;
    }

    public boolean isDriverTraceUploadEnable() {
        return driverTraceUploadEnable;
    }

    public void setDriverTraceUploadEnable(boolean enable) {
        this.driverTraceUploadEnable = enable;
    }

    /**
     * 司机轨迹点采集间隔(毫秒)
     */
    public long getIntervalForDriverTraceUpload() {
        return intervalForDriverTraceUpload;
    }

    public RouteOverlayOptions intervalForDriverTraceUpload(int interval) {
        // Int milliseconds widen into the long field; for example, 2000 sets 2 s sampling instead
        // of the default 5 s.
        this.intervalForDriverTraceUpload = interval;
        return this;
    }

    /**
     * 司机位置上报间隔(毫秒)
     */
    public long getIntervalForUploadDriverPosition() {
        return intervalForUploadDriverPosition;
    }

    public RouteOverlayOptions intervalForUploadDriverPosition(int interval) {
        this.intervalForUploadDriverPosition = interval;
        return this;
    }

    /**
     * 用户端刷新司机位置间隔(毫秒)
     */
    public long getIntervalForRefreshDriverPosition() {
        return intervalForRefreshDriverPosition;
    }

    public RouteOverlayOptions intervalForRefreshDriverPosition(int interval) {
        this.intervalForRefreshDriverPosition = interval;
        return this;
    }

    public float getDistanceForArrivedWayPoint() {
        return distanceForArrivedWayPoint;
    }
}

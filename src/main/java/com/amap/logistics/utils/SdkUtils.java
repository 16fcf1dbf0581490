/*
 * Static helpers shared across the SDK: a fixed SDK tag, a synchronous history lookup against the
 * local trace store, arrow texture drawing, and small geometry and list conversions. None of them
 * keep state between calls.
 */
package com.amap.logistics.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;

import com.amap.api.col.trace.TraceStore;
import com.amap.api.maps.model.LatLng;
import com.amap.logistics.log.LogisticsLog;
import com.amap.logistics.net.trsearch.TraceSearchRequest;
import com.amap.logistics.net.trsearch.TraceSearchResult;
import com.amap.logistics.trace.TraceResult;

import java.util.ArrayList;
import java.util.List;

/**
 * SDK公共工具
 */
public class SdkUtils {

    /**
     * 隐私合规上报与校验时标明的SDK
     */
    public static String getSdkConfig() {
        return "AMapLogistics/1.2.0";
    }

    /**
     * 查询历史轨迹（同步，须在后台线程调用）。按车辆查询时没有结果：轨迹只按订单上传。
     *
     * @param isDriver 日志记在司机端(true)或用户端(false)
     */
    public static TraceSearchResult requestTrace(Context context, TraceSearchRequest request, boolean isDriver) {
        TraceSearchResult result = new TraceSearchResult();
        TraceResult traceResult = new TraceResult();
        // Vehicle queries skip the lookup and return an empty result. An order lookup with no
        // points also adds no track. The result always reports success, so callers must check
        // tracks for data.
        if (!request.isVehicleQuery()) {
            List<TraceStore.Point> points = TraceStore.getPoints(request.getOrderId(),
                    request.getStartTime(), request.getEndTime());
            if (!points.isEmpty()) {
                TraceResult.Track track = new TraceResult.Track();
                for (TraceStore.Point point : points) {
                    track.getPoints().add(new TraceResult.Point(point.latitude, point.longitude,
                            point.time, point.speed));
                }
                traceResult.tracks.add(track);
            }
        }
        LogisticsLog.info(isDriver, request.getOrderId(), "查询历史轨迹，轨迹条数：" + traceResult.tracks.size());
        result.errorCode = TraceStore.CODE_SUCCESS;
        result.errorMessage = "成功";
        result.traceResult = traceResult;
        return result;
    }

    /**
     * 由线路纹理生成带方向箭头的纹理（新位图，原图不变）
     */
    public static Bitmap createArrowBitmap(Bitmap route) {
        if (route == null || route.isRecycled()) {
            return null;
        }
        Bitmap arrow = route.copy(Bitmap.Config.ARGB_8888, true);
        int w = arrow.getWidth();
        int h = arrow.getHeight();
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.STROKE);
        // The stroke is a sixth of the width, at least 1 px. For a 16 x 32 texture from
        // RouteOverlayOptions the stroke is about 2.67 px, and the path runs from (3.2, 19.2) to
        // (8, 12.8) to (12.8, 19.2), a chevron whose tip points toward the top edge.
        paint.setStrokeWidth(Math.max(1f, w / 6f));
        Path path = new Path();
        path.moveTo(w * 0.2f, h * 0.6f);
        path.lineTo(w * 0.5f, h * 0.4f);
        path.lineTo(w * 0.8f, h * 0.6f);
        new Canvas(arrow).drawPath(path, paint);
        return arrow;
    }

    public static boolean isEmpty(List<LatLng> list) {
        return list == null || list.isEmpty();
    }

    /**
     * 轨迹点转为坐标
     */
    public static List<LatLng> toLatLngs(List points) {
        List<LatLng> latLngs = new ArrayList<>();
        for (Object point : points) {
            // Each element must be a TraceResult.Point, or this cast throws ClassCastException. A
            // null list throws NullPointerException at the loop.
            TraceResult.Point p = (TraceResult.Point) point;
            latLngs.add(new LatLng(p.latitude, p.longitude));
        }
        return latLngs;
    }

    /**
     * 从 from 指向 to 的方位角（度，正北为0，顺时针）
     */
    public static float bearing(LatLng from, LatLng to) {
        double lat1 = Math.toRadians(from.latitude);
        double lat2 = Math.toRadians(to.latitude);
        double dLon = Math.toRadians(to.longitude - from.longitude);
        double y = Math.sin(dLon) * Math.cos(lat2);
        double x = Math.cos(lat1) * Math.sin(lat2) - Math.sin(lat1) * Math.cos(lat2) * Math.cos(dLon);
        // atan2 returns a value between -180 and 180, and adding 360 then taking % 360 maps it to
        // [0, 360). From (0,0): to (0,1) gives 90, to (1,0) gives 0, and to (0,-1) gives -90 + 360
        // = 270.
        return (float) ((Math.toDegrees(Math.atan2(y, x)) + 360) % 360);
    }
}

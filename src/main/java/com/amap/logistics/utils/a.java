package com.amap.logistics.utils;

import android.content.Context;

import com.amap.api.maps.model.LatLng;
import com.amap.logistics.net.trsearch.TraceSearchResult;
import com.amap.logistics.net.trsearch.c;
import com.amap.logistics.trace.TraceResult;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户端轨迹工具
 */
public class a {

    /**
     * 查询历史轨迹，见{@link SdkUtils#requestTrace}
     */
    public static c a(Context context, com.amap.logistics.net.trsearch.a request, boolean isDriver) {
        TraceSearchResult result = SdkUtils.requestTrace(context, request, isDriver);
        c out = new c();
        out.f = result.traceResult;
        return out;
    }

    /**
     * 轨迹点转为坐标
     */
    public static List<LatLng> d(List points) {
        List<LatLng> latLngs = new ArrayList<>();
        for (Object point : points) {
            TraceResult.Point p = (TraceResult.Point) point;
            latLngs.add(new LatLng(p.latitude, p.longitude));
        }
        return latLngs;
    }

    /**
     * 从 from 指向 to 的方位角（度，正北为0，顺时针）
     */
    public static float a(LatLng from, LatLng to) {
        double lat1 = Math.toRadians(from.latitude);
        double lat2 = Math.toRadians(to.latitude);
        double dLon = Math.toRadians(to.longitude - from.longitude);
        double y = Math.sin(dLon) * Math.cos(lat2);
        double x = Math.cos(lat1) * Math.sin(lat2) - Math.sin(lat1) * Math.cos(lat2) * Math.cos(dLon);
        return (float) ((Math.toDegrees(Math.atan2(y, x)) + 360) % 360);
    }
}

/*
 * Draws delivery routes and the device's own location on an AMap map. planningRoute turns each
 * Route's point string into a polyline. It marks the start and end of the whole trip with a shaded
 * circle, an icon and a text label, puts a station icon where one route hands over to the next,
 * and then fits the camera to every parsed point. The label markers are built by the public list
 * addMark and added by the private one, which also installs the map's info window adapter.
 * location switches the blue-dot style from a one-shot centered fix to continuous tracking after
 * two seconds, and getIMEI returns the AMap location SDK's device id.
 */
package com.selbelia.logistics.utils;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CircleOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.navi.AMapNavi;
import com.selbelia.logistics.R;
import com.selbelia.logistics.modules.activity.navigation.Route;
import com.selbelia.logistics.utils.listener.MapInfoWindowAdapter;

import java.util.ArrayList;
import java.util.List;

public class MapUtils {

    /**
     * Applies the one-shot style first so the first fix pulls the view to the user, then after
     * 2000 ms replaces it with the continuous style that does not re-center, so later panning is
     * not undone. The Handler uses the calling thread's Looper, so call this from a thread that
     * has one, such as the main thread.
     */
    public static void location(AMap paramAMap) {
        onceLocation(paramAMap);
        new Handler(Looper.myLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                resetLocation(paramAMap);
            }
        }, 2000);
    }

    /**
     * 定位一次
     */
    private static void onceLocation(AMap paramAMap) {
        MyLocationStyle myLocationStyle;
        myLocationStyle = new MyLocationStyle();

        // 定位一次，并将视角移动到地图中心点
        myLocationStyle.myLocationType(1);
        myLocationStyle.strokeColor(Color.TRANSPARENT);
        myLocationStyle.radiusFillColor(Color.TRANSPARENT);
        myLocationStyle.showMyLocation(true);
        myLocationStyle.interval(2000);
        paramAMap.setMyLocationStyle(myLocationStyle);
        //定位
        paramAMap.setMyLocationEnabled(true);
    }

    /**
     * 重置定位
     */
    private static void resetLocation(AMap paramAMap) {
        MyLocationStyle myLocationStyle;
        myLocationStyle = new MyLocationStyle();
        // 连续定位，不移动到地图中心点，定位点按设备方向旋转
        myLocationStyle.myLocationType(5);
        myLocationStyle.strokeColor(Color.TRANSPARENT);
        myLocationStyle.radiusFillColor(Color.TRANSPARENT);
        myLocationStyle.showMyLocation(true);
        myLocationStyle.interval(2000);
        // Setting a new style object replaces the one-shot style applied earlier by onceLocation.
        paramAMap.setMyLocationStyle(myLocationStyle);
        //定位
        paramAMap.setMyLocationEnabled(true);
    }

    /**
     * Draws every route in list order and returns their polylines in the same order, one per
     * route. The trip's start circle and label use the first point of the first route with
     * paramStartRadius and paramStartName, and the end ones use the last point of the final route.
     * For three routes, i=0 adds the start marks and a station at its end, i=1 adds a station at
     * its end, and i=2 adds only the end marks. With a single route, both start and end are added
     * and no station.
     */
    public static List<Polyline> planningRoute(Context context, AMap paramAMap, List<Route> routes,
                                               LatLng paramStartPlace, Integer paramStartRadius,
                                               LatLng paramEndPlace, Integer paramEndRadius,
                                               String paramStartName, String paramEndName) {
        List<Polyline> polylineList = new ArrayList<>();

        final int SIZE = routes.size();
        // 通过building来创建变长度的经纬度集合。
        LatLngBounds.Builder boundsBuilder = LatLngBounds.builder();
        List<MarkItem> markItems = new ArrayList<>();
        for (int i = 0; i < SIZE; i++) {
            // Each point needs both coordinates: a point without a comma makes pointArray[1] throw
            // ArrayIndexOutOfBoundsException, and a non-numeric field throws
            // NumberFormatException. A route with no parsable point also fails later at get(0).
            String[] locationPointStrArray = routes.get(i).getLocationPoints().split(";");
            List<LatLng> latLngs = new ArrayList<>();
            for (String pointStr : locationPointStrArray) {
                // 每个点的格式为 "经度,纬度"
                String[] pointArray = pointStr.split(",");
                // LatLng takes latitude first, so the second field goes first: "116.40,39.90"
                // becomes LatLng(39.90, 116.40).
                LatLng latLng = new LatLng(Double.parseDouble(pointArray[1]), Double.parseDouble(pointArray[0]));
                latLngs.add(latLng);
                boundsBuilder.include(latLng);
            }
            PolylineOptions polylineOptions = new PolylineOptions();
            //添加设置为贴图线的配置项
            polylineOptions.setUseTexture(true);
            polylineOptions.addAll(latLngs);
            polylineOptions.aboveMaskLayer(true);
            polylineOptions.setDottedLineType(1);
            //绘制宽度
            polylineOptions.width(DensityUtil.dp2px(context, 8));
            //绘制线段颜色
            polylineOptions.color(Color.parseColor("#0000FF"));
            //绘制
            Polyline polyline = paramAMap.addPolyline(polylineOptions);
            // Kept so the caller gets a handle to each line drawn.
            polylineList.add(polyline);

            LatLng startPlace = latLngs.get(0);
            LatLng endPlace = latLngs.get(latLngs.size() - 1);
            if (i == 0) {
                addStartCircle(context, paramAMap, startPlace, paramStartRadius);
                MarkItem markItem = MarkItem.builder()
                        .title(paramStartName)
                        .position(startPlace)
                        .build();
                markItems.add(markItem);
            }
            if (i == SIZE - 1) {
                addEndCircle(context, paramAMap, endPlace, paramEndRadius);
                MarkItem markItem = MarkItem.builder()
                        .title(paramEndName)
                        .position(endPlace)
                        .build();
                markItems.add(markItem);
            }

            // 中间域
            if (i < SIZE - 1 && SIZE > 1) {
                addCenterMark(context, paramAMap, endPlace);
            }
        }
        // Labels are built and added in one batch after the loop. With an empty routes list,
        // markItems stays empty and no label is added.
        ArrayList<MarkerOptions> markerOptions = addMark(context, markItems);
        addMark(context, paramAMap, markerOptions);

        // The 10 dp padding is converted to pixels before the bounds of all route points are
        // fitted.
        paramAMap.moveCamera(CameraUpdateFactory.newLatLngBounds(boundsBuilder.build(), DensityUtil.dp2px(context, 10)));

        return polylineList;
    }

    /**
     * Stroke and fill share one color, so the circle reads as a single shaded disc. The Integer
     * radius is unboxed for CircleOptions, so a null radius throws NullPointerException.
     */
    private static void addCircle(Context context, AMap paramAMap, LatLng center,
                                  Integer radius, int color) {
        CircleOptions circleOptions = new CircleOptions();
        circleOptions.center(center);
        circleOptions.radius(radius);
        circleOptions.strokeWidth(DensityUtil.dp2px(context, 1));
        circleOptions.strokeColor(color);
        circleOptions.fillColor(color);
        paramAMap.addCircle(circleOptions);
    }

    /**
     * Shaded circle at the start point with the start icon on top of it at display level 1.
     */
    public static void addStartCircle(Context context, AMap paramAMap, LatLng paramStartPlace, Integer paramStartRadius) {
        addCircle(context, paramAMap, paramStartPlace, paramStartRadius, Color.parseColor("#CCD9D9DB"));
        addMark(paramAMap, paramStartPlace, R.drawable.amap_start);
    }

    /**
     * Station icon at a handover point, at the same level 1 as the start and end icons, with no
     * title or label.
     */
    public static void addCenterMark(Context context, AMap paramAMap, LatLng paramEndPlace) {
        MarkerOptions markerOptions = new MarkerOptions().
                position(paramEndPlace).
                displayLevel(1).
                icon(BitmapDescriptorFactory.fromResource(R.mipmap.station));
        paramAMap.addMarker(markerOptions);
    }

    public static void addEndCircle(Context context, AMap paramAMap, LatLng paramEndPlace, Integer paramEndRadius) {
        addCircle(context, paramAMap, paramEndPlace, paramEndRadius, Color.parseColor("#CCC4DDF9"));
        addMark(paramAMap, paramEndPlace, R.drawable.amap_end);
    }

    /**
     * Plain icon marker at display level 1; the start and end icons are drawn through this method.
     */
    public static void addMark(AMap paramAMap, LatLng paramEndPlace, int resId) {
        MarkerOptions markerOptions = new MarkerOptions().
                position(paramEndPlace).
                displayLevel(1).
                icon(BitmapDescriptorFactory.fromResource(resId));
        paramAMap.addMarker(markerOptions);
    }

    /**
     * Builds one label marker per item without adding it to any map. Each item inflates its own
     * mark_popup_window view, sets the title text and hands the view to
     * BitmapDescriptorFactory.fromView, which renders it into the marker's icon. These labels use
     * display level 50, against level 1 for the icon markers drawn by the other helpers.
     */
    public static ArrayList<MarkerOptions> addMark(Context context, List<MarkItem> markItems) {
        ArrayList<MarkerOptions> markerOptions = new ArrayList<>();
        for (int i = 0; i < markItems.size(); i++) {
            View customMarkView = LayoutInflater.from(context).inflate(R.layout.mark_popup_window, null);
            MarkItem markItem = markItems.get(i);
            MarkerOptions markerOption = new MarkerOptions();
            markerOption.position(markItem.position);
            markerOption.title(markItem.title);
            markerOption.displayLevel(50);
            markerOption.anchor(0f, 2f);
            markerOption.setFlat(true);

            TextView titleUi = customMarkView.findViewById(R.id.mark_title);
            titleUi.setText(markItem.title);
            markerOption.icon(BitmapDescriptorFactory.fromView(customMarkView));

            markerOption.snippet(markItem.title);
            markerOptions.add(markerOption);
        }
        return markerOptions;
    }

    /**
     * Installs a new MapInfoWindowAdapter on the whole map, replacing any earlier adapter, and
     * adds all markers in one call. The false flag keeps addMarkers from moving the camera, since
     * planningRoute moves it afterwards. A null list only sets the adapter.
     */
    private static void addMark(Context context, AMap paramAMap, ArrayList<MarkerOptions> markerOptions) {
        MapInfoWindowAdapter infoWindowAdapter = new MapInfoWindowAdapter(context);
        paramAMap.setInfoWindowAdapter(infoWindowAdapter);

        if (markerOptions != null) {
            paramAMap.addMarkers(markerOptions, false);
        }
    }

    /**
     * Position and title for one label marker. addMark reads them straight from the fields after
     * the Builder fills them.
     */
    private final static class MarkItem {
        LatLng position;

        String title;

        private MarkItem(final Builder builder) {
            position = builder.position;
            title = builder.title;
        }

        public static Builder builder() {
            return new Builder();
        }

        public static final class Builder {
            private LatLng position;

            private String title;

            public Builder position(LatLng val) {
                position = val;
                return this;
            }

            public Builder title(String val) {
                title = val;
                return this;
            }

            public MarkItem build() {
                return new MarkItem(this);
            }
        }
    }

    /**
     * 获取设备标识
     */
    public static String getIMEI(Context context) {
        // The returned value is the AMapLocationClient device id, not a telephony IMEI.
        String deviceId = AMapLocationClient.getDeviceId(context);
        AMapNavi.getDeviceId(context);
        return deviceId;
    }
}

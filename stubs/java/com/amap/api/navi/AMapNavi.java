// Stand-in for the AMap navigation SDK's AMapNavi: plans straight-segment routes between the given
// points and, in GPS navigation, reports progress and arrival from the location stand-in's fixes.
// Listeners hear every event on the main thread.
package com.amap.api.navi;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;
import android.util.Pair;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.maps.AMapException;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.utils.SpatialRelationUtil;
import com.amap.api.navi.model.AMapCalcRouteResult;
import com.amap.api.navi.model.AMapCarInfo;
import com.amap.api.navi.model.AMapNaviLocation;
import com.amap.api.navi.model.AMapNaviPath;
import com.amap.api.navi.model.AMapNaviStep;
import com.amap.api.navi.model.NaviInfo;
import com.amap.api.navi.model.NaviLatLng;
import com.amap.api.services.core.PlaceData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;

public class AMapNavi {

    /** Navigation driven by the device's fixes. */
    private static final int TYPE_GPS = 1;
    /** Start or end point missing. */
    private static final int ERROR_INVALID_POINTS = 2;
    /** Fixed speed (m/s, 60 km/h) that step and remaining times are worked out with. */
    private static final double SPEED = 60 / 3.6;
    /** A fix this near (metres) to a way point or the end has reached it. */
    private static final float ARRIVE_DISTANCE = 50;
    /** A fix this near (metres) to the route is on it. */
    private static final float MATCH_DISTANCE = 50;
    /** A step is named after the address of the known place this near (metres) to its end. */
    private static final double ROAD_NAME_RADIUS = 3000;
    private static final long FIX_INTERVAL = 1000;

    private static AMapNavi instance;
    private static final AtomicLong NEXT_PATH_ID = new AtomicLong(1);

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<AMapNaviListener> listeners = new CopyOnWriteArrayList<>();
    private final Map<String, String> xmlConfig = Collections.synchronizedMap(new HashMap<>());
    private final NaviSetting naviSetting = new NaviSetting();
    private volatile String labelId;
    private volatile AMapNaviPath path;
    private List<String> roadNames = Collections.emptyList();
    private List<Integer> wayPointIndexes = Collections.emptyList();
    private int nextWayPoint;
    private AMapLocationClient gps;
    private boolean navigating;

    private AMapNavi(Context context) {
        this.context = context;
    }

    /**
     * The one engine of the process; throws AMapException without a context.
     */
    public static synchronized AMapNavi getInstance(Context context) throws AMapException {
        if (context == null) {
            throw new AMapException("context is null");
        }
        if (instance == null) {
            instance = new AMapNavi(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * Stops navigation and drops the engine with its listeners and route.
     */
    public static synchronized void destroy() {
        if (instance != null) {
            instance.handler.removeCallbacksAndMessages(null);
            if (instance.gps != null) {
                instance.gps.onDestroy();
            }
            instance.listeners.clear();
            instance = null;
        }
    }

    public static String getDeviceId(Context context) {
        return AMapLocationClient.getDeviceId(context);
    }

    public void addAMapNaviListener(AMapNaviListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeAMapNaviListener(AMapNaviListener listener) {
        listeners.remove(listener);
    }

    /**
     * Plans a route from the first start point through the way points to the first end point,
     * one straight step between each two; lengths are great-circle metres and times come from a
     * fixed 60 km/h. The strategy is not used, as every route is straight. The result (the path,
     * then onCalculateRouteSuccess, or onCalculateRouteFailure) is posted to the main thread.
     */
    public boolean calculateDriveRoute(List<NaviLatLng> from, List<NaviLatLng> to, List<NaviLatLng> wayPoints,
                                       int strategy) {
        if (from == null || from.isEmpty() || to == null || to.isEmpty()) {
            AMapCalcRouteResult failure = new AMapCalcRouteResult(ERROR_INVALID_POINTS, 0, "起点或终点为空");
            handler.post(() -> {
                for (AMapNaviListener listener : listeners) {
                    listener.onCalculateRouteFailure(ERROR_INVALID_POINTS);
                    listener.onCalculateRouteFailure(failure);
                }
            });
            return false;
        }
        List<NaviLatLng> points = new ArrayList<>();
        points.add(from.get(0));
        List<Integer> wayIndexes = new ArrayList<>();
        if (wayPoints != null) {
            for (NaviLatLng wayPoint : wayPoints) {
                wayIndexes.add(points.size());
                points.add(wayPoint);
            }
        }
        points.add(to.get(0));
        List<AMapNaviStep> steps = new ArrayList<>();
        List<String> names = new ArrayList<>();
        for (int i = 0; i + 1 < points.size(); i++) {
            NaviLatLng a = points.get(i);
            NaviLatLng b = points.get(i + 1);
            int length = Math.round(distance(a.getLatitude(), a.getLongitude(), b.getLatitude(), b.getLongitude()));
            steps.add(new AMapNaviStep(Collections.unmodifiableList(new ArrayList<>(points.subList(i, i + 2))),
                    length, seconds(length)));
            PlaceData place = PlaceData.nearest(b.getLatitude(), b.getLongitude(), ROAD_NAME_RADIUS);
            names.add(place != null ? place.address : "无名道路");
        }
        long pathId = NEXT_PATH_ID.getAndIncrement();
        AMapNaviPath newPath = new AMapNaviPath(pathId, labelId, Collections.unmodifiableList(points),
                Collections.unmodifiableList(steps));
        handler.post(() -> {
            path = newPath;
            roadNames = names;
            wayPointIndexes = wayIndexes;
            nextWayPoint = 0;
            AMapCalcRouteResult success = new AMapCalcRouteResult(0, 0, "");
            for (AMapNaviListener listener : listeners) {
                listener.onCalculateRouteSuccess(new int[]{(int) pathId});
                listener.onCalculateRouteSuccess(success);
            }
        });
        return true;
    }

    /**
     * Plans from the device's last fix (GPS provider), as calculateDriveRoute with a start point;
     * without a fix it fails as a missing start point does.
     */
    public boolean calculateDriveRoute(List<NaviLatLng> to, List<NaviLatLng> wayPoints, int strategy) {
        List<NaviLatLng> from = new ArrayList<>();
        try {
            LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            Location fix = manager == null ? null : manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            if (fix != null) {
                from.add(new NaviLatLng(fix.getLatitude(), fix.getLongitude()));
            }
        } catch (SecurityException | IllegalArgumentException e) {
            from.clear();
        }
        return calculateDriveRoute(from, to, wayPoints, strategy);
    }

    public AMapNaviPath getNaviPath() {
        return path;
    }

    /**
     * Starts GPS navigation (type 1) along the last route: each fix of the location stand-in
     * (one a second) is reported with the progress it makes. False without a route, for another
     * type, or when location is refused.
     */
    public boolean startNavi(int type) {
        if (type != TYPE_GPS || path == null) {
            return false;
        }
        if (gps == null) {
            try {
                gps = new AMapLocationClient(context);
            } catch (Exception e) {
                return false;
            }
            gps.setLocationOption(new AMapLocationClientOption().setInterval(FIX_INTERVAL));
            gps.setLocationListener(this::onFix);
        }
        handler.post(() -> {
            navigating = true;
            nextWayPoint = 0;
            gps.startLocation();
            for (AMapNaviListener listener : listeners) {
                listener.onStartNavi(type);
            }
        });
        return true;
    }

    public void stopNavi() {
        handler.post(() -> {
            navigating = false;
            if (gps != null) {
                gps.stopLocation();
            }
        });
    }

    private void onFix(AMapLocation fix) {
        AMapNaviPath current = path;
        if (!navigating || current == null || fix.getErrorCode() != 0) {
            return;
        }
        List<NaviLatLng> points = current.getCoordList();
        List<LatLng> line = new ArrayList<>();
        for (NaviLatLng point : points) {
            line.add(new LatLng(point.getLatitude(), point.getLongitude()));
        }
        double lat = fix.getLatitude();
        double lon = fix.getLongitude();
        Pair<Integer, LatLng> nearest = SpatialRelationUtil.calShortestDistancePoint(line, new LatLng(lat, lon),
                fix.getBearing(), 0);
        int step = nearest.first;
        LatLng onRoute = nearest.second;
        NaviLatLng stepEnd = points.get(step + 1);
        int stepRemain = Math.round(distance(onRoute.latitude, onRoute.longitude,
                stepEnd.getLatitude(), stepEnd.getLongitude()));
        int pathRemain = stepRemain;
        for (int i = step + 1; i < current.getSteps().size(); i++) {
            pathRemain += current.getSteps().get(i).getLength();
        }
        boolean matched = distance(lat, lon, onRoute.latitude, onRoute.longitude) <= MATCH_DISTANCE;
        AMapNaviLocation location = new AMapNaviLocation(new NaviLatLng(lat, lon), fix.getBearing(),
                fix.getSpeed() * 3.6f, 0, matched);
        String nextRoad = step + 1 < roadNames.size() ? roadNames.get(step + 1) : "目的地";
        NaviInfo info = new NaviInfo(step, stepRemain, seconds(stepRemain), pathRemain, seconds(pathRemain),
                roadNames.get(step), nextRoad);
        for (AMapNaviListener listener : listeners) {
            listener.onLocationChange(location);
            listener.onNaviInfoUpdate(info);
        }
        // A way point is reached when near it or when the car is on a later step.
        while (nextWayPoint < wayPointIndexes.size()) {
            NaviLatLng wayPoint = points.get(wayPointIndexes.get(nextWayPoint));
            if (step < wayPointIndexes.get(nextWayPoint)
                    && distance(lat, lon, wayPoint.getLatitude(), wayPoint.getLongitude()) > ARRIVE_DISTANCE) {
                break;
            }
            int wayId = nextWayPoint++;
            for (AMapNaviListener listener : listeners) {
                listener.onArrivedWayPoint(wayId);
            }
        }
        NaviLatLng end = points.get(points.size() - 1);
        if (distance(lat, lon, end.getLatitude(), end.getLongitude()) <= ARRIVE_DISTANCE) {
            navigating = false;
            gps.stopLocation();
            for (AMapNaviListener listener : listeners) {
                listener.onArriveDestination();
            }
        }
    }

    /**
     * Accepted; the stand-in's straight routes are the same for every vehicle.
     */
    public void setCarInfo(AMapCarInfo carInfo) {
    }

    /**
     * Routes calculated from now on carry this label (AMapNaviPath.getLabelId).
     */
    public void setLabelId(String labelId) {
        this.labelId = labelId;
    }

    /**
     * Sets an attribute of a custom engine setting (type, element, attribute), e.g. the planned
     * route id (2, "route", "mpid").
     */
    public void configXMLElementAttrib(int type, String element, String attribute, String value) {
        xmlConfig.put(type + "/" + element + "/" + attribute, value);
    }

    /**
     * Removes one attribute; false when it was not set.
     */
    public boolean delateCustomXMLElementAttrib(int type, String element, String attribute) {
        return xmlConfig.remove(type + "/" + element + "/" + attribute) != null;
    }

    /**
     * Removes the whole element with every attribute; false when the named attribute was not set.
     */
    public boolean delateCustomXMLElement(int type, String element, String attribute) {
        synchronized (xmlConfig) {
            boolean held = xmlConfig.containsKey(type + "/" + element + "/" + attribute);
            xmlConfig.keySet().removeIf(key -> key.startsWith(type + "/" + element + "/"));
            return held;
        }
    }

    public NaviSetting getNaviSetting() {
        return naviSetting;
    }

    /*
     * The stand-in engine has no voice; its voice settings are accepted with no effect.
     */
    public void setBroadcastMode(int mode) {
    }

    public void setUseInnerVoice(boolean useInnerVoice, boolean callBackText) {
    }

    public void startSpeak() {
    }

    public void stopSpeak() {
    }

    private static float distance(double lat1, double lon1, double lat2, double lon2) {
        return AMapUtils.calculateLineDistance(new LatLng(lat1, lon1), new LatLng(lat2, lon2));
    }

    private static int seconds(int metres) {
        return (int) Math.round(metres / SPEED);
    }
}

// Stand-in for the AMap location SDK's GeoFenceClient: circle fences checked against each fix of
// the location stand-in; entering or leaving one sends the broadcast made by createPendingIntent.
package com.amap.api.fence;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.DPoint;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public class GeoFenceClient {

    public static final int GEOFENCE_IN = 1;
    public static final int GEOFENCE_OUT = 2;
    public static final int GEOFENCE_STAYED = 4;

    /** Centre missing or radius not above 0. */
    private static final int ERROR_INVALID_PARAMETER = 1;
    /** No fixes to check fences with (location refused, e.g. before privacy consent). */
    private static final int ERROR_NO_LOCATION = 7;
    private static final long CHECK_INTERVAL = 2000;
    private static final AtomicInteger NEXT_ID = new AtomicInteger(1);

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<GeoFence> fences = new ArrayList<>();
    /** Last state of each fence by id, STATUS_IN or STATUS_OUT; absent before its first fix. */
    private final Map<String, Integer> states = new HashMap<>();
    private int activateAction = GEOFENCE_IN;
    private GeoFenceListener listener;
    private PendingIntent pendingIntent;
    private AMapLocationClient locationClient;

    public GeoFenceClient(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * Which changes are broadcast: GEOFENCE_IN and/or GEOFENCE_OUT, or'ed.
     */
    public void setActivateAction(int action) {
        activateAction = action;
    }

    public void setGeoFenceListener(GeoFenceListener listener) {
        this.listener = listener;
    }

    /**
     * The broadcast sent on fence events, addressed to this app with the given action.
     */
    public PendingIntent createPendingIntent(String action) {
        Intent intent = new Intent(action).setPackage(context.getPackageName());
        pendingIntent = PendingIntent.getBroadcast(context, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);
        return pendingIntent;
    }

    /**
     * Adds a circle fence (radius in metres) and starts checking fixes; the listener hears the
     * result on the main thread.
     */
    public void addGeoFence(DPoint center, float radius, String customId) {
        int code = GeoFence.ADDGEOFENCE_SUCCESS;
        List<GeoFence> added = new ArrayList<>();
        if (center == null || radius <= 0) {
            code = ERROR_INVALID_PARAMETER;
        } else if (!startChecking()) {
            code = ERROR_NO_LOCATION;
        } else {
            GeoFence fence = new GeoFence(String.valueOf(NEXT_ID.getAndIncrement()), customId, center, radius);
            fences.add(fence);
            added.add(fence);
        }
        final int errorCode = code;
        final List<GeoFence> result = Collections.unmodifiableList(added);
        handler.post(() -> {
            if (listener != null) {
                listener.onGeoFenceCreateFinished(result, errorCode, customId);
            }
        });
    }

    public void removeGeoFence() {
        fences.clear();
        states.clear();
        if (locationClient != null) {
            locationClient.stopLocation();
        }
    }

    /**
     * Removes the fence with the same fence id; false when there is none.
     */
    public boolean removeGeoFence(GeoFence fence) {
        for (GeoFence held : fences) {
            if (fence != null && held.getFenceId().equals(fence.getFenceId())) {
                fences.remove(held);
                states.remove(held.getFenceId());
                if (fences.isEmpty()) {
                    removeGeoFence();
                }
                return true;
            }
        }
        return false;
    }

    private boolean startChecking() {
        if (locationClient == null) {
            try {
                locationClient = new AMapLocationClient(context);
            } catch (Exception e) {
                return false;
            }
            locationClient.setLocationOption(new AMapLocationClientOption().setInterval(CHECK_INTERVAL));
            locationClient.setLocationListener(this::check);
        }
        if (fences.isEmpty()) {
            locationClient.startLocation();
        }
        return true;
    }

    /**
     * A fix inside the radius is in, outside is out. The first in, and each change, is broadcast
     * when its action is activated; a first out is only noted.
     */
    private void check(AMapLocation location) {
        if (location.getErrorCode() != 0) {
            return;
        }
        LatLng here = new LatLng(location.getLatitude(), location.getLongitude());
        for (GeoFence fence : new ArrayList<>(fences)) {
            DPoint center = fence.getCenter();
            float distance = AMapUtils.calculateLineDistance(new LatLng(center.getLatitude(), center.getLongitude()), here);
            int state = distance <= fence.getRadius() ? GeoFence.STATUS_IN : GeoFence.STATUS_OUT;
            Integer previous = states.put(fence.getFenceId(), state);
            if (previous != null && previous == state) {
                continue;
            }
            if (state == GeoFence.STATUS_IN && (activateAction & GEOFENCE_IN) != 0) {
                send(fence, state);
            } else if (state == GeoFence.STATUS_OUT && previous != null && (activateAction & GEOFENCE_OUT) != 0) {
                send(fence, state);
            }
        }
    }

    private void send(GeoFence fence, int status) {
        if (pendingIntent == null) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putInt(GeoFence.BUNDLE_KEY_FENCESTATUS, status);
        bundle.putString(GeoFence.BUNDLE_KEY_CUSTOMID, fence.getCustomId());
        bundle.putString(GeoFence.BUNDLE_KEY_FENCEID, fence.getFenceId());
        bundle.putParcelable(GeoFence.BUNDLE_KEY_FENCE, fence);
        try {
            pendingIntent.send(context, 0, new Intent().putExtras(bundle));
        } catch (PendingIntent.CanceledException e) {
            pendingIntent = null;
        }
    }
}

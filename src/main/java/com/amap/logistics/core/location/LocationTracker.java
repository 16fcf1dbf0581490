/*
 * Keeps one shared location client in high-accuracy mode with a 2000 ms interval and relays
 * successful fixes to registered listeners. getInstance creates it lazily and may return null.
 * start and stop turn updates on and off, and destroy releases the client so that the next
 * getInstance builds a new tracker.
 */
package com.amap.logistics.core.location;

import android.content.Context;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.logistics.log.LogisticsLog;
import com.autonavi.amap.mapcore.Inner_3dMap_location;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 司机端定位：持续定位，把每个成功的定位结果分发给监听者（主线程）
 */
public class LocationTracker implements AMapLocationListener {

    /**
     * 定位间隔(毫秒)
     */
    private static final int INTERVAL = 2000;

    private static LocationTracker instance;

    private final AMapLocationClient client;
    /**
     * Copy-on-write list, so a listener may add or remove listeners from inside its callback
     * without disturbing the loop in onLocationChanged.
     */
    private final List<LocationListener> listeners = new CopyOnWriteArrayList<>();
    /**
     * Makes repeated start calls reach startLocation only once until stop clears the flag.
     */
    private boolean started = false;

    /**
     * 定位监听
     */
    public interface LocationListener {
        void onLocationChanged(Inner_3dMap_location location);
    }

    private LocationTracker(AMapLocationClient client) {
        this.client = client;
        AMapLocationClientOption option = new AMapLocationClientOption();
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        option.setInterval(INTERVAL);
        client.setLocationOption(option);
        client.setLocationListener(this);
    }

    /**
     * @return 共享实例；定位不可用（如未完成隐私合规）时为null
     */
    public static synchronized LocationTracker getInstance(Context context) {
        // With a null context and no instance yet, null is returned without trying. A failed
        // construction is logged and also yields null, so the next call tries again.
        if (instance == null && context != null) {
            try {
                instance = new LocationTracker(new AMapLocationClient(context.getApplicationContext()));
            } catch (Exception e) {
                LogisticsLog.error(true, "", "LocationTracker", "getInstance", "定位不可用", e);
            }
        }
        return instance;
    }

    public void addListener(LocationListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(LocationListener listener) {
        listeners.remove(listener);
    }

    public synchronized void start() {
        if (!started) {
            started = true;
            client.startLocation();
        }
    }

    public synchronized void stop() {
        started = false;
        client.stopLocation();
    }

    /**
     * 停止定位并释放共享实例
     */
    public void destroy() {
        // The static slot is cleared only if it still points at this tracker, so destroying a
        // stale instance cannot drop a newer one.
        synchronized (LocationTracker.class) {
            if (instance == this) {
                instance = null;
            }
        }
        listeners.clear();
        stop();
        client.onDestroy();
    }

    @Override
    public void onLocationChanged(AMapLocation location) {
        if (location == null || location.getErrorCode() != 0) {
            return;
        }
        // One wrapped fix is built per update, and the same object goes to every listener.
        Inner_3dMap_location fix = new Inner_3dMap_location(location);
        for (LocationListener listener : listeners) {
            listener.onLocationChanged(fix);
        }
    }
}

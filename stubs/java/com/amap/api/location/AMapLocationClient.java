// Stand-in for the AMap location SDK's AMapLocationClient: results come from Android's
// LocationManager (GPS provider), one each interval, on the main thread.
package com.amap.api.location;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;
import android.provider.Settings;

import com.amap.api.services.core.PlaceData;

public class AMapLocationClient {

    /** No fix to be had: the provider has none yet, or it is off. */
    private static final int ERROR_NO_FIX = 4;
    /** The app holds no location permission. */
    private static final int ERROR_NO_PERMISSION = 12;
    /** A fix takes the address of a known place this near (metres). */
    private static final double ADDRESS_RADIUS = 5000;

    private static boolean privacyContains;
    private static boolean privacyShown;
    private static boolean privacyAgreed;

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable tick = this::deliver;
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private AMapLocationListener listener;
    private boolean started;

    /**
     * Throws unless both privacy calls were made with consent (updatePrivacyShow/Agree).
     */
    public AMapLocationClient(Context context) throws Exception {
        synchronized (AMapLocationClient.class) {
            if (!(privacyContains && privacyShown && privacyAgreed)) {
                throw new Exception("隐私合规校验失败：请先调用updatePrivacyShow与updatePrivacyAgree");
            }
        }
        this.context = context.getApplicationContext();
    }

    /**
     * @param isContains the app's privacy policy covers location
     * @param isShow     the policy was shown to the user
     */
    public static synchronized void updatePrivacyShow(Context context, boolean isContains, boolean isShow) {
        privacyContains = isContains;
        privacyShown = isShow;
    }

    public static synchronized void updatePrivacyAgree(Context context, boolean isAgree) {
        privacyAgreed = isAgree;
    }

    /**
     * The device's Android id, empty when it has none.
     */
    public static String getDeviceId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void unRegisterLocationListener(AMapLocationListener listener) {
        if (this.listener == listener) {
            this.listener = null;
        }
    }

    /**
     * Takes effect from the next result.
     */
    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    /**
     * The first result comes at once (posted), then one each interval until stopLocation.
     */
    public void startLocation() {
        handler.removeCallbacks(tick);
        started = true;
        handler.post(tick);
    }

    public void stopLocation() {
        started = false;
        handler.removeCallbacks(tick);
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }

    private void deliver() {
        // The next one is queued first, so a listener that stops or restarts location wins.
        if (started) {
            handler.postDelayed(tick, option.getInterval());
        }
        AMapLocation location = locate();
        if (listener != null) {
            listener.onLocationChanged(location);
        }
    }

    private AMapLocation locate() {
        if (context.checkPermission(Manifest.permission.ACCESS_FINE_LOCATION, Process.myPid(), Process.myUid())
                != PackageManager.PERMISSION_GRANTED) {
            return new AMapLocation(ERROR_NO_PERMISSION, "缺少定位权限");
        }
        Location fix = null;
        try {
            LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            if (manager != null && manager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                fix = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            }
        } catch (SecurityException | IllegalArgumentException e) {
            fix = null;
        }
        if (fix == null) {
            return new AMapLocation(ERROR_NO_FIX, "未获得定位结果，请检查GPS是否开启");
        }
        AMapLocation location = new AMapLocation(fix);
        if (location.getTime() == 0) {
            location.setTime(System.currentTimeMillis());
        }
        PlaceData place = PlaceData.nearest(fix.getLatitude(), fix.getLongitude(), ADDRESS_RADIUS);
        if (place != null) {
            location.setAddress(place.province, place.city, place.address);
        }
        return location;
    }
}

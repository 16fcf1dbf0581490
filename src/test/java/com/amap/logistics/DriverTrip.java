package com.amap.logistics;

import android.content.Context;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.logistics.model.OrderInfo;
import com.amap.logistics.model.RouteOverlayOptions;
import com.amap.logistics.model.VehicleInfo;
import com.selbelia.logistics.Host;

import java.util.ArrayList;
import java.util.List;

/**
 * The driver side of the cargo owner's calls, for their tests: a DriverClientManager with an order
 * in delivery, navigating north from START with fixes from Host.fix, its trace and position
 * uploaded.
 */
public final class DriverTrip {

    public static final LatLng START = new LatLng(28.1941, 112.9823);
    public static final LatLng END = new LatLng(28.2121, 112.9823);

    public final Host host = new Host();
    public final String orderId;
    /** The fixes driven after the order went into delivery, in order. */
    public final List<LatLng> fixes = new ArrayList<>();
    public DriverClientManager driver;
    /** When the order went into delivery. */
    public long deliveryTime;

    public DriverTrip(String orderId) {
        this.orderId = orderId;
    }

    /** Reports the user's consent as an SDK user does, and puts the order into delivery at START. */
    public DriverTrip start() throws AMapLogisticsClientException {
        Host.prepare();
        Host.grant();
        Context context = Host.app();
        AMapLocationClient.updatePrivacyShow(context, true, true);
        AMapLocationClient.updatePrivacyAgree(context, true);
        AMapLogisticsConfig.updatePrivacyShow(context, true, true);
        AMapLogisticsConfig.updatePrivacyAgree(context, true);
        Host.fix(START.latitude, START.longitude);
        RouteOverlayOptions options = new RouteOverlayOptions();
        options.setDriverTraceUploadEnable(true);
        options.intervalForDriverTraceUpload(0);
        options.intervalForUploadDriverPosition(2000);
        driver = new DriverClientManager(context, new MapView(context, null).getMap(), options, null);
        OrderInfo order = new OrderInfo(0, orderId, START, END, null);
        order.setMpid("R-" + orderId);
        order.setVehicleInfo(new VehicleInfo());
        driver.setNaviType(1);
        driver.enableDriverInfoUpload(true);
        driver.setOrderInfo(order);
        deliveryTime = System.currentTimeMillis();
        driver.setOrderStatus(3);
        host.run(1000);
        return this;
    }

    /**
     * Drives 100 m north a step, one fix each two seconds. The driver side reports its position at
     * most every 3 s of wall-clock time, so the last fix comes after a pause that long.
     */
    public DriverTrip drive(int steps) throws InterruptedException {
        for (int i = 1; i <= steps; i++) {
            if (i == steps) {
                Thread.sleep(3000);
            }
            LatLng at = new LatLng(START.latitude + 0.0009 * i, START.longitude);
            fixes.add(at);
            Host.fix(at.latitude, at.longitude);
            host.run(2000);
        }
        return this;
    }

    public LatLng last() {
        return fixes.get(fixes.size() - 1);
    }

    public void end() {
        driver.destroy();
    }
}

/*
 * Checks that a DriverClientManager built before the privacy show and agree calls are reported
 * cannot switch to navi mode, and that one built after both starts exactly one action thread, can
 * switch for an order in status 3, and has that thread end on destroy.
 */
package com.amap.logistics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.LatLng;
import com.amap.logistics.model.OrderInfo;
import com.selbelia.logistics.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;

/**
 * The driver client works only after the app reported that the privacy policy was shown and
 * agreed to; before, every call is dropped. Destroying it ends the threads it started.
 */
@RunWith(RobolectricTestRunner.class)
public class DriverClientManagerTest {

    @Test
    public void theDriverClientWorksOnlyAfterThePrivacyConsentWasReported() throws Exception {
        Context app = Host.app();
        List<Boolean> heard = new ArrayList<>();
        OrderInfo order = new OrderInfo(0, "A100", new LatLng(28.2, 113.1), new LatLng(30.6, 114.3), null);
        // Built before any consent is reported; the same order and status that later allow navi
        // mode are refused here.
        DriverClientManager before = new DriverClientManager(app, (AMap) null, null, heard::add);
        before.setOrderInfo(order);
        before.setOrderStatus(3);
        assertFalse(before.canChangeView2NaviMode());
        AMapLogisticsConfig.updatePrivacyShow(app, true, true);
        new DriverClientManager(app, (AMap) null, null, heard::add);
        AMapLogisticsConfig.updatePrivacyAgree(app, true);
        // Snapshot of the live threads, so the threads the next constructor starts can be found by
        // difference.
        Set<Thread> running = Thread.getAllStackTraces().keySet();
        DriverClientManager after = new DriverClientManager(app, (AMap) null, null, heard::add);
        List<Thread> started = new ArrayList<>(Thread.getAllStackTraces().keySet());
        started.removeAll(running);
        started.removeIf(thread -> !thread.getName().equals("DriverClientActionThread"));
        assertEquals(1, started.size());
        after.setOrderInfo(order);
        after.setOrderStatus(3);
        assertTrue(after.canChangeView2NaviMode());
        // The expected order is false, false for the two managers built before agreement was
        // reported, then true for the last.
        assertEquals(Arrays.asList(false, false, true), heard);
        after.destroy();
        // join waits at most 2 s per thread; a thread still alive after that fails the test.
        for (Thread thread : started) {
            thread.join(2000);
            assertFalse(thread.isAlive());
        }
    }
}

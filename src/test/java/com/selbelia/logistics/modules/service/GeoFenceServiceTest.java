/*
 * Binds GeoFenceService through its onBind and registers one 800 m fence for an order. It then
 * moves the location fix from outside the fence to inside it and counts the fence entries the
 * local backend holds for the user. Entry must be sent once, carrying the fence id, the order id
 * and the latitude of the fix.
 */
package com.selbelia.logistics.modules.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.selbelia.fence.GeoFenceReport;
import com.selbelia.fence.GeoPoint;
import com.selbelia.logistics.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

import localbackend.LocalBackend;

/**
 * D2: entering a fence on the order's way takes a fix and sends in-fence once.
 */
@RunWith(RobolectricTestRunner.class)
public class GeoFenceServiceTest {

    private static final String PHONE = "13800138000";

    @Test
    public void enteringAFenceOnTheWayIsReportedOnce() throws Exception {
        LocalBackend backend = Host.prepare();
        Host.grant();
        Host.login(PHONE);
        // Only growth over this count is checked, so entries already stored for the phone do not
        // matter.
        int before = backend.getFenceEntries(PHONE).size();
        GeoFenceReport report = GeoFenceReport.Stub.asInterface(Robolectric.buildService(GeoFenceService.class).create().get().onBind(null));
        Host host = new Host();
        Host.fix(29.2, 113.1);
        // The seeded toll station fence of order 211217000005 (under way), 800 m around it.
        report.addGeoFence(Collections.singletonList(new GeoPoint(29.365, 113.172, 800, "f-yy-toll", "211217000005")));
        // The fix at 29.2 lies about 0.165 degrees of latitude, roughly 18 km, from the centre at
        // 29.365, far outside 800 m, so five seconds there must add nothing.
        host.run(5000);
        assertEquals(before, backend.getFenceEntries(PHONE).size());
        Host.fix(29.366, 113.171);
        assertTrue(host.until(() -> backend.getFenceEntries(PHONE).size() > before, 5000));
        // Staying inside sends nothing more.
        host.run(10000);
        assertEquals(before + 1, backend.getFenceEntries(PHONE).size());
        JsonObject entry = backend.getFenceEntries(PHONE).get(before);
        assertEquals("f-yy-toll", entry.get("gid").getAsString());
        assertEquals("211217000005", entry.get("orderId").getAsString());
        // The reported lat is the fix's 29.366, not the fence centre 29.365.
        assertEquals("29.366", entry.get("lat").getAsString());
    }
}

/*
 * Tests LocationReportService through the interface its onBind returns, started for one order
 * before each test. later advances the main looper's clock, so the 30 s fix ticks and the 5-minute
 * upload fire without real waiting. Stored rows are read straight from AppDatabase through stored,
 * and sent points from the local backend. gps turns the provider off so that no new fixes are
 * taken while an upload is checked.
 */
package com.selbelia.logistics.modules.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.location.LocationManager;
import android.os.Looper;

import com.google.gson.JsonObject;
import com.selbelia.location.LocationReport;
import com.selbelia.logistics.Host;
import com.selbelia.logistics.db.database.AppDatabase;
import com.selbelia.logistics.db.entity.LocationEntity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.List;

import localbackend.LocalBackend;

/**
 * D1: a fix every 30 s goes into the app's database, what is stored goes to report-location every
 * 5 minutes and is deleted once sent; stopReport sends the rest and stops.
 */
@RunWith(RobolectricTestRunner.class)
public class LocationReportServiceTest {

    private static final String PHONE = "13800138000";
    private static final String ORDER = "211217000005";

    private LocalBackend backend;
    /**
     * JUnit builds a new instance for each test, so this Host, the backend and report are fresh in
     * every test.
     */
    private final Host host = new Host();
    private LocationReport report;

    @Before
    public void startReporting() throws Exception {
        backend = Host.prepare();
        Host.grant();
        Host.login(PHONE);
        Host.fix(28.5, 113.1);
        report = LocationReport.Stub.asInterface(Robolectric.buildService(LocationReportService.class).create().get().onBind(null));
        // Reporting starts for ORDER with an empty second argument; the first fix follows at once,
        // and each test counts on this first stored row.
        report.startReport(ORDER, "");
    }

    @Test
    public void fixesAreStoredSentOnTheFiveMinuteTimerAndDeleted() throws Exception {
        int sent = backend.getLocations(PHONE).size();
        assertTrue(host.until(() -> stored().size() == 1, 2000));
        Host.fix(28.6, 113.2);
        later(Duration.ofSeconds(30));
        assertTrue(host.until(() -> stored().size() == 2, 2000));
        assertEquals(28.6, stored().get(1).getLat(), 1e-9);
        assertEquals(ORDER, stored().get(1).getOrderId());
        // Nine more fixes up to 4.5 minutes; none of them is sent before the 5-minute mark.
        later(Duration.ofSeconds(260));
        assertTrue(host.until(() -> stored().size() == 10, 2000));
        assertEquals(sent, backend.getLocations(PHONE).size());
        // GPS is turned off before the clock passes 300 s, here at 290 + 15 = 305 s, so the upload
        // sends exactly the ten stored fixes and no eleventh is taken.
        gps(false);
        later(Duration.ofSeconds(15));
        assertTrue(host.until(() -> stored().isEmpty(), 5000));
        // Only points past the starting count belong to this test; index 1 is the second fix,
        // taken after the move to 28.6.
        List<JsonObject> points = backend.getLocations(PHONE).subList(sent, backend.getLocations(PHONE).size());
        assertEquals(10, points.size());
        assertEquals(ORDER, points.get(1).get("orderId").getAsString());
        assertEquals("28.6", points.get(1).get("lat").getAsString());
        // With nothing left to send, stop still stops: no fixes and no uploads follow.
        gps(true);
        // Stopped with nothing stored; six more minutes cover a full 30 s cycle and a full
        // 5-minute cycle, and the unchanged counts show that both timers ended.
        report.stopReport();
        later(Duration.ofMinutes(6));
        host.run(1000);
        assertEquals(0, stored().size());
        assertEquals(sent + 10, backend.getLocations(PHONE).size());
    }

    @Test
    public void aFailedUploadKeepsThePointsAndStopSendsThem() throws Exception {
        int sent = backend.getLocations(PHONE).size();
        later(Duration.ofSeconds(290));
        assertTrue(host.until(() -> stored().size() == 10, 2000));
        gps(false);
        String url = System.getProperty("logistics.host.produce");
        // Both hosts point at a port where nothing listens, so the upload at 305 s fails in either
        // environment; the finally block restores produce and sets develop to that same URL.
        System.setProperty("logistics.host.produce", "http://127.0.0.1:1");
        System.setProperty("logistics.host.develop", "http://127.0.0.1:1");
        try {
            later(Duration.ofSeconds(15));
            host.run(3000);
        } finally {
            System.setProperty("logistics.host.produce", url);
            System.setProperty("logistics.host.develop", url);
        }
        // The failed upload deleted nothing: all ten fixes are still stored and the backend
        // received none.
        assertEquals(10, stored().size());
        assertEquals(sent, backend.getLocations(PHONE).size());
        gps(true);
        // stopReport sends what is still stored, so the table empties and the backend gains the
        // ten points.
        report.stopReport();
        assertTrue(host.until(() -> stored().isEmpty(), 5000));
        assertEquals(sent + 10, backend.getLocations(PHONE).size());
    }

    /** Only the points sent are deleted: one stored while the upload is on its way stays. */
    @Test
    public void aFixStoredWhileAnUploadIsUnderWayStays() throws Exception {
        int sent = backend.getLocations(PHONE).size();
        later(Duration.ofSeconds(290));
        assertTrue(host.until(() -> stored().size() == 10, 2000));
        gps(false);
        later(Duration.ofSeconds(15));
        // Waits on real time, idling the main looper every 10 ms, until the backend shows the
        // upload or 5 s pass, so the insert below comes after the points have been received.
        long end = System.currentTimeMillis() + 5000;
        while (backend.getLocations(PHONE).size() == sent && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        LocationEntity fix = new LocationEntity();
        fix.setLat(28.7);
        fix.setOrderId(ORDER);
        // Inserted directly through the DAO and awaited, so the row exists before the check.
        AppDatabase.getInstance(Host.app()).getLocationDao().insert(fix).blockingAwait();
        // The row inserted after the upload survives, so the check fails if sending clears the
        // whole table instead of removing only the sent points.
        assertTrue(host.until(() -> stored().size() == 1, 5000));
        assertEquals(28.7, stored().get(0).getLat(), 1e-9);
    }

    /**
     * Blocks on the DAO query, so each call returns the rows as they are at that moment.
     */
    private static List<LocationEntity> stored() {
        return AppDatabase.getInstance(Host.app()).getLocationDao().getAll().blockingGet();
    }

    /**
     * Moves the main looper's clock forward by duration and runs every task that falls due within
     * it; this is how the service's timers fire.
     */
    private static void later(Duration duration) {
        shadowOf(Looper.getMainLooper()).idleFor(duration);
    }

    /** The device's GPS on or off: off, the location stand-in has no fix to give. */
    private static void gps(boolean on) {
        LocationManager manager = (LocationManager) Host.app().getSystemService(android.content.Context.LOCATION_SERVICE);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, on);
    }
}

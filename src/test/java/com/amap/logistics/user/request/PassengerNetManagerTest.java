/*
 * Checks PassengerNetManager's route track query for the trip's order: the answer carries status
 * 3, the last driven fix as its first position and all driven fixes as the passed points.
 */
package com.amap.logistics.user.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Handler;
import android.os.Looper;

import com.amap.logistics.DriverTrip;
import com.amap.logistics.net.track.query.RouteTrackQuery;
import com.amap.logistics.net.track.query.RouteTrackResult;
import com.selbelia.logistics.Host;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PassengerNetManagerTest {

    private final DriverTrip trip = new DriverTrip("I5-1");

    @After
    public void end() {
        trip.end();
    }

    /** The route track holds the driver's reported position and the trace driven up to it. */
    @Test
    public void routeTrackReturnsPositionAndDrivenTrace() throws Exception {
        trip.start().drive(3);
        PassengerNetManager manager = new PassengerNetManager(Host.app());
        List<RouteTrackResult> results = new ArrayList<>();
        // The result arrives on the main looper, which Host.until drives; add returns true, so the
        // message counts as handled.
        manager.resultHandler = new Handler(Looper.getMainLooper(), msg -> results.add((RouteTrackResult) msg.obj));
        manager.orderId = trip.orderId;
        manager.queryRouteTrack(new RouteTrackQuery(trip.orderId, true));
        assertTrue(trip.host.until(() -> !results.isEmpty(), 5000));

        RouteTrackResult result = results.get(0);
        assertEquals(3, result.trackInfo.getOrderState());
        assertEquals(trip.last(), result.trackInfo.getPositions().get(0));
        // trip.fixes holds only the fixes from drive(3), not the START fix sent before delivery
        // began.
        assertEquals(trip.fixes, result.trackInfo.passedPoints);
    }
}

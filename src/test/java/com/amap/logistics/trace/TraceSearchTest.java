/*
 * Checks that TraceSearch, queried by order id over the span from the order going into delivery
 * until now, returns one track whose points are exactly the fixes the driver trip drove, in order.
 */
package com.amap.logistics.trace;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.amap.api.maps.model.LatLng;
import com.amap.logistics.DriverTrip;
import com.selbelia.logistics.Host;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TraceSearchTest {

    private final DriverTrip trip = new DriverTrip("I4-1");

    @After
    public void end() {
        trip.end();
    }

    /** The order's history trace comes back as the driver side uploaded it, in order. */
    @Test
    public void orderQueryReturnsTheUploadedTrace() throws Exception {
        trip.start().drive(3);
        List<Object[]> answers = new ArrayList<>();
        TraceSearch search = new TraceSearch(Host.app(),
                new OrderInfoQuery(trip.orderId, trip.deliveryTime, System.currentTimeMillis()));
        search.setOnTraceSearchListener((result, errorCode) -> answers.add(new Object[]{result, errorCode}));
        search.searchTraceAsyn();
        assertTrue(trip.host.until(() -> !answers.isEmpty(), 5000));

        TraceResult result = (TraceResult) answers.get(0)[0];
        assertEquals(1, result.tracks.size());
        List<LatLng> trace = new ArrayList<>();
        for (TraceResult.Point point : result.tracks.get(0).getPoints()) {
            // Points become LatLng so the list compares with trip.fixes by LatLng equality.
            trace.add(new LatLng(point.latitude, point.longitude));
        }
        assertEquals(trip.fixes, trace);
    }
}

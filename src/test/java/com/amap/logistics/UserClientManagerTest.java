/*
 * Checks the cargo owner's side against a driver trip run in the same process: after three driven
 * fixes, UserClientManager reports status 3 at the last fix, moves the car marker there and draws
 * the driven fixes followed by END as one polyline.
 */
package com.amap.logistics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Polyline;
import com.amap.logistics.model.OrderInfo;
import com.amap.logistics.model.RouteOverlayOptions;
import com.selbelia.logistics.Host;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class UserClientManagerTest {

    /**
     * Built with each test instance; its start() calls Host.prepare, which seeds a fresh local
     * backend.
     */
    private final DriverTrip trip = new DriverTrip("I3-1");

    @After
    public void end() {
        // Destroys the driver-side manager so its threads do not run on into the next test.
        trip.end();
    }

    /** The cargo owner's map shows the driver where the driver side reported and the trace it uploaded. */
    @Test
    public void cargoOwnerSeesTheDriversPositionAndTrace() throws Exception {
        trip.start();
        // A new route asked for in delivery keeps the trace uploading.
        trip.driver.reCalculateNaviRoute();
        trip.host.run(1000);
        trip.drive(3);
        AMap map = new MapView(Host.app(), null).getMap();
        RouteOverlayOptions options = new RouteOverlayOptions().drawPassedTrace(true);
        options.setDrawOrderHistoryTrack(true);
        UserClientManager owner = new UserClientManager(Host.app(), map, options, null);
        List<Object[]> statuses = new ArrayList<>();
        owner.setUserClientCallback(new UserClientManager.UserClientCallback() {
            @Override
            public void onRouteStatusChange(int orderProcess, LatLng driverLatLng, float speed, long duration) {
                statuses.add(new Object[]{orderProcess, driverLatLng});
            }

            @Override
            public void onError(int errorCode, String errorInfo) {
                // Errors go into the same list, so an error also ends the wait below, then fails
                // the assert on the reported position.
                statuses.add(new Object[]{errorCode, errorInfo});
            }
        });
        owner.setOrderInfo(new OrderInfo(0, trip.orderId, DriverTrip.START, DriverTrip.END, null));
        owner.startRefreshDriverPosition();
        // Waits up to 5 s of the main looper's clock; Host.until also lets background requests
        // finish after each step.
        assertTrue(trip.host.until(() -> !statuses.isEmpty(), 5000));

        assertEquals(3, statuses.get(0)[0]);
        assertEquals(trip.last(), statuses.get(0)[1]);
        assertEquals(trip.last(), owner.getCarMarker().getPosition());
        List<LatLng> route = new ArrayList<>(trip.fixes);
        // The expected line is the driven fixes in order, followed by the order's END point.
        route.add(DriverTrip.END);
        List<List<LatLng>> lines = new ArrayList<>();
        for (Polyline line : map.getPolylines()) {
            lines.add(line.getPoints());
        }
        // Polylines are compared by their point lists; on failure the message prints every line
        // drawn.
        assertTrue(lines.toString(), lines.contains(route));
        owner.destroy();
    }
}

/*
 * Opens OrderDetailsActivity for a seeded order, after a fresh backend, permissions, a fixed
 * location and a login. It then waits until the bottom button is visible. One test checks the new
 * order's route, fences and camera framing and then accepts the order; the other opens bill upload
 * for a signed order.
 */
package com.selbelia.logistics.modules.activity.orderdetails;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.Button;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.selbelia.logistics.Host;
import com.selbelia.logistics.R;
import com.selbelia.logistics.paperupload.PaperUploadActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * E3: the details of 王五's orders: the route on the map and the bottom button by state.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderDetailsActivityTest {

    private final Host host = new Host();

    /** The details of 王五's order with the given id, once its bottom button shows. */
    private OrderDetailsActivity open(String id) {
        // Setup lives in open rather than in @Before, so each test seeds the backend and logs in
        // just before starting the screen.
        Host.prepare();
        Host.grant();
        Host.fix(28.1941, 112.9823);
        Host.login("13700137008");
        OrderDetailsActivity details = (OrderDetailsActivity) host.start(
                new Intent(Host.app(), OrderDetailsActivity.class).putExtra("OrderDetailsActivity:ORDER_ID", id));
        // The bottom button becomes visible only after the order has loaded, so the tests can read
        // text and the map right after this wait.
        assertTrue(host.until(() -> details.findViewById(R.id.order_bottom_button).getVisibility() == View.VISIBLE, 20000));
        return details;
    }

    @Test
    public void bottomButtonAcceptsANewOrder() {
        OrderDetailsActivity details = open("3002");
        Button button = details.findViewById(R.id.bt_confirm_order);
        String texts = Host.texts(details.getWindow().getDecorView());
        assertTrue(texts, texts.contains("[调度单号:211219000002] [待接单]"));
        assertEquals("确认接单", button.getText().toString());
        AMap map = ((MapView) details.findViewById(R.id.mapView)).getMap();
        assertFalse(map.getPolylines().isEmpty());
        assertFalse(map.getCircles().isEmpty());
        // The last camera update must frame the route: its southwest corner must equal that of a
        // bounds box built from every point of the first polyline.
        LatLngBounds.Builder route = LatLngBounds.builder();
        map.getPolylines().get(0).getPoints().forEach(route::include);
        LatLng shown = map.getCameraUpdates().get(map.getCameraUpdates().size() - 1).getBounds().southwest;
        assertEquals(route.build().southwest.latitude, shown.latitude, 1e-9);
        assertEquals(route.build().southwest.longitude, shown.longitude, 1e-9);

        // After accepting, the status text changes to the waiting-to-depart state and the button
        // to check-in, which is disabled on this screen.
        button.performClick();
        assertTrue(host.until(() -> Host.texts(details.getWindow().getDecorView()).contains("[待出发/待入场]"), 20000));
        assertEquals("入场打卡", button.getText().toString());
        assertFalse(button.isEnabled());
    }

    @Test
    public void signedOrderUploadsBills() {
        OrderDetailsActivity details = open("3006");
        Button button = details.findViewById(R.id.bt_confirm_order);
        assertEquals("票据上传", button.getText().toString());
        // Tapping bill upload must open PaperUploadActivity within 3 s.
        button.performClick();
        assertNotNull(host.until(PaperUploadActivity.class, 3000));
    }
}

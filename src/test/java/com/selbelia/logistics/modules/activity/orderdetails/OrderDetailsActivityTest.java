package com.selbelia.logistics.modules.activity.orderdetails;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.Button;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.selbelia.logistics.Host;
import com.selbelia.logistics.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * E3: the details of 王五's new order 211219000002 (id 3002): its route on the map and its bottom button.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderDetailsActivityTest {

    @Test
    public void bottomButtonAcceptsANewOrder() {
        Host.prepare();
        Host.grant();
        Host.fix(28.1941, 112.9823);
        Host.login("13700137008");
        Host host = new Host();
        OrderDetailsActivity details = (OrderDetailsActivity) host.start(
                new Intent(Host.app(), OrderDetailsActivity.class).putExtra("OrderDetailsActivity:ORDER_ID", "3002"));
        Button button = details.findViewById(R.id.bt_confirm_order);
        assertTrue(host.until(() -> details.findViewById(R.id.order_bottom_button).getVisibility() == View.VISIBLE, 5000));
        String texts = Host.texts(details.getWindow().getDecorView());
        assertTrue(texts, texts.contains("[调度单号:211219000002] [待接单]"));
        assertEquals("确认接单", button.getText().toString());
        AMap map = ((MapView) details.findViewById(R.id.mapView)).getMap();
        assertFalse(map.getPolylines().isEmpty());
        assertFalse(map.getCircles().isEmpty());

        button.performClick();
        assertTrue(host.until(() -> Host.texts(details.getWindow().getDecorView()).contains("[待出发/待入场]"), 5000));
        assertEquals("入场打卡", button.getText().toString());
        assertFalse(button.isEnabled());
    }
}

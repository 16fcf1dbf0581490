/*
 * Opens the receipt upload from an arrived order's row, checks that a receipt photo is required,
 * and sends a photo with a remark. It then checks that the still-open order list shows the order
 * as signed for and that the backend's order detail holds the remark and one file.
 */
package com.selbelia.logistics.modules.activity.deliveray;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.selbelia.logistics.Host;
import com.selbelia.logistics.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * G5: the receipt of an arrived order, from its row in the order list: a photo and a remark sent,
 * and the list shows the order signed for on return.
 */
@RunWith(RobolectricTestRunner.class)
public class DeliverayUploadActivityTest {

    @Test
    public void uploadsTheReceiptAndTheListRefreshes() {
        Host.prepare();
        Host.grant();
        Host.login("13800138000");
        Host host = new Host();
        // The order list returned here stays in the stack and is read again after the form closes.
        Activity orders = host.tapInOrderList(3, "211217000006", "回单上传");
        DeliverayUploadActivity form = host.until(DeliverayUploadActivity.class, 3000);
        assertNotNull(form);

        form.findViewById(R.id.bt_submit).performClick();
        // Submitting with no attachment is refused first.
        assertEquals("请上传回单附件", ShadowToast.getTextOfLatestToast());
        host.addPhoto("相册");
        ((EditText) form.findViewById(R.id.et_price_time)).setText("收货人已签字");
        form.findViewById(R.id.bt_submit).performClick();
        assertTrue(host.until(form::isFinishing, 10000));
        assertEquals("上传回单成功", ShadowToast.getTextOfLatestToast());

        // The wait is not asserted itself; the assertions below print the row's texts if the
        // refresh never came.
        host.until(() -> Host.texts(Host.row(orders.getWindow().getDecorView(), "211217000006")).contains("已签收"), 5000);
        String row = Host.texts(Host.row(orders.getWindow().getDecorView(), "211217000006"));
        assertTrue(row, row.contains("[已签收]"));
        // A signed-for row no longer offers the receipt upload button.
        assertFalse(row, row.contains("回单上传"));
        JsonObject order = new JsonParser().parse(Host.send("/vps_capacity_center/app/driver/order/detail?orderId=211217000006", null))
                .getAsJsonObject();
        assertEquals("收货人已签字", order.get("receiptRemark").getAsString());
        // The receipt file field is comma-separated, and the one photo gives one entry.
        assertEquals(1, order.get("receiptFile").getAsString().split(",").length);
    }
}

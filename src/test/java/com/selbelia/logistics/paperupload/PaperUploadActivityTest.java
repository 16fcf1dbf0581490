/*
 * Drives the bill upload for order 211217000007 from its row in the order list. add opens the
 * append form, gives the camera a bill image built from a code string, waits for the price to be
 * filled, sets type and time, submits and waits to be back on the upload screen. The test then
 * reads the merged rows and the total from the upload screen's texts, submits, and asks the
 * backend's bill-info endpoint what it stored.
 */
package com.selbelia.logistics.paperupload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.Spinner;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.selbelia.logistics.Host;
import com.selbelia.logistics.R;
import com.selbelia.logistics.modules.activity.paperappend.PaperAppendActivity;
import com.selbelia.logistics.modules.activity.paperappend.PaperAppendActivityTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * H1: the bills of a signed order, from its row in the order list: two parking receipts merged
 * into one row and kept when the screen is recreated, a transfer bill with typed start and end,
 * the total, then all sent.
 */
@RunWith(RobolectricTestRunner.class)
public class PaperUploadActivityTest {

    /** Adds one bill whose photo carries code; type is the spinner position to pick, or 0 to keep the recognised one. */
    private static void add(Host host, PaperUploadActivity upload, String code, int type) {
        upload.findViewById(R.id.linear_layout_add_paper).performClick();
        PaperAppendActivity form = host.until(PaperAppendActivity.class, 3000);
        host.run(500);
        host.addPhoto("相机", PaperAppendActivityTest.bill(code));
        EditText price = form.findViewById(R.id.et_price);
        // A filled price shows that the code in the photo was read and applied to the form.
        assertTrue(host.until(() -> price.length() > 0, 3000));
        // Both receipts set position 5; with type 0 the recognised selection is left alone, as for
        // the JSON code.
        if (type > 0) ((Spinner) form.findViewById(R.id.spinner)).setSelection(type);
        host.run(200);
        // Opens the time picker and accepts what it shows with its 确定 button.
        form.findViewById(R.id.et_price_time).performClick();
        Host.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定").performClick();
        form.findViewById(R.id.bt_submit).performClick();
        // The message is the latest toast, so a refused submit reports why it failed.
        assertNotNull(ShadowToast.getTextOfLatestToast(), host.until(PaperUploadActivity.class, 3000));
        host.run(200);
    }

    @Test
    public void mergesTheBillsByTypeAndUploadsThem() {
        Host.prepare();
        Host.grant();
        Host.login("13800138000");
        Host host = new Host();
        host.tapInOrderList(3, "211217000007", "票据上传");
        PaperUploadActivity upload = host.until(PaperUploadActivity.class, 3000);
        assertNotNull(upload);

        // The amounts 10.10 and 20.20 in these two codes add up to the 30.3 of the merged row
        // checked below.
        add(host, upload, "01,10,044001900111,12345678,10.10,20211216,,1234", 5);
        add(host, upload, "01,10,044001900111,12345679,20.20,20211216,,5678", 5);
        // Recreates the top activity partway through; the two bills already added must carry over
        // to the new instance, which is used from here on.
        upload = (PaperUploadActivity) host.stack.get(host.stack.size() - 1).recreate().get();
        add(host, upload, "{\"typeCode\":\"JY-YDDBF\",\"money\":300,\"speedEntrance\":\"长沙\",\"speedExit\":\"武汉\"}", 0);
        String texts = Host.texts(upload.getWindow().getDecorView());
        assertTrue(texts, texts.contains("[种类:停车费] [金额:30.3元]"));
        assertTrue(texts, texts.contains("[种类:异地调拨费] [金额:300.0元]"));
        // The total is 30.3 + 300.0 = 330.3.
        assertTrue(texts, texts.contains("[合计] [￥] [330.3]"));

        upload.findViewById(R.id.bt_submit).performClick();
        assertTrue(host.until(upload::isFinishing, 5000));
        assertEquals("票据上传成功", ShadowToast.getTextOfLatestToast());
        // Three bills are stored, although the screen merges them into two rows: the two receipts
        // are sent one by one.
        JsonArray bills = new JsonParser().parse(Host.send("/vps_bill_service/app/driver/bill-info?orderId=211217000007", null))
                .getAsJsonObject().getAsJsonArray("infoList");
        assertEquals(3, bills.size());
        JsonObject transfer = bills.get(2).getAsJsonObject();
        // The third bill is the transfer, with type id 2, fee 300.0, and the entrance and exit
        // given in its code.
        assertEquals("2,300.0,长沙,武汉", String.join(",", transfer.get("typeId").getAsString(), transfer.get("fee").getAsString(),
                transfer.get("speedEntrance").getAsString(), transfer.get("speedExit").getAsString()));
    }
}

/*
 * Drives the mileage complaint form opened from an arrived order's row. It checks the form's
 * validations in their order: missing km, missing photo, km above the maximum, then a dialog for
 * 0. It ends by reading the accepted complaint back through the argue list. The static Host setup
 * must come before the Host instance and the list tap.
 */
package com.selbelia.logistics.modules.activity.complaintreport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.selbelia.logistics.Host;
import com.selbelia.logistics.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * G3: the mileage complaint of an arrived order, from its row in the order list: the km checks,
 * a refused complaint keeping the form, then one sent with a photo.
 */
@RunWith(RobolectricTestRunner.class)
public class ComplaintReportActivityMultipleTest {

    @Test
    public void complainsAfterTheKilometreChecks() {
        Host.prepare();
        Host.grant();
        Host.login("13800138000");
        Host host = new Host();
        host.tapInOrderList(3, "211217000006", "里程申诉");
        ComplaintReportActivityMultiple form = host.until(ComplaintReportActivityMultiple.class, 3000);
        assertNotNull(form);
        // The settlement field shows the order's settled 356.0 km.
        assertEquals("结算里程356.0公里", ((EditText) form.findViewById(R.id.tv_settlement)).getText().toString());

        form.findViewById(R.id.bt_submit).performClick();
        // The km check comes before the photo check, so an empty form reports the km first.
        assertEquals("请输入申诉公里", ShadowToast.getTextOfLatestToast());
        EditText complaint = form.findViewById(R.id.tv_complaint);
        complaint.setText("40.5");
        // Inserting 3 in front of 40.5 is accepted, giving 340.5, so one decimal place is allowed.
        complaint.getText().insert(0, "3");
        assertEquals("340.5", complaint.getText().toString());
        complaint.setText("380.");
        // Appending 55 to 380. is refused as a whole, so the text stays at 380.
        complaint.getText().append("55");
        assertEquals("380.", complaint.getText().toString());
        complaint.setText("400");
        form.findViewById(R.id.bt_submit).performClick();
        // With km present, the next missing item reported is the photo.
        assertEquals("请选择图片", ShadowToast.getTextOfLatestToast());
        host.addPhoto("相机");
        form.findViewById(R.id.bt_submit).performClick();
        // 400 km is refused by toast only after a photo is added, so the maximum check runs last.
        assertEquals("超过了最大里程数，不允许申诉", ShadowToast.getTextOfLatestToast());

        complaint.setText("0");
        // 0 is not refused by toast but by a dialog; two seconds are run so it shows while the
        // form stays open.
        form.findViewById(R.id.bt_submit).performClick();
        host.run(2000);
        assertFalse(form.isFinishing());
        assertTrue(Host.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView())
                .contains("请输入申诉里程"));

        complaint.setText("380.5");
        form.findViewById(R.id.bt_submit).performClick();
        // 380.5 km passes every check, and the form closes once the complaint is sent.
        assertTrue(host.until(form::isFinishing, 10000));
        JsonObject sent = new JsonParser().parse(Host.send("/vps_transit_monitori/app/driver/argue-list?page=0", null))
                .getAsJsonObject().getAsJsonArray("content").get(0).getAsJsonObject();
        assertEquals("211217000006", sent.get("orderId").getAsString());
        // The km are sent scaled by 1000: 380.5 becomes 380500.
        assertEquals(380500, sent.get("complaintsRange").getAsLong());
        // One photo was added, so the comma-separated photos field holds a single entry.
        assertEquals(1, sent.get("photos").getAsString().split(",").length);
    }
}

/*
 * Checks the driver's bill list and one order's bill details. The test first writes bills straight
 * to the local backend over HTTP: it uploads a photo to get a file reference, then posts three
 * bills against two orders. It then opens the list from the profile and reads each order's row by
 * its number. The row for the order with two bills is expected to show their summed amount and
 * joined type names, and clicking it opens the details screen with each bill on its own line.
 */
package com.selbelia.logistics.modules.activity.paperlist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.selbelia.logistics.Host;
import com.selbelia.logistics.R;
import com.selbelia.logistics.modules.activity.paperuploaddetails.PaperUploadDetailsActivity;
import com.selbelia.logistics.modules.activity.person.PersonActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * H3: the driver's bills listed by order from the profile, with the type names, and one order's
 * bills in its details.
 */
@RunWith(RobolectricTestRunner.class)
public class PaperListActivityTest {

    @Test
    public void listsBillsByOrderAndShowsOneOrdersBills() {
        Host.prepare();
        Host.grant();
        Host.login("13800138000");
        // Host.send returns the response text, which is used directly as the feeImage of each bill
        // below.
        String photo = Host.send("/hfle/v1/16/files/multipart", new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("directory", "test").addFormDataPart("bucketName", "vps")
                .addFormDataPart("file", "bill.jpeg", RequestBody.create(MediaType.parse("image/jpeg"), Host.photo()))
                .build());
        // Two bills go to the first order and one to the second, so the list shows one row per
        // order, not per bill.
        Host.send("/vps_bill_service/app/driver/upload-bill", RequestBody.create(MediaType.parse("application/json"),
                "[{\"orderId\":\"211217000006\",\"typeId\":1,\"fee\":\"35.5\",\"feeImage\":\"" + photo + "\"},"
                        + "{\"orderId\":\"211217000006\",\"typeId\":5,\"fee\":\"20.0\",\"feeImage\":\"" + photo + "\"},"
                        + "{\"orderId\":\"211217000007\",\"typeId\":4,\"fee\":\"300.0\",\"feeImage\":\"" + photo + "\"}]"));

        Host host = new Host();
        host.start(new Intent(Host.app(), PersonActivity.class)).findViewById(R.id.my_paper).performClick();
        PaperListActivity list = host.until(PaperListActivity.class, 3000);
        assertNotNull(list);
        // The wait result is not asserted; a missing row shows up later, when Host.row returns
        // null.
        host.until(() -> Host.row(list.getWindow().getDecorView(), "211217000006") != null, 3000);
        String texts = Host.texts(Host.row(list.getWindow().getDecorView(), "211217000007"));
        assertTrue(texts, texts.contains("[审核中] [金额:300.00元] [种类:加油费]"));
        View row = Host.row(list.getWindow().getDecorView(), "211217000006");
        texts = Host.texts(row);
        // Worked example: 35.5 + 20.0 gives the 55.50 total. The two type names are joined with
        // "/" in the order the bills were sent.
        assertTrue(texts, texts.contains("[审核中] [金额:55.50元] [种类:高速费/停车费]"));
        // The row's nested list holds one entry per bill of that order, which is two here.
        assertEquals(2, ((RecyclerView) row.findViewById(R.id.recyclerView)).getAdapter().getItemCount());

        row.performClick();
        PaperUploadDetailsActivity details = host.until(PaperUploadDetailsActivity.class, 3000);
        assertNotNull(details);
        // Waits for the order number because the details load after the screen opens; the
        // assertions below read the filled texts.
        host.until(() -> Host.texts(details.getWindow().getDecorView()).contains("211217000006"), 3000);
        texts = Host.texts(details.getWindow().getDecorView());
        assertTrue(texts, texts.contains("[调度单号: 211217000006] [票据审核中] [已运抵]"));
        // The details header shows the same 55.5 sum without the two decimal places the list row
        // uses.
        assertTrue(texts, texts.contains("[票据金额] [￥55.5]"));
        assertTrue(texts, texts.contains("[高速费] [￥35.5元] [审核中]"));
        assertTrue(texts, texts.contains("[停车费] [￥20.0元] [审核中]"));
    }
}

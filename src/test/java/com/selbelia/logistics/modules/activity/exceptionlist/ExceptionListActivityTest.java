/*
 * Seeds one exception report through the backend, then opens the report list from the profile
 * screen. It checks the report's row and its single photo, opens the details, and taps the photo
 * to get a preview popup. The multipart upload must come first, because its response is the photo
 * reference embedded in the report's JSON.
 */
package com.selbelia.logistics.modules.activity.exceptionlist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.lxj.xpopup.core.ImageViewerPopupView;
import com.selbelia.logistics.Host;
import com.selbelia.logistics.R;
import com.selbelia.logistics.modules.activity.exceptionreportdetails.ExceptionReportDetailsActivity;
import com.selbelia.logistics.modules.activity.person.PersonActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * G2: the driver's exception reports listed from the profile, one opened with its details and a
 * photo previewed.
 */
@RunWith(RobolectricTestRunner.class)
public class ExceptionListActivityTest {

    @Test
    public void listsReportsAndShowsOneWithItsPhotos() {
        Host.prepare();
        Host.grant();
        Host.login("13800138000");
        // The upload's response body is used as is as the photos value of the report posted next.
        String photo = Host.send("/hfle/v1/16/files/multipart", new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("directory", "test").addFormDataPart("bucketName", "vps")
                .addFormDataPart("file", "road.jpeg", RequestBody.create(MediaType.parse("image/jpeg"), Host.photo()))
                .build());
        // The report is posted with appealType 3, which the row below shows as 道路拥堵 (road
        // congestion).
        Host.send("/vps_transit_monitori/app/driver/error-report", RequestBody.create(MediaType.parse("application/json"),
                "{\"orderId\":\"211217000004\",\"appealType\":\"3\",\"content\":\"高速封路\",\"photos\":\"" + photo + "\"}"));

        Host host = new Host();
        host.start(new Intent(Host.app(), PersonActivity.class)).findViewById(R.id.abnormal_history).performClick();
        ExceptionListActivity list = host.until(ExceptionListActivity.class, 3000);
        assertNotNull(list);
        // The list loads asynchronously; this wait is not asserted, and the row is looked up again
        // right after.
        host.until(() -> Host.row(list.getWindow().getDecorView(), "高速封路") != null, 3000);
        View row = Host.row(list.getWindow().getDecorView(), "高速封路");
        // The row's texts come back bracketed in view order and are passed as the failure message,
        // so a mismatch shows what was there.
        assertTrue(Host.texts(row), Host.texts(row).contains("[211217000004] [审核中] [问题原因: 道路拥堵] [问题描述: 高速封路]"));
        // The one uploaded photo gives the row's photo grid a single item.
        assertEquals(1, ((RecyclerView) row.findViewById(R.id.recyclerView)).getAdapter().getItemCount());

        row.performClick();
        ExceptionReportDetailsActivity details = host.until(ExceptionReportDetailsActivity.class, 3000);
        assertNotNull(details);
        host.until(() -> Host.texts(details.getWindow().getDecorView()).contains("高速封路"), 3000);
        String texts = Host.texts(details.getWindow().getDecorView());
        // The details show the order number, the report's under-review state and the order's step.
        assertTrue(texts, texts.contains("[调度单号: 211217000004] [异常审核中] [在途中/待发运]"));
        assertTrue(texts, texts.contains("[道路拥堵] [问题描述] [高速封路]"));
        RecyclerView photos = details.findViewById(R.id.recyclerView);
        // findViewHolderForAdapterPosition returns null for a position not yet laid out, so time
        // is run before the first photo is tapped.
        host.run(500);
        photos.findViewHolderForAdapterPosition(0).itemView.performClick();
        ViewGroup preview = ShadowDialog.getLatestDialog().findViewById(android.R.id.content);
        // The preview opens as a dialog whose content view is the XPopup image viewer.
        assertTrue(preview.getChildAt(0) instanceof ImageViewerPopupView);
    }
}

/*
 * Seeds one mileage complaint through the backend, then opens the complaint list from the profile
 * screen. It checks the row's km and photo, then opens the details. The photo is uploaded first,
 * and its response becomes the photos value of the complaint posted next.
 */
package com.selbelia.logistics.modules.activity.mileagecomplaintlist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.selbelia.logistics.Host;
import com.selbelia.logistics.R;
import com.selbelia.logistics.modules.activity.mileagecomplaintdetails.MileageComplaintDetailsActivity;
import com.selbelia.logistics.modules.activity.person.PersonActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * G4: the driver's mileage complaints listed from the profile, one opened with its details.
 */
@RunWith(RobolectricTestRunner.class)
public class MileageComplaintListActivityTest {

    @Test
    public void listsComplaintsAndShowsOneWithItsPhotos() {
        Host.prepare();
        Host.grant();
        Host.login("13800138000");
        String photo = Host.send("/hfle/v1/16/files/multipart", new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("directory", "test").addFormDataPart("bucketName", "vps")
                .addFormDataPart("file", "odometer.jpeg", RequestBody.create(MediaType.parse("image/jpeg"), Host.photo()))
                .build());
        // Both km values are posted in metres: 380000 and 356000 appear below as 380.0 and 356.0
        // km.
        Host.send("/vps_transit_monitori/app/driver/argue-report", RequestBody.create(MediaType.parse("application/json"),
                "{\"orderId\":\"211217000006\",\"complaintsRange\":\"380000\",\"photos\":\"" + photo + "\",\"settlement\":\"356000\"}"));

        Host host = new Host();
        host.start(new Intent(Host.app(), PersonActivity.class)).findViewById(R.id.historical_appeal).performClick();
        MileageComplaintListActivity list = host.until(MileageComplaintListActivity.class, 3000);
        assertNotNull(list);
        // The list loads asynchronously; this wait is not asserted, and the row is looked up again
        // next.
        host.until(() -> Host.row(list.getWindow().getDecorView(), "211217000006") != null, 3000);
        View row = Host.row(list.getWindow().getDecorView(), "211217000006");
        String texts = Host.texts(row);
        assertTrue(texts, texts.contains("[审核中] [申诉公里:380.0公里] [结算公里:356.0公里]"));
        // The single uploaded photo gives the row's grid one item.
        assertEquals(1, ((RecyclerView) row.findViewById(R.id.recyclerView)).getAdapter().getItemCount());

        row.performClick();
        MileageComplaintDetailsActivity details = host.until(MileageComplaintDetailsActivity.class, 3000);
        assertNotNull(details);
        // The details load after the screen opens, so the test waits for the order number to show.
        host.until(() -> Host.texts(details.getWindow().getDecorView()).contains("211217000006"), 3000);
        texts = Host.texts(details.getWindow().getDecorView());
        // Only the 12/ start of the date after the pick-up line is matched, so the rest of the
        // date does not matter.
        assertTrue(texts, texts.contains("[调度单号: 211217000006] [里程申诉审核中] [已运抵] [要求提货\n12/"));
        assertTrue(texts, texts.contains("[结算公里] [356.0公里] [申诉公里] [380.0公里] [申诉图片]"));
        // The details show the same single photo as the row.
        assertEquals(1, ((RecyclerView) details.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
    }
}

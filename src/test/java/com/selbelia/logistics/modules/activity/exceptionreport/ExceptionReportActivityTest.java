/*
 * Fills the exception report form from an order row, checking its validations in order: type, then
 * description, then photos. It adds two camera photos and one gallery photo, deletes one, and
 * submits. It then reads the report back from the error list to check the type, the text and two
 * watermarked photo names.
 */
package com.selbelia.logistics.modules.activity.exceptionreport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.selbelia.logistics.Host;
import com.selbelia.logistics.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/**
 * G1: the exception report form with its checks, photos from the camera and the gallery, one
 * deleted, sent watermarked. Native graphics, as the program's start runs it, so that the images
 * are really decoded and drawn.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ExceptionReportActivityTest {

    @Test
    public void reportsWithWatermarkedPhotosAfterItsChecks() {
        Host.prepare();
        Host.grant();
        Host.login("13800138000");
        Host host = new Host();
        host.tapInOrderList(2, "211217000005", "异常上报");
        ExceptionReportActivity form = host.until(ExceptionReportActivity.class, 3000);
        assertNotNull(form);

        form.findViewById(R.id.bt_submit).performClick();
        assertEquals("请选择异常类型", ShadowToast.getTextOfLatestToast());
        ((Spinner) form.findViewById(R.id.spinner)).setSelection(2);
        // Spinner selection callbacks are posted, so time is run before submitting or the type
        // would still count as unset.
        host.run(200);
        form.findViewById(R.id.bt_submit).performClick();
        assertEquals("请填写问题描述", ShadowToast.getTextOfLatestToast());
        ((EditText) form.findViewById(R.id.et_content)).setText("前方塌方，绕行");
        form.findViewById(R.id.bt_submit).performClick();
        assertEquals("请选择图片", ShadowToast.getTextOfLatestToast());

        host.addPhoto("相机");
        host.addPhoto("相机");
        host.addPhoto("相册");
        RecyclerView grid = form.findViewById(R.id.recyclerView);
        // Three photos give four grid items, one more than the photos.
        assertEquals(4, grid.getAdapter().getItemCount());
        grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_delete).performClick();
        host.run(200);
        // Deleting the first item leaves two paths, and it is these two that are sent.
        assertEquals(2, form.getPaths().size());

        form.findViewById(R.id.bt_submit).performClick();
        assertTrue(host.until(form::isFinishing, 10000));
        assertEquals("上报成功", ShadowToast.getTextOfLatestToast());
        JsonObject report = new JsonParser().parse(Host.send("/vps_transit_monitori/app/driver/error-list?page=0", null))
                .getAsJsonObject().getAsJsonArray("content").get(0).getAsJsonObject();
        assertEquals("前方塌方，绕行", report.get("content").getAsString());
        assertEquals(2, report.get("typeId").getAsInt());
        String[] photos = report.get("photos").getAsString().split(",");
        assertEquals(2, photos.length);
        for (String photo : photos) {
            // The test takes _temp in every sent name as the mark of the watermarked copy, not the
            // picked file.
            assertTrue(photo, photo.contains("_temp"));
        }
    }
}

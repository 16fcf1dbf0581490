/*
 * Runs the photo grid of the exception report form end to end. A logged-in user opens the person
 * screen, the form is started from it for one order, and six photos are added from a mix of
 * gallery and camera. The test then checks the form's path list, the grid's adapter and laid-out
 * children, and what a delete does to the list, the files on disk and the tiles.
 */
package com.selbelia.logistics.modules.common.activity.multipleimageselector;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.selbelia.logistics.Host;
import com.selbelia.logistics.R;
import com.selbelia.logistics.modules.activity.exceptionreport.ExceptionReportActivity;
import com.selbelia.logistics.modules.activity.person.PersonActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

/**
 * G6: the photo grid fills from the camera and the gallery up to its six photos, the camera tile
 * going and coming back with a delete, each tile showing its photo.
 */
@RunWith(RobolectricTestRunner.class)
public class MultipleImageSelectorActivityTest {

    @Test
    public void gridHoldsSixPhotosFromCameraAndGallery() {
        Host.prepare();
        Host.grant();
        Host.login("13800138000");
        Host host = new Host();
        host.start(new Intent(Host.app(), PersonActivity.class));
        // The form is started from whatever activity is on top, here the person screen; until then
        // waits up to 3000 ms for it to appear.
        ExceptionReportActivity.start(host.top(), "211217000005");
        ExceptionReportActivity form = host.until(ExceptionReportActivity.class, 3000);
        assertNotNull(form);
        RecyclerView grid = form.findViewById(R.id.recyclerView);

        host.addPhoto("相册");
        host.addPhoto("相机");
        host.addPhoto("相册");
        // Checked after three adds, so photos from both sources reach the form's path list and not
        // only the grid.
        assertEquals(3, form.getPaths().size());
        host.addPhoto("相机");
        host.addPhoto("相机");
        host.addPhoto("相册");
        // Lets pending work run so the adapter and its children reflect all six photos before they
        // are counted.
        host.run(500);
        assertEquals(6, grid.getAdapter().getItemCount());
        assertEquals(6, grid.getChildCount());
        for (int i = 0; i < 6; i++) {
            // With six photos every position has view type 2, the photo tile, and no tile of
            // another type is left in the grid.
            assertEquals(2, grid.getAdapter().getItemViewType(i));
            assertNotNull(((ImageView) grid.getChildAt(i).findViewById(R.id.iv_icon)).getDrawable());
        }

        // Kept so that its absence can be checked after the delete.
        String deleted = form.getPaths().get(2);
        grid.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.iv_delete).performClick();
        host.run(500);
        assertEquals(5, form.getPaths().size());
        assertTrue(!form.getPaths().contains(deleted));
        for (String path : form.getPaths()) {
            assertTrue(path, new File(path).isFile());
        }
        // Still six children after one photo goes: five photos plus a tile of type 1 back at
        // position 5.
        assertEquals(6, grid.getChildCount());
        assertEquals(1, grid.getAdapter().getItemViewType(5));
    }
}

/*
 * Checks the address editor's region picker and the result the screen hands back. pick is shared
 * with the settings test: it clicks each name in its own list column of the open dialog, waits
 * between clicks, then confirms. The test picks a city that stands in for its own district, types
 * the details and saves. It then reads the result code and the province, city, area and address
 * extras through Robolectric's shadow.
 */
package com.selbelia.logistics.modules.activity.updateaddress;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.selbelia.logistics.Host;
import com.selbelia.logistics.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class UpdateAddressActivityTest {

    /** Taps the province, city and area by name in the open picker, then its "确定". */
    public static void pick(Host host, String... names) {
        // Each name is looked up in the latest dialog and clicked through its parent ListView, at
        // the position that list reports. The 100 ms runs let each next column fill before it is
        // searched.
        View popup = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        for (String name : names) {
            TextView item = Host.find(popup, name);
            // The found TextView must be a direct child of a ListView, or the cast fails.
            ListView list = (ListView) item.getParent();
            list.performItemClick(item, list.getPositionForView(item), 0);
            host.run(100);
        }
        Host.find(popup, "确定").performClick();
        host.run(100);
    }

    /**
     * A city without districts stands in for its own district, so the picker keeps three levels;
     * the choice's ids and the details text are the screen's result.
     */
    @Test
    public void pickedRegionAndDetailsAreTheResult() {
        Host.prepare();
        Host.login("13800138000");
        Host host = new Host();
        UpdateAddressActivity address = (UpdateAddressActivity) host.start(new Intent(Host.app(), UpdateAddressActivity.class));
        // Gives the screen 1000 ms to load before the region picker is opened.
        host.run(1000);
        address.findViewById(R.id.tv_region).performClick();
        host.run(200);
        // The city name is given twice: once as the city and once as its own district.
        pick(host, "湖南省", "湘潭市", "湘潭市");
        assertEquals("湖南省湘潭市湘潭市", ((TextView) address.findViewById(R.id.tv_region)).getText().toString());
        ((EditText) address.findViewById(R.id.tv_address_details)).setText("建设北路8号");
        address.findViewById(R.id.toolbar_right).performClick();
        // The screen sets result code 100 when it saves.
        assertEquals(100, shadowOf(address).getResultCode());
        Intent result = shadowOf(address).getResultIntent();
        // The city's id is repeated as the area id, so the picker still returns three levels for a
        // city that has no districts.
        assertEquals("430000/430300/430300/建设北路8号", result.getStringExtra(UpdateAddressActivity.PROVINCE) + "/"
                + result.getStringExtra(UpdateAddressActivity.CITY) + "/" + result.getStringExtra(UpdateAddressActivity.AREA)
                + "/" + result.getStringExtra(UpdateAddressActivity.ADDRESS));
    }
}

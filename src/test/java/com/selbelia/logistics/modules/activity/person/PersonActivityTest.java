/*
 * Checks the driver's profile screen and where its links lead. open signs in, starts the screen
 * and waits for the driver's name, so that every click lands on a screen already filled. One test
 * checks that a counter opens the order list on its matching tab. The other clicks each link in
 * turn, asserts the class of the activity that comes on top, finishes it and waits for the profile
 * to return before the next click.
 */
package com.selbelia.logistics.modules.activity.person;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import com.selbelia.logistics.Host;
import com.selbelia.logistics.R;
import com.selbelia.logistics.modules.activity.complaintreport.ComplaintReportActivityMultiple;
import com.selbelia.logistics.modules.activity.exceptionlist.ExceptionListActivity;
import com.selbelia.logistics.modules.activity.mileagecomplaintlist.MileageComplaintListActivity;
import com.selbelia.logistics.modules.activity.orderlist.OrderListActivity;
import com.selbelia.logistics.modules.activity.paperlist.PaperListActivity;
import com.selbelia.logistics.modules.activity.score.ScoreActivity;
import com.selbelia.logistics.modules.activity.setting.SettingActivity;
import com.selbelia.logistics.paperupload.PaperUploadActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PersonActivityTest {

    /**
     * A single Host serves both tests; each test's open starts a fresh profile through it.
     */
    private final Host host = new Host().printing();

    private PersonActivity open() {
        Host.prepare();
        Host.grant();
        Host.login("13800138000");
        PersonActivity person = (PersonActivity) host.start(new Intent(Host.app(), PersonActivity.class));
        // Waits up to 5000 ms for the profile's name to load from the backend.
        assertTrue(host.until(() -> "张三".contentEquals(((TextView) person.findViewById(R.id.tv_user_name)).getText()), 5000));
        return person;
    }

    @Test
    public void countersOpenTheOrderListOnTheirTab() {
        PersonActivity person = open();
        // set_out is expected to open the order list on its second tab, index 1. The 3000 ms run
        // lets the pager settle before its current item is read.
        person.findViewById(R.id.set_out).performClick();
        OrderListActivity list = host.until(OrderListActivity.class, 3000);
        assertNotNull(list);
        host.run(3000);
        assertEquals(1, ((ViewPager2) list.findViewById(R.id.viewPager)).getCurrentItem());
    }

    @Test
    public void linksOpenTheirScreens() {
        PersonActivity person = open();
        // links and screens are parallel arrays: the link at index i must open the screen at the
        // same index.
        int[] links = {R.id.bt_lookDetails, R.id.historical_appeal, R.id.my_paper, R.id.abnormal_history,
                R.id.paper_upload, R.id.mileage_complaint, R.id.toolbar_right};
        Class<?>[] screens = {ScoreActivity.class, MileageComplaintListActivity.class, PaperListActivity.class,
                ExceptionListActivity.class, PaperUploadActivity.class, ComplaintReportActivityMultiple.class,
                SettingActivity.class};
        for (int i = 0; i < links.length; i++) {
            person.findViewById(links[i]).performClick();
            // Waits for a new top activity, then gives it 1000 ms to start before its class is
            // checked.
            host.until(() -> host.top() != person, 3000);
            host.run(1000);
            Activity top = host.top();
            assertEquals(screens[i], top.getClass());
            // Finishing the opened screen and waiting for the profile to be on top again keeps
            // every click on the profile.
            top.finish();
            host.until(() -> host.top() == person, 3000);
        }
    }
}

/*
 * Drives the order list screen under Robolectric against the local backend, with a driver whose
 * seeded orders spread over four status tabs. Each test goes through open, which prepares the
 * backend and signs the driver in before the activity starts. Pages are then reached by their
 * pager fragment tag, and each check waits on that page's RecyclerView rather than on a fixed
 * delay. The tests cover three things: the status prefixes on each tab and an accepted order
 * moving from the first tab to the second, paging on the last tab ending after a sixth item, and a
 * failed refresh that closes its header.
 */
package com.selbelia.logistics.modules.activity.orderlist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.selbelia.logistics.Host;
import com.selbelia.logistics.R;
import com.selbelia.logistics.modules.activity.orderdetails.OrderDetailsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import localbackend.LocalBackend;

/**
 * E1: the four status tabs of 王五 (seeded orders 211219000001..10), paged by five.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderListActivityTest {

    /**
     * Shared by the helpers and every test; open starts the activity through it, and the waits
     * poll through it.
     */
    private final Host host = new Host();
    /**
     * Set anew by each open, so a test can stop the backend it is running against.
     */
    private LocalBackend backend;

    /**
     * Every setup call runs before host.start, so the activity is created with the driver already
     * logged in.
     */
    private OrderListActivity open(Intent intent) {
        backend = Host.prepare();
        Host.grant();
        Host.fix(28.1941, 112.9823);
        Host.login("13700137008");
        return (OrderListActivity) host.start(intent);
    }

    /**
     * The tab index travels in the INDEX_KEY extra; the activity is expected to show that tab
     * first.
     */
    private OrderListActivity open(int tab) {
        return open(new Intent(Host.app(), OrderListActivity.class).putExtra(OrderListActivity.INDEX_KEY, tab));
    }

    /**
     * ViewPager2's FragmentStateAdapter tags each fragment "f" plus its item id, which here is the
     * tab position. A tab the pager has not created yet has no such fragment, and getView is then
     * called on null.
     */
    private static View page(OrderListActivity list, int tab) {
        return list.getSupportFragmentManager().findFragmentByTag("f" + tab).getView();
    }

    /** The row of the tab's list that shows the order number, or null. */
    static View row(View page, String orderNumber) {
        // Only the attached child views are scanned, not the adapter's items, so an order scrolled
        // out of view counts as absent. contentEquals lets a styled CharSequence match the plain
        // number.
        RecyclerView rows = page.findViewById(R.id.recyclerView);
        for (int i = 0; i < rows.getChildCount(); i++) {
            View row = rows.getChildAt(i);
            if (orderNumber.contentEquals(((TextView) row.findViewById(R.id.tv_order_number)).getText())) return row;
        }
        return null;
    }

    @Test
    public void tabsShowTheirStatesAndARowAcceptsOrOpensDetails() {
        OrderListActivity list = open(0);
        ViewPager2 pager = list.findViewById(R.id.viewPager);
        // The fourth prefix is a single character, so every status that starts with it passes on
        // the last tab.
        String[] states = {"待接单", "待出发", "在途中", "已"};
        for (int tab = 0; tab < 4; tab++) {
            // Passing false switches the page at once, with no smooth scroll, so the page's
            // fragment is there for the lookup that follows.
            pager.setCurrentItem(tab, false);
            RecyclerView rows = page(list, tab).findViewById(R.id.recyclerView);
            // Fails the test if no row appears within 20000 ms; the status check then covers only
            // the rows that are attached.
            assertTrue(host.until(() -> rows.getChildCount() > 0, 20000));
            for (int i = 0; i < rows.getChildCount(); i++) {
                CharSequence state = ((TextView) rows.getChildAt(i).findViewById(R.id.tv_car_status)).getText();
                assertTrue(state.toString(), state.toString().startsWith(states[tab]));
            }
        }

        pager.setCurrentItem(0, false);
        // Throws a NullPointerException if the order's row is not attached on the first tab.
        View accept = row(page(list, 0), "211219000001").findViewById(R.id.button_confirm_order);
        assertEquals("确认接单", ((TextView) accept).getText().toString());
        accept.performClick();
        // Accepting takes the order out of the first tab; the wait ends when its row is gone.
        assertTrue(host.until(() -> row(page(list, 0), "211219000001") == null, 20000));
        pager.setCurrentItem(1, false);
        // The second tab is refreshed explicitly before the wait, and autoRefresh returns true
        // only if the refresh actually starts.
        assertTrue(((SmartRefreshLayout) page(list, 1).findViewById(R.id.refreshLayout)).autoRefresh());
        assertTrue(host.until(() -> row(page(list, 1), "211219000001") != null, 20000));

        row(page(list, 1), "211219000001").performClick();
        // Returns the details activity once it is on top, or null if it does not appear within
        // 3000 ms.
        OrderDetailsActivity details = host.until(OrderDetailsActivity.class, 3000);
        assertNotNull(details);
        assertTrue(host.until(() -> Host.texts(details.getWindow().getDecorView()).contains("211219000001"), 20000));
    }

    @Test
    public void loadMoreEndsAtTheLastPage() {
        // Opening straight on the last tab means its page exists without moving the pager.
        OrderListActivity list = open(3);
        RecyclerView rows = page(list, 3).findViewById(R.id.recyclerView);
        SmartRefreshLayout refresh = page(list, 3).findViewById(R.id.refreshLayout);
        // Worked example: the first page brings five items and one load-more brings one more, six
        // in all. The pause before each load-more lets the layout settle. The second autoLoadMore
        // returning false shows that paging has ended.
        assertTrue(host.until(() -> rows.getAdapter().getItemCount() == 5, 20000));
        host.run(2500);
        assertTrue(refresh.autoLoadMore());
        assertTrue(host.until(() -> rows.getAdapter().getItemCount() == 6, 20000));
        host.run(2500);
        assertFalse(refresh.autoLoadMore());
    }

    /** Opened with no extras (as the scanner's start does), the list shows its first tab; a failed pull-down there closes its header. */
    @Test
    public void withoutExtrasTheFirstTabShowsAndAFailedRefreshCloses() {
        // No INDEX_KEY extra at all, the same Intent the javadoc gives for the scanner's start.
        OrderListActivity list = open(new Intent(Host.app(), OrderListActivity.class));
        assertEquals(0, ((ViewPager2) list.findViewById(R.id.viewPager)).getCurrentItem());
        RecyclerView rows = page(list, 0).findViewById(R.id.recyclerView);
        SmartRefreshLayout refresh = page(list, 0).findViewById(R.id.refreshLayout);
        assertTrue(host.until(() -> rows.getAdapter().getItemCount() > 0, 20000));
        host.run(2500);
        // With the backend stopped, the next refresh request fails.
        backend.stop();
        assertTrue(refresh.autoRefresh());
        host.run(3000);
        // The state is back at None after the failure, so the header closed; the rows already
        // loaded stay in the adapter.
        assertEquals(RefreshState.None, refresh.getState());
        assertTrue(rows.getAdapter().getItemCount() > 0);
    }
}

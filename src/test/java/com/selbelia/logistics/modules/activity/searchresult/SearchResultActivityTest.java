/*
 * Checks the order list's search action in two steps. With the box empty, it must show a prompt
 * toast and leave the list on top. With part of an order number typed in, it must clear the box
 * and open the search result screen. That screen lists exactly one matching order with its status.
 */
package com.selbelia.logistics.modules.activity.searchresult;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.selbelia.logistics.Host;
import com.selbelia.logistics.R;
import com.selbelia.logistics.modules.activity.orderlist.OrderListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * E2: the order list's search bar finds an order by its number.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchResultActivityTest {

    @Test
    public void emptySearchAsksForANumberAndANumberFindsItsOrder() {
        Host.prepare();
        Host.grant();
        Host.login("13700137008");
        Host host = new Host();
        OrderListActivity list = (OrderListActivity) host.start(new Intent(Host.app(), OrderListActivity.class)
                .putExtra(OrderListActivity.INDEX_KEY, 0));
        // With the box empty, the click only shows a toast; assertSame confirms that no new screen
        // opened.
        list.findViewById(R.id.toolbar_right).performClick();
        host.run(500);
        assertEquals("请输入订单编号", ShadowToast.getTextOfLatestToast());
        assertSame(list, host.top());

        EditText box = list.findViewById(R.id.toolbar_search);
        // Only the tail of 211219000004 is entered, and that order is still the one found.
        box.setText("219000004");
        list.findViewById(R.id.toolbar_right).performClick();
        SearchResultActivity result = host.until(SearchResultActivity.class, 3000);
        assertNotNull(result);
        // The box is empty once the search is launched.
        assertEquals("", box.getText().toString());
        RecyclerView rows = result.findViewById(R.id.recyclerView);
        assertTrue(host.until(() -> rows.getChildCount() > 0, 20000));
        // Checks the adapter count, not just the attached children, so exactly one order matched.
        assertEquals(1, rows.getAdapter().getItemCount());
        String texts = Host.texts(rows);
        assertTrue(texts, texts.contains("[211219000004] [在途中/已发运]"));
    }
}

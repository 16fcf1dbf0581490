/*
 * Checks that the score list pages through the driver's seeded scores: ten arrive on the first
 * load and the remaining two on load-more. The test signs in, starts the screen, waits on the
 * adapter count, checks the first row's texts and then triggers load-more. The "No More Data"
 * footer must be absent after the first page and present once the last page has arrived.
 */
package com.selbelia.logistics.modules.activity.score;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.selbelia.logistics.Host;
import com.selbelia.logistics.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ScoreActivityTest {

    /** The driver's 12 scores come in pages of 10: the first page, then the rest on load more. */
    @Test
    public void scoresLoadPageByPage() {
        Host.prepare();
        Host.login("13800138000");
        Host host = new Host();
        ScoreActivity score = (ScoreActivity) host.start(new Intent(Host.app(), ScoreActivity.class));
        RecyclerView list = score.findViewById(R.id.recyclerView);
        // Ten is the page size, so the first load stops there even though twelve exist.
        assertTrue(host.until(() -> list.getAdapter().getItemCount() == 10, 5000));
        String texts = Host.texts(list);
        // The first row is expected to be the score for order 211217000010, shown with its points
        // and time.
        assertTrue(texts, texts.startsWith("[调度单号：211217000010] [+2] [2021-12-17 18:00:00]"));
        assertFalse(Host.texts(score.getWindow().getDecorView()).contains("No More Data"));
        // The pause before load-more lets the layout settle after the first load.
        host.run(2500);
        ((SmartRefreshLayout) score.findViewById(R.id.refreshLayout)).autoLoadMore();
        // Worked example: 10 from the first page plus 2 from the second gives 12, and the last
        // page shows the footer.
        assertTrue(host.until(() -> list.getAdapter().getItemCount() == 12, 5000));
        assertTrue(host.until(() -> Host.texts(score.getWindow().getDecorView()).contains("No More Data"), 3000));
    }
}

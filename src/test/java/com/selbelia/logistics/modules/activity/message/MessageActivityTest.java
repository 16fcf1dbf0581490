/*
 * Opens the message screen directly for a logged-in driver and checks that both messages are
 * listed with their text, and that the end-of-list footer shows after the first page.
 */
package com.selbelia.logistics.modules.activity.message;

import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.selbelia.logistics.Host;
import com.selbelia.logistics.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MessageActivityTest {

    /** Both messages fit the first page, so the list says at once that there is no more. */
    @Test
    public void messagesFitOnePage() {
        Host.prepare();
        Host.login("13800138000");
        Host host = new Host();
        MessageActivity message = (MessageActivity) host.start(new Intent(Host.app(), MessageActivity.class));
        RecyclerView list = message.findViewById(R.id.recyclerView);
        // The two messages come in one load, so the adapter count reaching 2 means the first page
        // has arrived.
        assertTrue(host.until(() -> list.getAdapter().getItemCount() == 2, 5000));
        // Half a second is run so the rows and the footer are drawn before their texts are read.
        host.run(500);
        String texts = Host.texts(message.getWindow().getDecorView());
        assertTrue(texts, texts.contains("[车辆在岳阳收费站停留超过30分钟，请说明原因] [调度单号：211217000005] [预警时间：2021-12-17 13:20:00]"));
        // This footer text shows that the first page was also the last.
        assertTrue(texts, texts.contains("No More Data"));
    }
}

/*
 * Starts the change-password screen on a freshly prepared app and checks that its window's texts
 * are exactly the title 修改密码.
 */
package com.selbelia.logistics.modules.activity.updatepassword;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.selbelia.logistics.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UploadPasswordActivityTest {

    @Test
    public void opensWithItsLayout() {
        Host.prepare();
        Host host = new Host();
        UploadPasswordActivity screen = (UploadPasswordActivity) host.start(new Intent(Host.app(), UploadPasswordActivity.class));
        // An exact match rather than contains, so any extra or changed text on the screen fails
        // the test.
        assertEquals("[修改密码] ", Host.texts(screen.getWindow().getDecorView()));
    }
}

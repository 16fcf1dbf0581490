package com.selbelia.logistics.modules.activity.navigation;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.selbelia.logistics.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * D4: the home screen binds WarningMessageService, which polls driver-warning and shows each
 * warning at the top of the map.
 */
@RunWith(RobolectricTestRunner.class)
public class NavigationActivityWarningTest {

    @Test
    public void aWarningFromTheBackendShowsOnTheHomeScreen() {
        String warning = "前方高速路段施工，请减速慢行";
        Host.prepare().addWarning("13800138000", warning);
        Host.grant();
        Host.fix(28.1941, 112.9823);
        Host.login("13800138000");
        Host host = new Host();
        host.launch();
        NavigationActivity home = host.until(NavigationActivity.class, 10_000);
        assertNotNull(home);
        assertTrue(host.until(() -> Host.texts(home.getWindow().getDecorView()).contains(warning), 150_000));
    }
}

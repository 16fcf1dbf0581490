/*
 * Tests the warning service: the home screen shows a warning taken from the backend; polling and
 * showing survive a failed fetch, a client that throws and a close; and a destroyed service stops
 * fetching. Warnings are added to the seeded backend per phone number. The main looper is advanced
 * by whole minutes so the next poll comes round.
 */
package com.selbelia.logistics.modules.activity.navigation;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.DeadObjectException;
import android.os.Looper;
import android.os.RemoteException;

import com.selbelia.logistics.Host;
import com.selbelia.logistics.WarningCallBack;
import com.selbelia.logistics.WarningManager;
import com.selbelia.logistics.modules.service.WarningMessageService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import localbackend.LocalBackend;

/**
 * D4: the home screen binds WarningMessageService, which polls driver-warning and shows each
 * warning at the top of the map.
 */
@RunWith(RobolectricTestRunner.class)
public class NavigationActivityWarningTest {

    /** A driver with no warnings of the seed. */
    private static final String PHONE = "13900139000";

    @Test
    public void aWarningFromTheBackendShowsOnTheHomeScreen() {
        String warning = "前方高速路段施工，请减速慢行";
        // The warning is seeded before login. The wait then allows up to 150 s of looper time for
        // a poll to fetch the warning and show it.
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

    /**
     * A failed fetch, a client whose first show and first dismiss fail (its process died) and the
     * client's close stop neither the fetching nor the showing.
     */
    @Test
    public void warningsKeepComingAfterAFailedFetchAFailingClientAndAClose() throws Exception {
        LocalBackend backend = Host.prepare();
        Host.login(PHONE);
        Host host = new Host();
        // Both host properties point at a closed port only while the service is created and runs
        // for a second, so its first fetch fails. finally restores both properties to the saved
        // produce value, so later fetches reach the backend.
        String url = System.getProperty("logistics.host.produce");
        System.setProperty("logistics.host.produce", "http://127.0.0.1:1");
        System.setProperty("logistics.host.develop", "http://127.0.0.1:1");
        WarningManager warnings;
        try {
            warnings = WarningManager.Stub.asInterface(Robolectric.buildService(WarningMessageService.class).create().get().onBind(null));
            host.run(1000);
        } finally {
            System.setProperty("logistics.host.produce", url);
            System.setProperty("logistics.host.develop", url);
        }
        List<String> calls = new ArrayList<>();
        warnings.register(new WarningCallBack.Stub() {
            @Override
            public void showWarningInfo(String message, int color) throws RemoteException {
                calls.add(message);
                // Throws on the first show, of the message "一".
                if (message.equals("一")) throw new DeadObjectException();
            }

            @Override
            public void dismissWarningInfo(boolean isAnimator) throws RemoteException {
                calls.add("dismiss");
                // Throws on a dismiss only when it is the first recorded call.
                if (calls.size() == 1) throw new DeadObjectException();
            }
        });
        backend.addWarning(PHONE, "一");
        // Two minutes of idle looper time let the poll come round again after the first failed
        // fetch.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(2));
        assertTrue(host.until(() -> calls.contains("一"), 60_000));
        // After close, a second warning must still reach the same callback.
        warnings.close();
        backend.addWarning(PHONE, "二");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(2));
        assertTrue(host.until(() -> calls.contains("二"), 60_000));
    }

    /** Destroyed while its fetch is under way, the service fetches no more warnings. */
    @Test
    public void aDestroyedWarningServiceFetchesNoMore() {
        LocalBackend backend = Host.prepare();
        Host.login(PHONE);
        // The service is created and destroyed at once, before its first fetch completes. The
        // warning is added after that.
        Robolectric.buildService(WarningMessageService.class).create().destroy();
        new Host().run(1000);
        backend.addWarning(PHONE, "一");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(3));
        new Host().run(1000);
        // After three more minutes the driver-warning endpoint still returns the warning, meaning
        // it was never fetched.
        assertTrue(Host.send("/vps_capacity_center/app/driver/driver-warning", null).contains("一"));
    }
}

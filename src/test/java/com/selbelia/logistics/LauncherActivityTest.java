/*
 * Tests the launcher's start-up under Robolectric in four cases: location refused ends in a toast
 * and a finished activity, a granted fix counts down to the login screen, no fix still reaches
 * login, and refused storage does not stop the countdown. Host.prepare runs before each test.
 * Host.grant and Host.fix must be called before host.launch, because the launcher reads
 * permissions and location as it starts.
 */
package com.selbelia.logistics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.widget.TextView;

import com.selbelia.logistics.modules.fragment.login.LoginActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/** A1: the launcher's permission gate, countdown and hand-over to Login. */
@RunWith(RobolectricTestRunner.class)
public class LauncherActivityTest {

    /**
     * JUnit builds a fresh instance for each test method, so each test gets its own Host with an
     * empty activity stack.
     */
    private final Host host = new Host();

    @Before
    public void setUp() {
        Host.prepare();
    }

    @Test
    public void deniedPermissionShowsToastAndCloses() {
        Activity launcher = host.launch();
        // getLastRequestedPermission stays null until the launcher has asked, so the test waits up
        // to five seconds for the request before reading it.
        assertTrue(host.until(() -> shadowOf(launcher).getLastRequestedPermission() != null, 5000));
        ShadowActivity.PermissionsRequest request = shadowOf(launcher).getLastRequestedPermission();
        // The array is sized to the request, so every permission asked for is answered as denied,
        // however many there are.
        int[] results = new int[request.requestedPermissions.length];
        Arrays.fill(results, PackageManager.PERMISSION_DENIED);
        // Robolectric only records the request, so the test delivers the answer itself, using the
        // request's own code and permission list.
        launcher.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);

        // The toast says there is no location permission.
        assertEquals("没有定位权限", ShadowToast.getTextOfLatestToast());
        assertTrue(launcher.isFinishing());
    }

    /**
     * Permissions and a fix are set before launch, so the countdown starts without a permission
     * prompt.
     */
    @Test
    public void grantedAndFixCountsDownToLogin() {
        Host.grant();
        Host.fix(28.1941, 112.9823);
        Activity launcher = host.launch();
        TextView duration = launcher.findViewById(R.id.tv_duration);
        assertTrue(host.until(() -> "3秒跳过".contentEquals(duration.getText()), 5000));
        // resumed again (a dialog closed, a screen returned): still one countdown, one second a step
        host.stack.get(0).pause().resume();
        // 600 ms is shorter than one step, so the label must still read 3; a second timer started
        // by the resume would tick early and fail this.
        assertFalse(host.until(() -> "2秒跳过".contentEquals(duration.getText()), 600));
        // From 3 down to 1 takes about two more steps, well within five seconds.
        assertTrue(host.until(() -> "1秒跳过".contentEquals(duration.getText()), 5000));
        // When the countdown ends, the launcher hands over to LoginActivity.
        assertNotNull(host.until(LoginActivity.class, 3000));
    }

    /**
     * No Host.fix here, so no location fix arrives, yet the countdown still runs and leads to
     * login.
     */
    @Test
    public void failedFixStillCountsDownToLogin() {
        Host.grant();
        host.launch();
        // Six seconds covers the whole countdown measured from launch.
        assertNotNull(host.until(LoginActivity.class, 6000));
    }

    @Test
    public void deniedStorageStillCountsDown() {
        // Only the location permissions are granted, so the launcher's request still holds the
        // storage ones and must be answered.
        shadowOf(Host.app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Host.fix(28.1941, 112.9823);
        Activity launcher = host.launch();
        assertTrue(host.until(() -> shadowOf(launcher).getLastRequestedPermission() != null, 5000));
        ShadowActivity.PermissionsRequest request = shadowOf(launcher).getLastRequestedPermission();
        int[] results = new int[request.requestedPermissions.length];
        // New int arrays hold 0, which is PERMISSION_GRANTED, so only entries ending in STORAGE
        // are denied and the rest count as granted.
        for (int i = 0; i < results.length; i++) {
            if (request.requestedPermissions[i].endsWith("STORAGE")) results[i] = PackageManager.PERMISSION_DENIED;
        }
        launcher.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        TextView duration = launcher.findViewById(R.id.tv_duration);
        // Refused storage alone still lets the countdown start at 3.
        assertTrue(host.until(() -> "3秒跳过".contentEquals(duration.getText()), 5000));
    }
}

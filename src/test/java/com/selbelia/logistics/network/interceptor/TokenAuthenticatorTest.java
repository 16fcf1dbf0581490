/*
 * Checks how a profile load on the person screen handles a rejected access token. If the backend
 * expires access tokens, the profile still appears and a new token is stored. If the backend ends
 * the sessions, a prompt appears whose button leads to Login with the settings reset. find locates
 * that button inside the dialog by its exact text.
 */
package com.selbelia.logistics.network.interceptor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selbelia.logistics.Host;
import com.selbelia.logistics.modules.activity.person.PersonActivity;
import com.selbelia.logistics.modules.fragment.login.LoginActivity;
import com.selbelia.logistics.utils.SharedPreferencesUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import localbackend.LocalBackend;

@RunWith(RobolectricTestRunner.class)
public class TokenAuthenticatorTest {

    /**
     * Depth-first search that returns the first TextView whose text equals text exactly, or null;
     * the loop guard stops at views that are not groups.
     */
    private static View find(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) return root;
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = find(((ViewGroup) root).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    /** A 401 on a stale access token is refreshed with the login token and retried: the profile still loads. */
    @Test
    public void staleAccessTokenIsRefreshedAndRetried() {
        LocalBackend backend = Host.prepare();
        Host.login("13800138000");
        // Kept so the check below can show that the retried call stored a different token.
        String stale = SharedPreferencesUtils.getInstance().getAccesstoken();
        backend.expireAccessTokens();
        Host host = new Host();
        Activity person = host.start(new Intent(Host.app(), PersonActivity.class));
        // The seeded name appears on screen only if the retried request succeeded.
        assertTrue(host.until(() -> Host.texts(person.getWindow().getDecorView()).contains("张三"), 5000));
        assertNotEquals(stale, SharedPreferencesUtils.getInstance().getAccesstoken());
    }

    /** A4: a refused refresh shows the login prompt, whose button logs out to Login with the settings cleared. */
    @Test
    public void refusedRefreshLogsOutToLogin() {
        LocalBackend backend = Host.prepare();
        Host.login("13800138000");
        // Switching to develop first lets the last check show that logging out sets produce back
        // to true.
        SharedPreferencesUtils.getInstance().changeToProduce(false);
        backend.endSessions();
        Host host = new Host();
        host.start(new Intent(Host.app(), PersonActivity.class));
        assertTrue(host.until(() -> ShadowDialog.getLatestDialog() != null && Host.texts(
                ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("你已经太长时间没有登录了"), 5000));
        // Clicks the button labelled 重新登录 inside the prompt.
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "重新登录").performClick();
        assertNotNull(host.until(LoginActivity.class, 3000));
        SharedPreferencesUtils settings = SharedPreferencesUtils.getInstance();
        assertFalse(settings.isLogin());
        // The phone is cleared to an empty string, not null.
        assertEquals("", settings.getPhone());
        assertTrue(settings.isProduce());
    }
}

/*
 * Exercises the Login screen as a new user reaches it from the launcher: the SMS code login, the
 * environment switch, the agreement links and Back. Each test gets the local backend from
 * Host.prepare and reaches Login through open. Results are read from toasts, from the latest
 * dialog's texts through dialog, and from SharedPreferencesUtils after each step.
 */
package com.selbelia.logistics.modules.fragment.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.selbelia.logistics.Host;
import com.selbelia.logistics.R;
import com.selbelia.logistics.modules.activity.navigation.NavigationActivity;
import com.selbelia.logistics.modules.activity.privacy.PrivacyActivity;
import com.selbelia.logistics.utils.SharedPreferencesUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import localbackend.LocalBackend;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    /**
     * The number that gets a code; backend.getSentCode on it tells whether a code was issued for
     * it.
     */
    private static final String PHONE = "13900139000";

    /** The launcher's countdown leads a new user to the Login screen. */
    private static LoginActivity open(Host host) {
        // Permissions and a location fix are set before launch; 8000 ms covers the launcher's
        // countdown to Login.
        Host.grant();
        Host.fix(28.1941, 112.9823);
        host.launch();
        LoginActivity login = host.until(LoginActivity.class, 8000);
        assertNotNull(login);
        return login;
    }

    /**
     * Gives an empty string when no dialog has been shown yet, so the until conditions can call
     * contains without a null check.
     */
    private static String dialog() {
        return ShadowDialog.getLatestDialog() == null ? ""
                : Host.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
    }

    /** B1: agreement and phone are checked, a code is sent and counted down, a wrong code is refused, the right one opens the home screen. */
    @Test
    public void loginBySmsCodeOpensTheHomeScreen() {
        LocalBackend backend = Host.prepare();
        Host host = new Host();
        LoginActivity login = open(host);
        TextView countdown = login.findViewById(R.id.verification);
        EditText phone = login.findViewById(R.id.et_phone_number);
        EditText code = login.findViewById(R.id.et_code);

        // The agreement is checked before the phone: with both missing, the first toast asks for
        // the agreement, and only after ticking it does the empty-phone toast appear.
        countdown.performClick();
        assertEquals("请同意隐私协议", ShadowToast.getTextOfLatestToast());
        ((CheckBox) login.findViewById(R.id.checkbox)).setChecked(true);
        countdown.performClick();
        assertEquals("请输入电话号码", ShadowToast.getTextOfLatestToast());
        // An unregistered number is refused with 该手机号未注册, and no code is recorded for PHONE.
        phone.setText("10000000000");
        countdown.performClick();
        assertTrue(host.until(() -> dialog().contains("该手机号未注册"), 5000));
        assertNull(backend.getSentCode(PHONE));

        phone.setText(PHONE);
        countdown.performClick();
        assertTrue(host.until(() -> dialog().contains("发送成功"), 5000));
        String sent = backend.getSentCode(PHONE);
        assertNotNull(sent);
        // The label reads 重新获取 with 57 or 58 seconds left after 2000 ms; a countdown from 60 may
        // be one tick further on either side of the run. The button stays unclickable while it
        // counts.
        host.run(2000);
        assertTrue(countdown.getText().toString().matches("重新获取\\(5[78]\\)"));
        assertFalse(countdown.isClickable());

        // Picks a code that surely differs from the sent one: 111111 if the sent code is 000000,
        // otherwise 000000.
        code.setText(sent.equals("000000") ? "111111" : "000000");
        login.findViewById(R.id.bt_login).performClick();
        assertTrue(host.until(() -> dialog().contains("验证码错误"), 5000));
        // A refused code leaves the stored token empty.
        assertEquals("", SharedPreferencesUtils.getInstance().getToken());

        code.setText(sent);
        login.findViewById(R.id.bt_login).performClick();
        assertNotNull(host.until(NavigationActivity.class, 5000));
        SharedPreferencesUtils settings = SharedPreferencesUtils.getInstance();
        assertTrue(settings.isLogin());
        assertEquals(PHONE, settings.getPhone());
        assertEquals("李四", settings.getUserName());
        // After a successful login the countdown label reads 获取验证码 again.
        assertEquals("获取验证码", countdown.getText().toString());
    }

    /** B2: the environment radio picks the host of the next request (develop points at a second backend here). */
    @Test
    public void environmentRadioPicksTheHostOfTheNextRequest() throws Exception {
        // The backend from prepare serves produce. develop is a second backend on a port picked by
        // start(0), and its URL goes into the property for the develop host.
        LocalBackend produce = Host.prepare();
        LocalBackend develop = LocalBackend.start(0);
        System.setProperty("logistics.host.develop", develop.getUrl());
        try {
            Host host = new Host();
            LoginActivity login = open(host);
            ((CheckBox) login.findViewById(R.id.checkbox)).setChecked(true);
            ((EditText) login.findViewById(R.id.et_phone_number)).setText("13800138000");
            ((RadioButton) login.findViewById(R.id.test)).performClick();
            // Clicking the test radio switches the setting away from produce before any request is
            // made.
            assertFalse(SharedPreferencesUtils.getInstance().isProduce());
            login.findViewById(R.id.verification).performClick();
            assertTrue(host.until(() -> dialog().contains("发送成功"), 5000));
            String sent = develop.getSentCode("13800138000");
            assertNotNull(sent);
            // The code came from develop, and produce holds no such code for the number, so the
            // request went to develop.
            assertNotEquals(sent, produce.getSentCode("13800138000"));

            ((RadioButton) login.findViewById(R.id.produce)).performClick();
            ((EditText) login.findViewById(R.id.et_code)).setText(sent);
            // Switched back to produce, the code from develop gets 验证码已失效, so the choice applies
            // to the very next request.
            login.findViewById(R.id.bt_login).performClick();
            assertTrue(host.until(() -> dialog().contains("验证码已失效"), 5000));
        } finally {
            // Points develop back at the produce backend's URL rather than clearing the property,
            // then stops the second backend.
            System.setProperty("logistics.host.develop", produce.getUrl());
            develop.stop();
        }
    }

    /** B3: both links open the agreement and privacy text. */
    @Test
    public void privacyLinksOpenTheText() {
        Host host = new Host();
        Host.prepare();
        LoginActivity login = open(host);
        // One pass per link: open the privacy screen, check that its text holds both the terms
        // heading and the privacy heading, then go back and wait for Login before the next link.
        for (int link : new int[]{R.id.tv_app_privacy, R.id.tv_app_agreement}) {
            login.findViewById(link).performClick();
            PrivacyActivity privacy = host.until(PrivacyActivity.class, 2000);
            assertNotNull(privacy);
            String text = ((TextView) privacy.findViewById(R.id.prvacy)).getText().toString();
            assertTrue(text.contains("服务条款的确认和接受") && text.contains("隐私条款"));
            privacy.findViewById(R.id.toolbar_back).performClick();
            assertNotNull(host.until(LoginActivity.class, 2000));
        }
    }

    /** B4: Back on Login leaves through the launcher, which closes too. */
    @Test
    public void backExitsThroughTheLauncher() {
        Host host = new Host();
        Host.prepare();
        LoginActivity login = open(host);
        // Back on Login ends with no activity on top, so the launcher under it finished as well.
        login.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(host.until(() -> host.top() == null, 2000));
    }
}

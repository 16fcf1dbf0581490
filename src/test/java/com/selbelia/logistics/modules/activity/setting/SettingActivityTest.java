/*
 * Checks the settings screen row by row against a backend made per test instance. The rows are
 * reached by child index: 0 avatar, 1 name, 2 address, 3 version check, 4 log out. Each test opens
 * the screen through open and acts on one row. It then reads the result back from
 * SharedPreferences, the backend's stored driver record, a served file or an outgoing Intent. The
 * address test reuses the region picker helper from UpdateAddressActivityTest.
 */
package com.selbelia.logistics.modules.activity.setting;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.selbelia.logistics.Host;
import com.selbelia.logistics.R;
import com.selbelia.logistics.modules.activity.updateaddress.UpdateAddressActivity;
import com.selbelia.logistics.modules.activity.updateaddress.UpdateAddressActivityTest;
import com.selbelia.logistics.modules.fragment.login.LoginActivity;
import com.selbelia.logistics.utils.SharedPreferencesUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;

import localbackend.LocalBackend;
import okhttp3.OkHttpClient;
import okhttp3.Request;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    /**
     * The same phone number is used to log in and to look up the driver record in the backend.
     */
    private static final String PHONE = "13800138000";
    /**
     * JUnit builds a new instance for every test, so each test gets a freshly prepared backend
     * before open runs.
     */
    private final LocalBackend backend = Host.prepare();
    private final Host host = new Host();

    private SettingActivity open() {
        Host.grant();
        Host.login(PHONE);
        SettingActivity setting = (SettingActivity) host.start(new Intent(Host.app(), SettingActivity.class));
        // Row 1 shows the driver's name once loaded, so the wait ensures the rows are filled
        // before any click.
        assertTrue(host.until(() -> Host.texts(row(setting, 1)).contains("张三"), 5000));
        return setting;
    }

    /**
     * Indexes attached children, so a row that is not laid out returns null.
     */
    private static View row(Activity setting, int position) {
        return ((RecyclerView) setting.findViewById(R.id.recyclerView)).getChildAt(position);
    }

    @Test
    public void logOutClearsTheSettingsAndOpensLogin() {
        SettingActivity setting = open();
        // Log out must open the login screen and clear the logged-in flag.
        row(setting, 4).performClick();
        assertNotNull(host.until(LoginActivity.class, 3000));
        assertFalse(SharedPreferencesUtils.getInstance().isLogin());
    }

    @Test
    public void addressChosenInThePickerIsSavedAndShown() {
        SettingActivity setting = open();
        row(setting, 2).performClick();
        UpdateAddressActivity address = host.until(UpdateAddressActivity.class, 3000);
        host.run(1000);
        address.findViewById(R.id.tv_region).performClick();
        host.run(200);
        // Picks province, city and district in the dialog opened by tv_region, then confirms.
        UpdateAddressActivityTest.pick(host, "湖北省", "武汉市", "洪山区");
        ((EditText) address.findViewById(R.id.tv_address_details)).setText("珞喻路1号");
        address.findViewById(R.id.toolbar_right).performClick();
        assertTrue(host.until(() -> Host.texts(row(setting, 2)).contains("[湖北省武汉市洪山区]"), 5000));
        JsonObject driver = backend.getDriver(PHONE);
        // The backend stores a region code plus the details text, while the row shows the region
        // names.
        assertEquals("420111 珞喻路1号", driver.get("region").getAsString() + " " + driver.get("address").getAsString());
    }

    /**
     * The gallery hands back a picture in PictureSelector's result format; it is uploaded and
     * becomes the avatar that the backend serves.
     */
    @Test
    public void avatarFromTheGalleryIsUploadedAndSaved() throws Exception {
        SettingActivity setting = open();
        row(setting, 0).performClick();
        host.run(100);
        Host.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "相册").performClick();
        // Choosing the album opens a picker activity on top of settings.
        host.until(() -> host.top() != setting, 2000);
        File picture = new File(setting.getCacheDir(), "avatar.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // A small 40x40 PNG that is later compared byte for byte with the file the backend
            // serves.
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        LocalMedia media = new LocalMedia();
        media.setPath(picture.getAbsolutePath());
        media.setMimeType("image/png");
        ArrayList<LocalMedia> chosen = new ArrayList<>();
        chosen.add(media);
        Activity picker = host.top();
        // Hands the picture back in PictureSelector's result format, as the picker would.
        picker.setResult(Activity.RESULT_OK, PictureSelector.putIntentResult(chosen));
        picker.finish();
        // The stored avatar stays empty until the upload finishes and the record is updated.
        assertTrue(host.until(() -> !backend.getDriver(PHONE).get("avatar").getAsString().isEmpty(), 5000));
        String avatar = backend.getDriver(PHONE).get("avatar").getAsString();
        // Fetches the avatar URL with a plain OkHttp client to get the served bytes.
        byte[] served = new OkHttpClient().newCall(new Request.Builder().url(avatar).build()).execute().body().bytes();
        assertArrayEquals(Files.readAllBytes(picture.toPath()), served);
    }

    /**
     * The version check: the same version gets a toast; a newer one (by number: 1.2.10 after 1.2.6)
     * gets the update dialog, whose "更新" opens the download page.
     */
    @Test
    public void versionCheckOffersOnlyANewerVersion() {
        SettingActivity setting = open();
        row(setting, 3).performClick();
        // With the backend at the app's own version, the check only shows a toast.
        assertTrue(host.until(() -> "当前已经是最新版本".equals(ShadowToast.getTextOfLatestToast()), 3000));
        // Compared segment by segment, 1.2.10 is newer than 1.2.6 because 10 > 6, although a
        // string comparison would put it first.
        backend.setVersion("1.2.10");
        try {
            row(setting, 3).performClick();
            assertTrue(host.until(() -> ShadowDialog.getLatestDialog() != null
                    && Host.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("[检测到新版本]"), 3000));
            Host.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "更新").performClick();
            host.run(100);
            // host.outside collects Intents sent outside the app; "更新" must send a view Intent.
            assertEquals(Intent.ACTION_VIEW, host.outside.get(0).getAction());
        } finally {
            // Restores the version in finally, so the backend is reset even when an assertion
            // fails.
            backend.setVersion("1.2.6");
        }
    }
}

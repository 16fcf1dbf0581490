package com.selbelia.logistics.modules.activity.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.selbelia.logistics.Host;
import com.selbelia.logistics.R;
import com.selbelia.logistics.modules.activity.updateaddress.UpdateAddressActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    private static SettingActivity open(Host host) {
        Host.prepare();
        Host.grant();
        Host.login("13800138000");
        SettingActivity setting = (SettingActivity) host.start(new Intent(Host.app(), SettingActivity.class));
        host.run(2000);
        RecyclerView r = setting.findViewById(R.id.recyclerView);
        System.out.println("rv " + r.getAdapter().getItemCount() + " children " + r.getChildCount() + " h " + r.getHeight() + " " + r.getLayoutManager()+ " "+ setting.getWindow().getDecorView().getHeight() + " tb " + setting.findViewById(R.id.toolBar).getHeight() + " root " + ((View) r.getParent()).getHeight()+ " rvw " + r.getWidth() + " " + r.isLayoutRequested()+ " " + setting.getWindow().getDecorView().isLayoutRequested());
        assertTrue(host.until(() -> Host.texts(row(setting, 1)).contains("张三"), 5000));
        return setting;
    }

    private static View row(Activity activity, int position) {
        return ((RecyclerView) activity.findViewById(R.id.recyclerView)).getChildAt(position);
    }

    private static TextView find(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) return (TextView) root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    @org.junit.Ignore @Test
    public void addressChosenInThePickerIsSavedAndShown() {
        Host host = new Host().printing();
        SettingActivity setting = open(host);
        System.out.println(Host.texts(setting.getWindow().getDecorView()));
        row(setting, 2).performClick();
        UpdateAddressActivity address = host.until(UpdateAddressActivity.class, 3000);
        assertNotNull(address);
        host.run(1000);
        address.findViewById(R.id.tv_region).performClick();
        host.run(200);
        Dialog dialog = ShadowDialog.getLatestDialog();
        View popup = dialog.getWindow().getDecorView();
        System.out.println(Host.texts(popup));
        for (String name : new String[]{"湖北省", "武汉市", "洪山区"}) {
            TextView item = find(popup, name);
            ListView list = (ListView) item.getParent();
            list.performItemClick(item, list.indexOfChild(item), 0);
            host.run(100);
        }
        find(popup, "确定").performClick();
        host.run(100);
        assertEquals("湖北省武汉市洪山区", ((TextView) address.findViewById(R.id.tv_region)).getText().toString());
        ((EditText) address.findViewById(R.id.tv_address_details)).setText("珞喻路1号");
        address.findViewById(R.id.toolbar_right).performClick();
        assertTrue(host.until(() -> Host.texts(row(setting, 2)).contains("湖北省武汉市洪山区"), 5000));
    }

    @Test
    public void avatarFromTheGalleryIsUploaded() throws Exception {
        Host host = new Host().printing();
        SettingActivity setting = open(host);
        row(setting, 0).performClick();
        host.run(100);
        View popup = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        find(popup, "相册").performClick();
        host.run(500);
        System.out.println(host.outside + " top " + host.top() + " " + host.stack.size());
        File picture = new File(setting.getCacheDir(), "avatar.png");
        Bitmap bitmap = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(picture)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        LocalMedia media = new LocalMedia();
        media.setPath(picture.getAbsolutePath());
        media.setMimeType("image/png");
        Activity picker = host.top();
        picker.setResult(Activity.RESULT_OK, PictureSelector.putIntentResult(new java.util.ArrayList<>(Collections.singletonList(media))));
        picker.finish();
        host.run(3000);
        System.out.println(Host.texts(setting.getWindow().getDecorView()));
        System.out.println(host.top());
    }

    @org.junit.Ignore @Test
    public void versionCheck() {
        Host host = new Host().printing();
        SettingActivity setting = open(host);
        row(setting, 3).performClick();
        host.run(1000);
        System.out.println(org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        Host.prepare().setVersion("1.3.0");
        row(setting, 3).performClick();
        host.run(1000);
        View popup = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        System.out.println(Host.texts(popup));
        find(popup, "更新").performClick();
        host.run(100);
        System.out.println(host.outside);
        Host.prepare().setVersion("1.2.6");
    }

    @org.junit.Ignore @Test
    public void logOut() {
        Host host = new Host().printing();
        SettingActivity setting = open(host);
        row(setting, 4).performClick();
        host.run(1000);
        System.out.println(host.top());
    }
}

/*
 * Lists the driver's settings rows and turns row taps into actions: picking an avatar image,
 * editing the address in another screen, checking for an app upgrade, or logging out. Avatar and
 * address changes both end in the presenter's submit, where SettingPresenter.getObservable builds
 * the upload from the address and area held here. On success the profile is fetched again and
 * setDriverInfo rewrites the first three rows. Address and area are cleared after each successful
 * submit, so they only carry a value between an address result and its upload.
 */
package com.selbelia.logistics.modules.activity.setting;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.luck.picture.lib.entity.LocalMedia;
import com.qmuiteam.qmui.util.QMUIPackageHelper;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.selbelia.logistics.AppSingleton;
import com.selbelia.logistics.R;
import com.selbelia.logistics.modules.activity.setting.adapter.ItemAdapter;
import com.selbelia.logistics.modules.activity.setting.items.ItemsFactory;
import com.selbelia.logistics.modules.activity.setting.items.SettingItem;
import com.selbelia.logistics.modules.activity.updateaddress.UpdateAddressActivity;
import com.selbelia.logistics.modules.common.activity.imageselector.ImageSelectorActivity;
import com.selbelia.logistics.utils.DialogUtil;
import com.selbelia.logistics.utils.SharedPreferencesUtils;

import java.util.List;

public class SettingActivity extends ImageSelectorActivity<String, SettingContract.View, SettingPresenter>
        implements SettingContract.View , OnItemClickListener {
    /**
     * Holds rows in ItemsFactory order (ids 0, 1, 7, 8, 9), so positions 0 to 2 are the avatar,
     * name and address rows.
     */
    private BaseQuickAdapter<SettingItem, BaseViewHolder> adapter = new ItemAdapter();
    private RecyclerView recyclerView;
    private String address,area;
    /**
     * Registered as a field initializer so it exists before the activity starts, as the activity
     * result API requires. Only result code 100 triggers an upload, and only area and address are
     * kept from the returned extras.
     */
    ActivityResultLauncher<Intent> launcher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
        if (result.getResultCode() == 100) {
            // getData() is read without a null check, so a result code of 100 is expected to come
            // with extras.
            Bundle bundle = result.getData().getExtras();
            String province = bundle.getString("PROVINCE", "");
            String city = bundle.getString("CITY", "");
            String area = bundle.getString("AREA", "");
            String address = bundle.getString("ADDRESS", "");

            this.area = area;
            this.address = address;
            getPresenter().submit();
        }

    });

    public static void start(Context context) {
        context.startActivity(new Intent(context, SettingActivity.class));
    }

    @Override
    public SettingPresenter createPresenter() {
        return new SettingPresenter(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        QMUIStatusBarHelper.setStatusBarLightMode(this);
        setContentView(R.layout.activity_setting);
        setToolBar();

        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        recyclerView.setAdapter(adapter);
        // Rows come from ItemsFactory sorted by id; the click handler switches on these ids, not
        // on positions.
        adapter.setNewInstance(ItemsFactory.getItems(this));
        adapter.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
        SettingItem item = (SettingItem) adapter.getData().get(position);
        // Id 1 and any unlisted id fall through with no action, so tapping the name row does
        // nothing.
        switch (item.getId()) {
            case 0://头像
                takePhoto();
                break;
            case 7://地址
                launcher.launch(UpdateAddressActivity.newIntent(this));
                break;
            case 8://版本更新
                getPresenter().checkUpgrade();
                break;
            case 9://退出登录
                // Local preferences are cleared before the app-wide logout runs.
                SharedPreferencesUtils.getInstance().logOut();
                AppSingleton.getInstance().logOut(this);
                break;
        }
    }

    @Override
    public void addImages(List<LocalMedia> images) {
        super.addImages(images);
        getPresenter().submit();
    }

    @Override
    public void submitSuccessful(String s) {
        // Refreshes the profile so the rows show the saved values, then clears address and area so
        // a later avatar-only upload does not resend them.
        super.submitSuccessful(s);
        getPresenter().getUserDetails();
        this.area = address = "";
    }

    @Override
    public int getMaxNum() {
        return 1;
    }

    @Override
    public String getAddress() {
        return address;
    }

    @Override
    public String getArea() {
        return area;
    }

    @Override
    public void setDriverInfo(DriverInfoDetails details) {
        adapter.getItem(0).setIcon(details.getAvatar());
        adapter.getItem(1).setSubTitle(details.getName());
        SettingItem item = adapter.getItem(2);
        String province = details.getProvince();
        String city = details.getCity();
        String district = details.getDistrict();
        String areaText = "";
        if (!TextUtils.isEmpty(province)) {
            areaText = areaText + province;
        }
        if (!TextUtils.isEmpty(city)) {
            areaText = areaText + city;
        }
        if (!TextUtils.isEmpty(district)) {
            areaText = areaText + district;
        }
        item.setSubTitle(areaText);

        adapter.notifyItemRangeChanged(0, 3);
    }

    @Override
    public void upgrade(String upgradeBucket) {
        if (!QMUIPackageHelper.hasNewVersion(this,upgradeBucket)) {
            showShortMessage("当前已经是最新版本");
            return;
        }
        DialogUtil.showUpdateDialog(this, "更新提示", "检测到新版本", integer -> {
            // Only a dialog result of 1 opens the download page through an ACTION_VIEW intent; any
            // other value does nothing here.
            if (integer == 1) {
                  Intent intent = new Intent(Intent.ACTION_VIEW);
                  intent.setData(Uri.parse("https://store.example/store-h5/dist/#/download?app_id=YOUR_APP_ID"));
                  startActivity(intent);
            }
        });
    }

}

/*
 * Screen for editing a delivery address. The presenter fetches regions and hands the built tree
 * back through bindRegionMenu, which refills regionMenus in place. Tapping the region field opens
 * the region picker over that list, and the picked values arrive in onCityChange, which stores the
 * three ids and shows the joined names. The toolbar's right button calls back, which returns the
 * ids and the detail text to the caller and closes the screen.
 */
package com.selbelia.logistics.modules.activity.updateaddress;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.lxj.xpopupext.popup.IRegion;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.selbelia.logistics.R;
import com.selbelia.logistics.mvp.base.activity.MvpActivity;
import com.selbelia.logistics.utils.DialogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 更新收货地址
 */
public class UpdateAddressActivity extends MvpActivity<UpdateAddressContact.View, UpdateAddressPresenter>
        implements UpdateAddressContact.View, DialogUtil.RegionClickListener {

    private static final String TAG = "UpdateAddressActivity";
    public static final String ADDRESS = "ADDRESS";
    public static final String PROVINCE = "PROVINCE";
    public static final String CITY = "CITY";
    public static final String AREA = "AREA";

    /**
     * 省
     */
    private String provinceId;
    /**
     * 市
     */
    private String cityId;
    /**
     * 区/县
     */
    private String areaId;

    /**
     * One list instance shared with the picker and refilled in place; if the picker opens before
     * the fetch returns, it gets the list as it stands, possibly empty.
     */
    private List<RegionMenu> regionMenus = new ArrayList<>();

    public static void start(Context context) {
        Intent intent = new Intent(context, UpdateAddressActivity.class);
        context.startActivity(intent);
    }

    @Override
    public UpdateAddressPresenter createPresenter() {
        return new UpdateAddressPresenter(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_address);
        QMUIStatusBarHelper.setStatusBarLightMode(this);
        setToolBar().setBackListener(this::finish)
                .setRightClickListener(this::back);

        setOnClick(this::chooseCity, R.id.tv_region);
    }

    /**
     * Returns an intent without starting it, so a caller can launch for a result; start launches
     * directly, and then the result set in back reaches no one.
     */
    public static Intent newIntent(Context context) {
        return new Intent(context, UpdateAddressActivity.class);
    }


    @Override
    public void bindRegionMenu(List<RegionMenu> menus) {
        regionMenus.clear();
        regionMenus.addAll(menus);
    }

    /**
     * Sends result code 100 with the PROVINCE, CITY and AREA ids and the detail text as ADDRESS;
     * an id is null if no region was picked.
     */
    public void back() {
        Intent intent = new Intent();
        intent.putExtra(PROVINCE, provinceId);
        intent.putExtra(CITY, cityId);
        intent.putExtra(AREA, areaId);
        intent.putExtra(ADDRESS, getTextString(R.id.tv_address_details));
        setResult(100, intent);
        finish();
    }

    private void chooseCity() {
        DialogUtil.showRegionPanel(this, regionMenus, this);
    }

    @Override
    public void onCityChange(IRegion province, IRegion city, IRegion area) {
        this.provinceId = province.getRegionId();
        this.cityId = city.getRegionId();
        this.areaId = area.getRegionId();
        setText(String.format("%s%s%s", province.getRegionName(), city.getRegionName(), area.getRegionName()), R.id.tv_region);
    }
}

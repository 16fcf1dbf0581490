/*
 * Hosts a two-tab picker that returns one traced product code to the caller. Tab 0 is a camera
 * scanner and tab 1 a manual entry form; both report through callBack, which packs the text into
 * the result intent and closes the screen. Open it with newIntent and a result request to receive
 * the code. start opens it with no result listener, so any code it returns goes nowhere.
 */
package com.selbelia.logistics.modules.activity.qrcode;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.qmuiteam.qmui.arch.QMUIActivity;
import com.selbelia.logistics.R;
import com.selbelia.logistics.modules.activity.ScanCallBck;
import com.selbelia.logistics.modules.activity.orderlist.adapter.OrderFragmentPageAdapter;
import com.selbelia.logistics.modules.activity.serialnumber.SerialnumberFragment;
import com.selbelia.logistics.widget.ZxingFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 扫描二维码
 */
public class ScanQrCodeActivity extends QMUIActivity implements ScanCallBck {
    public static final String PARAMS = "ScanQrCodeActivity:params";
    private static final String titles[] = {"扫码", "输入"};
    /**
     * Passed to setResult in place of the standard result codes, so a caller must compare against
     * this value to know a code came back.
     */
    public static final int RESULT_CODE = 0xca;
    /**
     * Extra key under which back stores the scanned or typed text.
     */
    public static final String PRODUCT_TRACEID = "PRODUCT_TRACEID";
    private static final String TAG = "ScanQrCodeActivity";
    private ViewPager2 viewPager2;
    private TabLayout tabLayout;
    private OrderFragmentPageAdapter orderFragmentPageAdapter;
    /**
     * Filled in onCreate; index order must match titles, since the tab mediator labels page N with
     * titles[N].
     */
    private List<Fragment> fragments = new ArrayList<>();


    public static void start(Context context) {
        Intent intent = new Intent(context, ScanQrCodeActivity.class);
        context.startActivity(intent);
    }

    public static Intent newIntent(Context context) {
        return new Intent(context, ScanQrCodeActivity.class);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan_arcode);
        viewPager2 = findViewById(R.id.viewPager);
        tabLayout = findViewById(R.id.tabLayout);

        // Both fragments report to this activity through callBack, whichever tab produced the
        // value.
        ZxingFragment zxingFragment = new ZxingFragment();
        zxingFragment.setCallBck(this);
        fragments.add(zxingFragment);

        SerialnumberFragment serialnumberFragment = new SerialnumberFragment();
        serialnumberFragment.setCallBck(this);
        fragments.add(serialnumberFragment);

        orderFragmentPageAdapter = new OrderFragmentPageAdapter(this, fragments);
        viewPager2.setAdapter(orderFragmentPageAdapter);

        // Swiping is turned off, so pages change only when a tab is tapped through the mediator
        // below. A limit of 2 keeps both pages alive, so a switch does not recreate the scanner or
        // drop typed input.
        viewPager2.setOverScrollMode(ViewPager2.OVER_SCROLL_NEVER);
        viewPager2.setCurrentItem(0, false);
        viewPager2.setUserInputEnabled(false);
        viewPager2.setOffscreenPageLimit(2);

        new TabLayoutMediator(tabLayout, viewPager2, (tab, position) -> {
            tab.setText(titles[position]);
        }).attach();
    }


    @Override
    public void callBack(String str) {
        // The first result from either tab ends the activity, so later callbacks after finish have
        // no effect on the returned result.
        back(str);
    }

    private void back(String result) {
        // The text is stored as the PRODUCT_TRACEID extra with RESULT_CODE, then finish returns
        // control to the caller.
        Intent intent = new Intent(result);
        intent.putExtra(PRODUCT_TRACEID, result);
        setResult(RESULT_CODE, intent);
        finish();
    }

}

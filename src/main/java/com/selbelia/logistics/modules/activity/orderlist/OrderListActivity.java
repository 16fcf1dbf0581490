/*
 * Shows orders split by status across four swipeable pages with tabs, and offers a toolbar search
 * by order number. start opens the screen on a chosen page. onCreate builds one
 * OrderStatusListFragment per status and hands the list to OrderFragmentPageAdapter behind a
 * ViewPager2. It then links the pager to the TabLayout so each tab takes its title from status by
 * position. A non-empty search text opens SearchResultActivity and clears the field.
 */
package com.selbelia.logistics.modules.activity.orderlist;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.selbelia.logistics.R;
import com.selbelia.logistics.modules.activity.orderlist.adapter.OrderFragmentPageAdapter;
import com.selbelia.logistics.modules.activity.searchresult.SearchResultActivity;
import com.selbelia.logistics.modules.fragment.orderlist.OrderStatusListFragment;
import com.selbelia.logistics.mvp.base.activity.MvpActivity;
import com.selbelia.logistics.widget.toolbar.CustomSearchToolBar;

import java.util.ArrayList;
import java.util.List;

public class OrderListActivity extends MvpActivity<OrderListContract.View, OrderListPresenter> implements OrderListContract.View {
    public final static String INDEX_KEY = "OrderListActivity:INDEX";
    private List<Fragment> fragments = new ArrayList<>();
    private ViewPager2 viewPager2;
    /**
     * Tab titles, indexed by page position; the loop below builds exactly four pages, so this
     * array must keep at least four entries or titling a tab goes out of bounds.
     */
    private static final String[] status = {"待接单", "待出发", "在途中", "已运抵"};
    private CustomSearchToolBar customSearchToolBar;
    private OrderFragmentPageAdapter orderFragmentPageAdapter;
    private TabLayout tabLayout;

    /**
     * An Integer matches the Serializable overload of putExtra, so the index is stored that way
     * and a null index is accepted here.
     */
    public static void start(Context param, Integer index) {
        Intent intent = new Intent(param, OrderListActivity.class);
        intent.putExtra(INDEX_KEY, index);
        param.startActivity(intent);
    }

    @Override
    public OrderListPresenter createPresenter() {
        return new OrderListPresenter(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_list);
        customSearchToolBar = findViewById(R.id.toolBar);
        customSearchToolBar.setBackListener(this::finish);
        customSearchToolBar.setRightClickListener((content) -> {
            // Empty text only shows a prompt and keeps whatever the toolbar holds.
            if (TextUtils.isEmpty(content)) {
                showShortMessage("请输入订单编号");
            } else {
                SearchResultActivity.start(this, content);
                customSearchToolBar.clearContent();
            }
        });
        QMUIStatusBarHelper.setStatusBarLightMode(this);
        viewPager2 = findViewById(R.id.viewPager);
        tabLayout = findViewById(R.id.tabLayout);


        for (int i = 0; i < 4; i++) {
            // Pages use status numbers 1 to 4 while pager positions run 0 to 3, so position 0
            // lists status 1.
            OrderStatusListFragment orderStatusListFragment = OrderStatusListFragment.newInstance(i + 1);
            fragments.add(orderStatusListFragment);
        }

        orderFragmentPageAdapter = new OrderFragmentPageAdapter(this, fragments);

        viewPager2.setAdapter(orderFragmentPageAdapter);
        viewPager2.setOverScrollMode(View.OVER_SCROLL_NEVER);
        // This must follow setAdapter, because ViewPager2 ignores setCurrentItem without an
        // adapter; it also clamps the index to 0..3, so an index of 7 opens the last page, and the
        // jump is not animated.
        viewPager2.setCurrentItem(getInteger(INDEX_KEY, 0), false);
        // A limit of 4 on each side keeps all four pages alive once they are created.
        viewPager2.setOffscreenPageLimit(4);
        TabLayoutMediator tabLayoutMediator = new TabLayoutMediator(tabLayout, viewPager2,
                (tab, position) -> tab.setText(status[position]));
        // attach throws if the pager has no adapter, so it must come after setAdapter.
        tabLayoutMediator.attach();
    }
}

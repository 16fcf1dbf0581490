package com.selbelia.logistics.modules.activity.searchresult;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.selbelia.logistics.R;
import com.selbelia.logistics.helper.HelperUtil;
import com.selbelia.logistics.modules.activity.complaintreport.ComplaintReportActivityMultiple;
import com.selbelia.logistics.modules.activity.exceptionreport.ExceptionReportActivity;
import com.selbelia.logistics.modules.activity.navigation.NavigationActivity;
import com.selbelia.logistics.modules.activity.orderdetails.OrderDetailsActivity;
import com.selbelia.logistics.modules.fragment.orderlist.Order;
import com.selbelia.logistics.modules.fragment.orderlist.OrderListAdapter;
import com.selbelia.logistics.mvp.base.refresh.activtiy.MvpRefreshActivity;
import com.selbelia.logistics.paperupload.PaperUploadActivity;

/**
 * Shows a paged list of orders that match a search string and drives the per-order actions. The
 * base refresh activity loads pages through SearchResultPresenter, which reads the search text
 * from getOrderNumber. A tap on a row opens its details. A tap on a row button maps the order's
 * status to an action such as confirm, report an exception, scan to pick, navigate, or complaint
 * and receipt upload. The orderId field records the last row whose button was tapped, and the
 * presenter reads it for confirm and scan-pick.
 */
public class SearchResultActivity extends MvpRefreshActivity<Order, SearchResultContact.View, SearchResultPresenter> implements SearchResultContact.View, OnItemClickListener, OnItemChildClickListener {
    private static final String ORDER_NUMBER = "SearchResultActivity:ORDER_NUMBER";
    private OrderListAdapter searchResultAdapter = new OrderListAdapter();

    /**
     * Set on each child click before the status branch, so the presenter's getOrderId returns the
     * order from the most recently tapped row.
     */
    private String orderId;

    public static void start(Context context, String orderNumber) {
        Intent intent = new Intent(context, SearchResultActivity.class);
        intent.putExtra(ORDER_NUMBER, orderNumber);
        context.startActivity(intent);
    }

    @Override
    public SearchResultPresenter createPresenter() {
        return new SearchResultPresenter(this);
    }

    @Override
    protected BaseQuickAdapter<Order, BaseViewHolder> bindAdapter() {
        return searchResultAdapter;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        QMUIStatusBarHelper.setStatusBarLightMode(this);// 状态栏亮色模式
    }


    @Override
    protected void initView() {
        super.initView();
        setToolBar();

        searchResultAdapter.setOnItemClickListener(this);
        searchResultAdapter.setOnItemChildClickListener(this);

    }

    @Override
    public String getOrderNumber() {
        // Returns "" when the activity was opened without a search string.
        return getString(ORDER_NUMBER, "");
    }

    @Override
    public String getOrderId() {
        return orderId;
    }


    @Override
    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        // Detail and navigation screens get the numeric id, while exception, complaint and upload
        // screens get the orderId string.
        Order order = getAdapter().getItem(position);
        OrderDetailsActivity.start(getContext(), String.valueOf(order.getId()));
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        Order order = searchResultAdapter.getItem(position);
        // Set before the status is checked, so even a tap that triggers no action still changes
        // the id that later presenter calls use.
        orderId = order.getOrderId();
        Integer stowageId = order.getStowageId();
        // The status key combines the order status, the driver status and whether a stowage id
        // exists. Only keys 0 to 5 act, and any other key ignores the tap.
        int statusKey = HelperUtil.getOrderStatus(order.getStatus(), order.getDriverStatus(), stowageId).key();

        // 状态 0
        if (statusKey == 0) {
            int id = view.getId();
            if (id == R.id.button_confirm_order) {
                // 确认领取
                getPresenter().confirmTheOrder(position);
            } else if (id == R.id.button_report_exception) {
                // 异常上报
                ExceptionReportActivity.start(getContext(), orderId);
            }
        }

        // 状态 1
        if (statusKey == 1) {
            int id = view.getId();
            if (id == R.id.button_report_exception) {
                ExceptionReportActivity.start(getContext(), orderId);
            }
        }

        // 状态 2
        if (statusKey == 2) {
            int id = view.getId();
            if (id == R.id.button_confirm_order) {
                // 扫码提货
                requestCameraPermission();
            } else if (id == R.id.button_report_exception) {
                // 异常上报
                ExceptionReportActivity.start(getContext(), orderId);
            }

        }

        // 状态 3
        if (statusKey == 3) {
            int id = view.getId();
            if (id == R.id.button_confirm_order) {
                // 导航
                NavigationActivity.start(getContext(), String.valueOf(order.getId()));
            } else if (id == R.id.button_report_exception) {
                // 异常上报
                ExceptionReportActivity.start(getContext(), orderId);
            }

        }

        // 状态 4
        if (statusKey == 4) {
            int id = view.getId();
            if (id == R.id.button_confirm_order) {
                // 导航
                NavigationActivity.start(getContext(), String.valueOf(order.getId()));
            } else if (id == R.id.button_report_exception) {
                // 异常上报
                ExceptionReportActivity.start(getContext(), orderId);
            }

        }

        // 状态 5
        if (statusKey == 5) {
            int id = view.getId();
            if (id == R.id.button_confirm_order) {
                // 复核投诉
                ComplaintReportActivityMultiple.start(getContext(), orderId, order.getPlannedMileage(),
                        order.getPlanCostTime(), order.getMaxMileage());
            } else if (id == R.id.button_report_exception) {
                // 回单上传
                PaperUploadActivity.start(getContext(), orderId);
            }
        }

    }

    @Override
    public void openCamera() {
        // The base work runs first, then the QR scanner is launched.
        super.openCamera();
        startScanQR();
    }

    @Override
    public void handScanResult(String QRCodeResult) {
        super.handScanResult(QRCodeResult);
        // The scanned text goes to the presenter, which waits for a location fix before uploading
        // it with the current orderId.
        getPresenter().scanPick(QRCodeResult);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_order_search_result;
    }
}

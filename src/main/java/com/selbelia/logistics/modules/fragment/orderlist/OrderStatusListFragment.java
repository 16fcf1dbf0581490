/*
 * Shows one tab of orders, filtered by the status given to newInstance, in a refreshable list
 * backed by OrderListAdapter and OrderStatusListPresenter. A row tap opens the order details. A
 * button tap is dispatched by the same status code the adapter used, and either calls the
 * presenter or starts another screen. Scan-to-pick spans several calls: the tapped row's id and
 * position are stored in fields, the QR scan runs, and handScanResult passes the result to the
 * presenter, which reads the id back through getOrderId.
 */
package com.selbelia.logistics.modules.fragment.orderlist;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.selbelia.logistics.R;
import com.selbelia.logistics.helper.HelperUtil;
import com.selbelia.logistics.itemdecoration.SpacesItemDecoration;
import com.selbelia.logistics.modules.activity.complaintreport.ComplaintReportActivityMultiple;
import com.selbelia.logistics.modules.activity.deliveray.DeliverayUploadActivity;
import com.selbelia.logistics.modules.activity.exceptionreport.ExceptionReportActivity;
import com.selbelia.logistics.modules.activity.navigation.NavigationActivity;
import com.selbelia.logistics.modules.activity.orderdetails.OrderDetailsActivity;
import com.selbelia.logistics.mvp.base.refresh.activtiy.MvpRefreshFragment;
import com.selbelia.logistics.paperupload.PaperUploadActivity;

public class OrderStatusListFragment extends MvpRefreshFragment<Order, OrderStatusListContact.View, OrderStatusListPresenter> implements OrderStatusListContact.View, OnItemClickListener, OnItemChildClickListener {
    /**
     * Argument key for the status filter; getStatus reads it back, and the presenter sends it with
     * each list request.
     */
    private static final String STATUS_KEY = "STATUS_KEY";

    public static OrderStatusListFragment newInstance(int status) {
        OrderStatusListFragment fragment = new OrderStatusListFragment();
        Bundle args = new Bundle();
        args.putInt(STATUS_KEY, status);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Set from the tapped row's numeric id on every button tap; the presenter reads it through
     * getOrderId when it submits a scan.
     */
    private String orderId;
    private final OrderListAdapter orderListAdapter = new OrderListAdapter();
    /**
     * Row position saved for scan-to-pick, so the later scan result can name the row to update.
     */
    private int position = 0;
    /**
     * Registered in a field initializer so it exists before the fragment starts, as the Activity
     * Result API requires; RESULT_OK from the delivery upload screen reloads the list.
     */
    private final ActivityResultLauncher<Intent> deliveryUploadLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            result -> {
                if (result.getResultCode() == Activity.RESULT_OK) {
                    refresh(true);
                }
            });

    @Override
    public int getLayoutId() {
        return R.layout.fragment_order_status_list;
    }

    @Override
    public OrderStatusListPresenter createPresenter() {
        return new OrderStatusListPresenter(this);
    }

    @Override
    protected BaseQuickAdapter<Order, BaseViewHolder> bindAdapter() {
        return this.orderListAdapter;
    }

    @Override
    public RecyclerView.ItemDecoration getItemDecoration(Context context) {
        return SpacesItemDecoration.createVertical(context);
    }

    @Override
    protected void initView(android.view.View view) {
        super.initView(view);
        orderListAdapter.setOnItemClickListener(this);
        orderListAdapter.setOnItemChildClickListener(this);
    }

    @Override
    public int getStatus() {
        return getInteger(STATUS_KEY);
    }

    @Override
    public String getOrderId() {
        return orderId;
    }

    /**
     * 更新接单状态后刷新界面
     */
    @Override
    public void updateReceiverOrderSuccessful(int position) {
        Order item = orderListAdapter.getItem(position);
        if (item == null) {
            return;
        }
        // The row is redrawn at once, and the whole list is then reloaded so the accepted order's
        // new state comes from the server.
        orderListAdapter.notifyItemChanged(position);
        refresh(true);
    }

    /**
     * 扫码接车成功后，订单状态加一并刷新该项
     */
    @Override
    public void scanPickSuccessful(int position) {
        Order item = orderListAdapter.getItem(position);
        if (item == null) {
            return;
        }
        // Advances only the local status by one, with no reload, then rebinds the row so the
        // adapter recomputes its code and buttons.
        item.setStatus(item.getStatus() + 1);
        orderListAdapter.notifyItemChanged(position);
    }

    @Override
    public void onItemClick(BaseQuickAdapter<?, ?> baseQuickAdapter, android.view.View view, int position) {
        Order item = getAdapter().getItem(position);
        OrderDetailsActivity.start(getContext(), String.valueOf(item.getId()));
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter<?, ?> baseQuickAdapter, android.view.View view, int position) {
        Order item = orderListAdapter.getItem(position);
        // Stored before any branch so that getOrderId returns this row's id when the presenter
        // later submits a scan.
        this.orderId = String.valueOf(item.getId());
        Integer stowageId = item.getStowageId();
        int OrderStatus = HelperUtil.getOrderStatus(
                item.getStatus(),
                item.getDriverStatus(),
                stowageId
        ).key();
        // This local shadows the field: it holds the order number shown in the row, which the
        // report, complaint and upload screens receive, while details and navigation use the
        // numeric id.
        String orderId = item.getOrderId();
        if (OrderStatus == 0) {
            switch (view.getId()) {
                case R.id.button_confirm_order:
                    this.getPresenter().confirmTheOrder(item.getId(), position);
                    break;
                case R.id.button_report_exception:
                    ExceptionReportActivity.start(getContext(), orderId);
                    break;
            }
        }

        if (OrderStatus == 1) {
            switch (view.getId()) {
                case R.id.button_report_exception:
                    ExceptionReportActivity.start(this.getContext(), orderId);
                    break;
            }
        }
        if (OrderStatus == 2) {
            // Only this code saves the position, because only scan-to-pick needs it once the scan
            // result arrives in handScanResult.
            this.position = position;
            switch (view.getId()) {
                case R.id.button_confirm_order:
                    requestCameraPermission();
                    break;
                case R.id.button_report_exception:
                    ExceptionReportActivity.start(getContext(), orderId);
                    break;
            }
        }
        if (OrderStatus == 3) {
            switch (view.getId()) {
                case R.id.button_confirm_order:
                    NavigationActivity.start(getContext(), String.valueOf(item.getId()));
                    break;
                case R.id.button_report_exception:
                    ExceptionReportActivity.start(getContext(), orderId);
                    break;
            }
        }
        if (OrderStatus == 4) {
            switch (view.getId()) {
                case R.id.button_confirm_order:
                    NavigationActivity.start(getContext(), String.valueOf(item.getId()));
                    break;
                case R.id.button_report_exception:
                    ExceptionReportActivity.start(getContext(), orderId);
                    break;
            }
        }
        // Codes 5 and 6 share their actions; the delivery upload goes through the launcher so that
        // its result can refresh the list.
        if (OrderStatus == 5 || OrderStatus == 6) {
            switch (view.getId()) {
                case R.id.button_confirm_order:
                    Long settlementMileage = item.getSettlementMileage();
                    Double maxMileage = item.getMaxMileage();
                    ComplaintReportActivityMultiple.start(getContext(), String.valueOf(orderId), settlementMileage, item.getPlanCostTime(), maxMileage);
                    break;
                case R.id.button_report_exception:
                    PaperUploadActivity.start(getContext(), orderId);
                    break;
                case R.id.button_deliveray_upload:
                    deliveryUploadLauncher.launch(
                            DeliverayUploadActivity.newIntent(this.getContext(), item)
                    );
                    break;
            }
        }

    }

    @Override
    public void openCamera() {
        super.openCamera();
        // Once the base class has opened the camera, the QR scanner starts, and its result comes
        // back through handScanResult.
        startScanQR();
    }

    @Override
    public void handScanResult(String result) {
        super.handScanResult(result);
        // Passes the QR text and the saved row position to the presenter, which waits for a
        // location fix before submitting.
        getPresenter().scanPick(result, position);
    }
}

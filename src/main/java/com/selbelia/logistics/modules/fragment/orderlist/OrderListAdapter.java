/*
 * Binds each Order to one row of the order list. It fills in the order number, a combined order
 * and vehicle status text, the pickup and arrival deadlines, and the planned mileage with time. It
 * then sets labels, visibility and enabled state for the row's buttons from a status code.
 * OrderStatusListFragment uses the same code to decide what a tap does, so the two must stay in
 * step.
 */
package com.selbelia.logistics.modules.fragment.orderlist;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.selbelia.logistics.R;
import com.selbelia.logistics.helper.HelperUtil;
import com.selbelia.logistics.utils.TimeUtils;

public class OrderListAdapter extends BaseQuickAdapter<Order, BaseViewHolder> {

    public OrderListAdapter() {
        super(R.layout.item_order_item);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, Order order) {
        // Registers the two action buttons as child-click views; the explicit listeners at the end
        // of convert route all three buttons to that same listener.
        addChildClickViewIds(
                R.id.button_confirm_order,
                R.id.button_report_exception
        );
        baseViewHolder.setText(R.id.tv_order_number, order.getOrderId());
        baseViewHolder.setText(R.id.tv_car_status,
                HelperUtil.getOrderStatusAndCarStatus(order.getStatus(), order.getDriverStatus(), order.getStowageId().intValue()));
        baseViewHolder.setText(R.id.asked_to_pick_up,
                String.format("要求提货\n%s", TimeUtils.timeStampToDate(order.getEstimatedTime())));
        baseViewHolder.setText(R.id.tv_required_to,
                String.format("要求运抵\n%s", TimeUtils.timeStampToDate(order.getEstimateArrivalTime())));
        baseViewHolder.setText(R.id.tv_mileage,
                String.format("%s%s", HelperUtil.getKilometre(order.getPlannedMileage()), TimeUtils.getHours(order.getPlanCostTime())));
        // Rows are recycled, so every bind first resets the buttons: both action buttons become
        // invisible but keep their space, the confirm button is re-enabled after codes 1 or 3
        // disabled it, and the upload button is gone, so no row keeps buttons from the order it
        // showed before.
        baseViewHolder.setVisible(R.id.button_confirm_order, false);
        baseViewHolder.setEnabled(R.id.button_confirm_order, true);
        baseViewHolder.setVisible(R.id.button_report_exception, false);
        baseViewHolder.setGone(R.id.button_deliveray_upload, true);
        // The code comes from the order status, driver status and stowage id; codes 0 to 6 each
        // set their own buttons below, and any other code leaves them all hidden.
        int code = HelperUtil.getOrderStatus(order.getStatus(), order.getDriverStatus(), order.getStowageId()).key();
        if (code == 0) {
            baseViewHolder.setText(R.id.button_confirm_order, "确认接单")
                    .setVisible(R.id.button_confirm_order, true);
            baseViewHolder.setText(R.id.button_report_exception, "异常上报")
                    .setVisible(R.id.button_report_exception, true);
        }
        // Codes 1 and 3 show the confirm button with its label but disabled, so the row displays
        // the step without offering a tap on it.
        if (code == 1) {
            baseViewHolder.setText(R.id.button_confirm_order, "入场打卡")
                    .setVisible(R.id.button_confirm_order, true);
            baseViewHolder.setEnabled(R.id.button_confirm_order, false);
            baseViewHolder.setText(R.id.button_report_exception, "异常上报")
                    .setVisible(R.id.button_report_exception, true);
        }
        if (code == 2) {
            baseViewHolder.setText(R.id.button_confirm_order, "扫码接车")
                    .setVisible(R.id.button_confirm_order, true);
            baseViewHolder.setText(R.id.button_report_exception, "异常上报")
                    .setVisible(R.id.button_report_exception, true);
        }
        if (code == 3) {
            baseViewHolder.setText(R.id.button_confirm_order, "等待发运")
                    .setVisible(R.id.button_confirm_order, true);
            baseViewHolder.setEnabled(R.id.button_confirm_order, false);
            baseViewHolder.setText(R.id.button_report_exception, "异常上报")
                    .setVisible(R.id.button_report_exception, true);
        }
        if (code == 4) {
            baseViewHolder.setText(R.id.button_confirm_order, "立即导航")
                    .setVisible(R.id.button_confirm_order, true);
            baseViewHolder.setText(R.id.button_report_exception, "异常上报")
                    .setVisible(R.id.button_report_exception, true);
        }
        if (code == 5) {
            baseViewHolder.setText(R.id.button_confirm_order, "里程申诉")
                    .setVisible(R.id.button_confirm_order, true);
            baseViewHolder.setText(R.id.button_report_exception, "票据上传")
                    .setVisible(R.id.button_report_exception, true);
            // When arguing mileage is not allowed, the confirm button is removed from the layout
            // (GONE) rather than only hidden.
            if (!order.getAllowArgue()) {
                baseViewHolder.setText(R.id.button_confirm_order, "里程申诉")
                        .setGone(R.id.button_confirm_order, true);
            }
            // The bill button is visible when bill upload is allowed and gone otherwise.
            baseViewHolder.setGone(R.id.button_report_exception, !order.isAllowUploadBill());
            // TextUtils.isEmpty is true for null or "", so a row with no receipt file shows the
            // upload button, while a non-empty receipt leaves it invisible but still taking space.
            baseViewHolder.setVisible(R.id.button_deliveray_upload, TextUtils.isEmpty(order.getReceiptFile()));
        }
        if (code == 6) {
            baseViewHolder.setText(R.id.button_confirm_order, "里程申诉")
                    .setVisible(R.id.button_confirm_order, false);
            baseViewHolder.setText(R.id.button_report_exception, "票据上传")
                    .setVisible(R.id.button_report_exception, true);
            baseViewHolder.setVisible(R.id.button_report_exception, order.isAllowUploadBill());
        }
        // Listeners are attached on every bind and read getLayoutPosition at tap time, so the
        // position passed on is where the row is shown when tapped.
        baseViewHolder.getView(R.id.button_confirm_order)
                .setOnClickListener(v -> getOnItemChildClickListener()
                        .onItemChildClick(this, v, baseViewHolder.getLayoutPosition()));
        baseViewHolder.getView(R.id.button_report_exception)
                .setOnClickListener(v -> getOnItemChildClickListener()
                        .onItemChildClick(this, v, baseViewHolder.getLayoutPosition()));
        baseViewHolder.getView(R.id.button_deliveray_upload)
                .setOnClickListener(v -> getOnItemChildClickListener()
                        .onItemChildClick(this, v, baseViewHolder.getLayoutPosition()));

    }
}

/*
 * Drives an order screen's bottom bar: a main action button and a second button, which is given a
 * mileage-appeal label for some statuses. Two entry points, one for navigation and one for order
 * details, both set the label through setOrderStatus. Each then adjusts enabled state and
 * visibility for a few statuses. The allow flags in orderInfo can hide either button in that step,
 * so setOrderInfo must be called before a status method. Clicks go to Runnables given through the
 * two listener setters.
 */
package com.selbelia.logistics.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.selbelia.logistics.R;
import com.selbelia.logistics.model.index.OrderInfo;
import com.selbelia.logistics.modules.activity.navigation.OrderStatus;

public class OrderBottomButton extends LinearLayout {
    private Button btnOrderStatus;
    private Button btnPaperUpload;

    /**
     * Only the status methods read it. While it is null, both buttons stay shown for the confirm
     * statuses.
     */
    private OrderInfo orderInfo;

    public OrderBottomButton(Context context) {
        this(context, null);
    }

    public OrderBottomButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OrderBottomButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.order_bottom_button,this);


        btnOrderStatus = findViewById(R.id.bt_confirm_order);
        btnPaperUpload = findViewById(R.id.bt_paper_upload);
        // The second button starts hidden and is shown only for the confirm statuses.
        btnPaperUpload.setVisibility(GONE);
    }

    /**
     * Sets the main button's label per status. Enabled state is only touched for a few statuses,
     * so other statuses keep whatever state the button already had. Statuses without a case keep
     * the previous label.
     */
    private void setOrderStatus(OrderStatus status){
        switch (status){
            case WAITING_FOR_THE_ORDER:
                btnOrderStatus.setText("确认接单");
                break;
            case WAITING_FOR_THE_ADMISSION_CARD_READER:
                btnOrderStatus.setText("入场打卡");

                break;
            case WAITING_FOR_THE_CODE_BY_CAR:
                btnOrderStatus.setText("扫码接车");
                break;
            case WAITING_FOR_SCHEDULE_SHIPMENT:
                btnOrderStatus.setText("等待调度发运");
                btnOrderStatus.setEnabled(false);
                break;
            case WAITING_TO_START_NAVIGATION:
                btnOrderStatus.setText("立即导航");
                btnOrderStatus.setEnabled(true);
                break;
            case CONFIRM_TO:
            case HAVE_TO_SIGN_FOR:
                btnOrderStatus.setText("票据上传");
                // Only the text is set here; the callers decide whether this button is visible.
                btnPaperUpload.setText("里程申诉");
                break;
        }
    }

    /**
     * For navigation, only the admission status and CONFIRM_TO get changes beyond the label.
     * HAVE_TO_SIGN_FOR keeps the second button hidden here. Example: CONFIRM_TO with argue not
     * allowed and bill upload allowed shows only the main upload button.
     */
    public void setOrderStatusFromNavigation(OrderStatus status){
        setOrderStatus(status);
        btnPaperUpload.setVisibility(View.GONE);
        setOrderStatus(status);
        switch (status) {
            case WAITING_FOR_THE_ADMISSION_CARD_READER:
                btnOrderStatus.setEnabled(true);
                break;
            case CONFIRM_TO:
                btnOrderStatus.setEnabled(true);
                btnOrderStatus.setVisibility(VISIBLE);
                btnPaperUpload.setVisibility(View.VISIBLE);
                // The flags can only hide. Both buttons are made visible first, so a false flag
                // wins.
                if(orderInfo != null){
                    if (!orderInfo.isAllowArgue()){
                        btnPaperUpload.setVisibility(View.GONE);
                    }
                    if (!orderInfo.isAllowUploadBill()){
                        btnOrderStatus.setVisibility(GONE);
                    }
                }

                break;
        }
    }

    /**
     * For order details, the admission status disables the main button. Both confirm statuses show
     * both buttons, subject to the allow flags.
     */
    public void setOrderStatusFromOrderDetails(OrderStatus status){
        btnPaperUpload.setVisibility(View.GONE);
        setOrderStatus(status);
        switch (status) {
            case WAITING_FOR_THE_ADMISSION_CARD_READER:
                btnOrderStatus.setEnabled(false);
                break;
            case CONFIRM_TO:
            case HAVE_TO_SIGN_FOR:
                btnOrderStatus.setEnabled(true);
                btnOrderStatus.setVisibility(VISIBLE);
                btnPaperUpload.setVisibility(View.VISIBLE);
                // No status here sets the main button's visibility except the confirm ones. A
                // button hidden by a false bill-upload flag stays hidden when a later status is
                // set.
                if(orderInfo != null){
                    if (!orderInfo.isAllowArgue()){
                        btnPaperUpload.setVisibility(View.GONE);
                    }
                    if (!orderInfo.isAllowUploadBill()){
                        btnOrderStatus.setVisibility(GONE);
                    }
                }
                break;
        }
    }

    public void setOrderInfo(OrderInfo orderInfo){
        this.orderInfo = orderInfo;
    }

    /**
     * Each call replaces the listener. A null runnable leaves a listener that does nothing.
     */
    public void setOrderStatusListener(Runnable runnable){
        btnOrderStatus.setOnClickListener(view -> {
            if(runnable != null){
                runnable.run();
            }
        });
    }

    /**
     * Binds the second button, the one with the mileage-appeal label, the same way.
     */
    public void setMileageClick(Runnable runnable) {
        btnPaperUpload.setOnClickListener(view -> {
            if(runnable != null){
                runnable.run();
            }
        });
    }
}

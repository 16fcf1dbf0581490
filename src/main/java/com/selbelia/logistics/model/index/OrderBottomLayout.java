/*
 * Shows an order's details in a horizontal LinearLayout inflated from layout_order_details: origin
 * and destination, vehicle, plate, goods, consignor and consignee with call buttons, and two
 * QR-code images. setOrderInfo hides containers and icons through reset, then fills the text views
 * via setInfo. setOrderStatus then shows the blocks for the status, and for CONFIRM_TO it also
 * draws the QR codes. Call setOrderInfo before setOrderStatus, because reset would hide what the
 * status had just shown. Clicks are forwarded to the stored OrderInfo.
 */
package com.selbelia.logistics.model.index;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selbelia.logistics.R;
import com.selbelia.logistics.modules.activity.navigation.OrderStatus;
import com.selbelia.logistics.utils.QRCodeUtils;
import com.selbelia.logistics.utils.SharedPreferencesUtils;

public class OrderBottomLayout extends LinearLayout {


    /**
     * Set by setOrderInfo and by setInfo; it is null until then, so each click handler checks it
     * before forwarding.
     */
    private OrderInfo orderInfo;
    private final LinearLayout share_camera_layout;
    private final ImageView iv_camera;

    private final LinearLayout codeLayout;
    private final ImageView ivCodeCamera;
    private final TextView tvRefreshCodeStatus;

    private final LinearLayout address_layout;
    private final TextView tv_origin;
    private final TextView tv_origin_address;
    private final TextView tv_destination;
    private final TextView tv_destination_address;
    private final TextView goHere;
    private final ImageView ivGoHere;

    private final TextView tv_vehicle;
    private final TextView tv_licensePlateNumber;
    private final TextView tv_goods;
    private final TextView tv_consignor;
    private final TextView tv_consignee;

    private final TextView tv_sign_status_title;

    private final ImageView callPhoneConsignor;
    private final ImageView iv_callPhoneConsignee;
    private final TextView refresh_order_status;

    public OrderBottomLayout(Context context) {
        this(context, null);
    }

    public OrderBottomLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Every field lookup must follow the inflate call, because findViewById only finds the
     * layout's views once they are attached to this view.
     */
    public OrderBottomLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        LayoutInflater.from(context).inflate(R.layout.layout_order_details, this);

        share_camera_layout = findViewById(R.id.share_camera_layout);
        iv_camera = findViewById(R.id.iv_camera);

        codeLayout = findViewById(R.id.code_layout);
        ivCodeCamera = findViewById(R.id.iv_code_camera);
        tvRefreshCodeStatus = findViewById(R.id.refresh_code_status);


        address_layout = findViewById(R.id.address_layout);
        tv_origin = findViewById(R.id.tv_origin);
        tv_origin_address = findViewById(R.id.tv_origin_address);
        tv_destination = findViewById(R.id.tv_destination);
        tv_destination_address = findViewById(R.id.tv_destination_address);

        goHere = findViewById(R.id.tv_go_here);
        ivGoHere = findViewById(R.id.iv_go_here);

        goHere.setOnClickListener(this::onClick);
        ivGoHere.setOnClickListener(this::onClick);

        tv_vehicle = findViewById(R.id.tv_vehicle);
        tv_licensePlateNumber = findViewById(R.id.tv_licensePlateNumber);
        tv_goods = findViewById(R.id.tv_goods);
        tv_consignor = findViewById(R.id.tv_consignor);
        tv_consignee = findViewById(R.id.tv_consignee);

        tv_sign_status_title = findViewById(R.id.tv_sign_status_title);

        callPhoneConsignor = findViewById(R.id.callPhoneConsignor);
        iv_callPhoneConsignee = findViewById(R.id.iv_callPhoneConsignee);

        callPhoneConsignor.setOnClickListener(this::onClick);
        iv_callPhoneConsignee.setOnClickListener(this::onClick);
        // The sign-status title is fixed here, and no method changes it later.
        tv_sign_status_title.setText("签收二维码");

        refresh_order_status = findViewById(R.id.refresh_order_status);
        refresh_order_status.setOnClickListener(view -> { if (orderInfo != null) orderInfo.refreshOrderStatus(); });
    }


    /**
     * One handler serves four views by switching on the clicked id. The two call icons dial the
     * consignor's or the consignee's phone, and both the text and the icon go-here buttons call
     * gotoHere(1).
     */
    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.callPhoneConsignor: {
                if (null != orderInfo) orderInfo.callPhone(orderInfo.getConsignorPhone());
                break;
            }
            case R.id.iv_callPhoneConsignee: {
                if (null != orderInfo) orderInfo.callPhone(orderInfo.getConsigneePhone());
                break;
            }
            case R.id.tv_go_here:
            case R.id.iv_go_here: {
                if (null != orderInfo) orderInfo.gotoHere(1);
                break;
            }
            default:
                break;
        }
    }

    private <T extends TextView> void setText(String str, int resId) {
        T tv = findViewById(resId);
        tv.setText(str);
    }

    /**
     * Hides every block that setOrderStatus may show, so each status starts from a hidden layout.
     */
    private void reset() {
        share_camera_layout.setVisibility(GONE);
        codeLayout.setVisibility(GONE);
        address_layout.setVisibility(GONE);
        goHere.setVisibility(GONE);
        ivGoHere.setVisibility(GONE);
        tv_vehicle.setVisibility(GONE);
        tv_licensePlateNumber.setVisibility(GONE);
        tv_goods.setVisibility(GONE);
        tv_consignor.setVisibility(GONE);
        callPhoneConsignor.setVisibility(GONE);
        tv_consignee.setVisibility(GONE);
        iv_callPhoneConsignee.setVisibility(GONE);
    }

    /**
     * Mostly only adds visibility, so changing status alone can leave the previous status's blocks
     * showing. WAITING_FOR_THE_ORDER also shows the go-here buttons, the other four waiting states
     * show just the address block, and HAVE_TO_SIGN_FOR hides only share_camera_layout. CONFIRM_TO
     * needs orderInfo already set, because refreshCamera reads it directly.
     */
    public void setOrderStatus(OrderStatus orderStatus) {
        switch (orderStatus) {
            case WAITING_FOR_THE_ORDER:
                address_layout.setVisibility(VISIBLE);
                goHere.setVisibility(VISIBLE);
                ivGoHere.setVisibility(VISIBLE);
                break;
            case WAITING_FOR_THE_ADMISSION_CARD_READER:
            case WAITING_FOR_THE_CODE_BY_CAR:
            case WAITING_FOR_SCHEDULE_SHIPMENT:
            case WAITING_TO_START_NAVIGATION:
                address_layout.setVisibility(VISIBLE);
                break;

            case CONFIRM_TO:
                share_camera_layout.setVisibility(VISIBLE);
                codeLayout.setVisibility(VISIBLE);
                tv_origin.setVisibility(VISIBLE);
                tv_origin_address.setVisibility(VISIBLE);
                tv_destination.setVisibility(VISIBLE);
                tv_destination_address.setVisibility(VISIBLE);
                goHere.setVisibility(GONE);
                ivGoHere.setVisibility(GONE);
                tv_vehicle.setVisibility(VISIBLE);
                tv_licensePlateNumber.setVisibility(VISIBLE);
                tv_goods.setVisibility(VISIBLE);
                tv_consignor.setVisibility(VISIBLE);
                callPhoneConsignor.setVisibility(VISIBLE);
                tv_consignee.setVisibility(VISIBLE);
                iv_callPhoneConsignee.setVisibility(VISIBLE);

                // Redraws both QR codes and refills the text views from the stored order.
                refreshCamera(orderInfo);
                break;
            case HAVE_TO_SIGN_FOR:
                share_camera_layout.setVisibility(GONE);
                break;
        }
    }

    /**
     * reset runs before the new order is stored, so the previous status's blocks are hidden even
     * when setInfo returns early on null.
     */
    public void setOrderInfo(OrderInfo orderInfo) {
        reset();
        this.orderInfo = orderInfo;
        setInfo(orderInfo);
    }

    public void refreshCamera(OrderInfo orderInfo) {
        // The isProduce flag in SharedPreferencesUtils chooses between two sign-in addresses. The
        // order's getOrderNumberMd5 value is appended as the mask query parameter, so each order
        // gets its own code in iv_camera, while ivCodeCamera always gets the same fixed address.
        String url = SharedPreferencesUtils.getInstance().isProduce() ? "http://signin.example/Home/Index/signin" : "http://signin-test.example/Home/Index/signin";
        QRCodeUtils.createQrCodeImage(url + "?mask=" + orderInfo.getOrderNumberMd5(), getContext(), iv_camera);
        QRCodeUtils.createQrCodeImage("https://esign.example/mobile/saas/#/login", getContext(), ivCodeCamera);
        setInfo(orderInfo);
    }

    /**
     * Null leaves both the views and the stored order unchanged. Otherwise each filled view
     * becomes VISIBLE or INVISIBLE according to its text, which overrides reset for the vehicle,
     * plate, goods, consignor and consignee rows.
     */
    private void setInfo(OrderInfo orderInfo) {
        if (orderInfo == null) {
            return;
        }
        this.orderInfo = orderInfo;
        setText(orderInfo.getStartArea(), tv_origin);
        setText(orderInfo.getStartAddress(), tv_origin_address);
        setText(orderInfo.getEndArea(), tv_destination);
        setText(orderInfo.getEndAddress(), tv_destination_address);

        setText(orderInfo.getMotorcycleType(), tv_vehicle);
        setText(orderInfo.getLicensePlateNumber(), tv_licensePlateNumber);
        setText(orderInfo.getGoods(), tv_goods);
        // The name and phone are joined with two spaces, and a null part prints as "null", so
        // these two rows are never empty and never made invisible.
        setText(String.format("%s  %s", orderInfo.getConsignor(), orderInfo.getConsignorPhone()), tv_consignor);
        setText(String.format("%s  %s", orderInfo.getConsignee(), orderInfo.getConsigneePhone()), tv_consignee);
    }

    /**
     * Unlike setText in DrivingLayout, empty text uses INVISIBLE, which keeps the row's space, and
     * non-empty text sets VISIBLE again, so visibility always follows the latest text.
     */
    private void setText(String str, TextView tv) {
        tv.setText(str);
        if (TextUtils.isEmpty(str)) {
            tv.setVisibility(View.INVISIBLE);
        } else {
            tv.setVisibility(View.VISIBLE);
        }
    }
}

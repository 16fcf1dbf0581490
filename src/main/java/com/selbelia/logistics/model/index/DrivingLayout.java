/*
 * Shows one dispatch order inside a vertical LinearLayout inflated from layout_driving: the order
 * number, a combined order and car status, planned departure and arrival times, distance and
 * duration, the origin, and the consignor with a call button. setOrderInfo stores the OrderInfo,
 * which also acts as the callback for the call and go-to-origin buttons, and then fills the text
 * views. setOrderStatus picks which blocks to hide for each OrderStatus. Both methods write the
 * serial-number row's visibility, so the later call wins.
 */
package com.selbelia.logistics.model.index;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selbelia.logistics.R;
import com.selbelia.logistics.helper.HelperUtil;
import com.selbelia.logistics.modules.activity.navigation.OrderStatus;
import com.selbelia.logistics.utils.TimeUtils;

public class DrivingLayout extends LinearLayout {


    private TextView tv_scheduling_order;
    private TextView tv_car_status;
    private TextView tv_estimatedTime;
    private TextView tv_estimateArrivalTime;
    private TextView distance_time_information;
    private LinearLayout place_departure;
    private TextView tv_origin;
    private TextView tv_origin_address;
    private LinearLayout go_place_departure;
    private LinearLayout consignee_consignor_information;
    private TextView tv_consignee;
    private TextView tv_consignee_phone;
    private ImageView call_phone;
    private LinearLayout ll_serial_number;
    private TextView tv_serial_number;

    /**
     * The order on display, also used as the click callback; it stays null until setOrderInfo
     * runs, which is why both listeners check it first.
     */
    private OrderInfo mOrderCallBack;

    public DrivingLayout(Context context) {
        this(context, null);
    }

    public DrivingLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Every constructor ends here. Inflating with this as root attaches the layout's views as
     * children, and init must run after that because it looks those views up by id.
     */
    public DrivingLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.layout_driving, this);
        init(context);


    }

    private void init(Context context) {
        tv_scheduling_order = findViewById(R.id.tv_scheduling_order);
        tv_car_status = findViewById(R.id.tv_car_status);
        tv_estimatedTime = findViewById(R.id.tv_estimatedTime);
        tv_estimateArrivalTime = findViewById(R.id.tv_estimateArrivalTime);
        distance_time_information = findViewById(R.id.distance_time_information);
        place_departure = findViewById(R.id.place_departure);
        tv_origin = findViewById(R.id.tv_origin);
        tv_origin_address = findViewById(R.id.tv_origin_address);
        go_place_departure = findViewById(R.id.go_place_departure);
        consignee_consignor_information = findViewById(R.id.consignee_consignor_information);
        tv_consignee = findViewById(R.id.tv_consignee);
        tv_consignee_phone = findViewById(R.id.tv_consignee_phone);
        call_phone = findViewById(R.id.call_phone);
        ll_serial_number = findViewById(R.id.ll_serial_number);
        tv_serial_number = findViewById(R.id.tv_serial_number);

        call_phone.setOnClickListener(v -> {
            if (null != mOrderCallBack) {
                // Dials the consignor's phone, the same number shown in tv_consignee_phone.
                mOrderCallBack.callPhone(mOrderCallBack.getConsignorPhone());
            }
        });

        go_place_departure.setOnClickListener(v -> {
            if (null != mOrderCallBack) {
                // Passes the fixed argument 1 to gotoHere unchanged; the go-here buttons in
                // OrderBottomLayout pass the same value.
                mOrderCallBack.gotoHere(1);
            }
        });
    }

    /**
     * Hides the serial-number row first, so only WAITING_FOR_THE_CODE_BY_CAR leaves it shown.
     * Every listed status also hides the departure block and the consignor block, and a status not
     * listed changes nothing else.
     */
    private void setStatus(OrderStatus orderState) {

        ll_serial_number.setVisibility(GONE);
        switch (orderState) {
            case WAITING_FOR_THE_ORDER:
                place_departure.setVisibility(GONE);
                consignee_consignor_information.setVisibility(GONE);
                break;
            case WAITING_FOR_THE_CODE_BY_CAR:
                ll_serial_number.setVisibility(VISIBLE);
                place_departure.setVisibility(GONE);
                consignee_consignor_information.setVisibility(GONE);
                break;
            case WAITING_FOR_SCHEDULE_SHIPMENT:
                place_departure.setVisibility(GONE);
                consignee_consignor_information.setVisibility(GONE);
                break;
            case WAITING_FOR_THE_ADMISSION_CARD_READER:
                place_departure.setVisibility(GONE);
                consignee_consignor_information.setVisibility(GONE);
                break;
            case WAITING_TO_START_NAVIGATION:
                place_departure.setVisibility(GONE);
                consignee_consignor_information.setVisibility(GONE);
                break;
            case CONFIRM_TO:
                place_departure.setVisibility(GONE);
                consignee_consignor_information.setVisibility(GONE);
                break;
            case HAVE_TO_SIGN_FOR:
                place_departure.setVisibility(GONE);
                consignee_consignor_information.setVisibility(GONE);
                break;
        }

    }

    /**
     * Empty or null text hides the view with GONE, but non-empty text never makes it visible
     * again, so a field hidden once stays hidden across later setOrderInfo calls.
     */
    private void setText(String text, TextView tv) {
        tv.setText(text);
        if (TextUtils.isEmpty(text)) {
            tv.setVisibility(GONE);
        }
    }


    public void setOrderStatus(OrderStatus orderStatus) {
        setStatus(orderStatus);
    }

    /**
     * orderInfo must not be null, since it is read at once. The serial-number row shows only when
     * isNavigation is true and getTraceProductId is non-empty; for example, "X9" gives "车辆序列号:X9".
     */
    public void setOrderInfo(OrderInfo orderInfo, boolean isNavigation) {
        mOrderCallBack = orderInfo;
        String traceProductId = orderInfo.getTraceProductId();

        if (isNavigation) {
            if (!TextUtils.isEmpty(traceProductId)) {
                ll_serial_number.setVisibility(VISIBLE);
                tv_serial_number.setText("车辆序列号:" + traceProductId);
            } else {
                ll_serial_number.setVisibility(GONE);
            }
        } else {
            ll_serial_number.setVisibility(GONE);
        }


        // String.format turns a null order number into the text "null", so this label is never
        // empty and setText never hides tv_scheduling_order.
        String orderNumber = String.format("调度单号:%s", orderInfo.getOrderNumber());

        Integer stowageId = orderInfo.getStowageId();
        Integer status = orderInfo.getStatus();
        Integer driverStatus = orderInfo.getDriverStatus();
        // HelperUtil derives the car-status label from all three values together.
        String statusAndCarStatus = HelperUtil.getOrderStatusAndCarStatus(status, driverStatus, stowageId);


        Long preDepartureTime = orderInfo.getDeliveryTime();
        Long preArriveTime = orderInfo.getArriveTime();
        Long mileage = orderInfo.getMileage();
        Long rangeTime = orderInfo.getRangeTime();
        String str_mileage = HelperUtil.getKilometre(mileage);
        String timeLength = TimeUtils.getHours(rangeTime);
        // The kilometre and hour texts are joined with no separator, so the row is hidden only
        // when both helpers return empty strings.
        String time = String.format("%s%s", str_mileage, timeLength);

        setText(orderNumber, tv_scheduling_order);
        setText(statusAndCarStatus, tv_car_status);
        setText(TimeUtils.timeStampToDate(preDepartureTime), tv_estimatedTime);
        setText(TimeUtils.timeStampToDate(preArriveTime), tv_estimateArrivalTime);
        setText(time, distance_time_information);
        setText(orderInfo.getStartArea(), tv_origin);
        setText(orderInfo.getStartAddress(), tv_origin_address);
        // tv_consignee and tv_consignee_phone both show consignor data, the same phone the call
        // button dials.
        setText(orderInfo.getConsignor(), tv_consignee);
        setText(orderInfo.getConsignorPhone(), tv_consignee_phone);
    }
}

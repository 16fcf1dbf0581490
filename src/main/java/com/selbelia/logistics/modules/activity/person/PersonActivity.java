/*
 * Shows the driver's profile page: onCreate binds the views and wires clicks, the presenter's
 * onResume fetches driver info and pushes it back through bindDriverInfo, and the tappable rows
 * and counters open other screens. Clicks are routed two ways: onClick switches on the view id,
 * and a separate lambda for the four order counters reads a status from the view's tag. The fields
 * hold views found in onCreate, so bindDriverInfo has to run after onCreate has finished.
 */
package com.selbelia.logistics.modules.activity.person;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.selbelia.logistics.R;
import com.selbelia.logistics.imageload.GlideUtils;
import com.selbelia.logistics.modules.activity.complaintreport.ComplaintReportActivityMultiple;
import com.selbelia.logistics.modules.activity.exceptionlist.ExceptionListActivity;
import com.selbelia.logistics.modules.activity.mileagecomplaintlist.MileageComplaintListActivity;
import com.selbelia.logistics.modules.activity.orderlist.OrderListActivity;
import com.selbelia.logistics.modules.activity.paperlist.PaperListActivity;
import com.selbelia.logistics.modules.activity.score.ScoreActivity;
import com.selbelia.logistics.modules.activity.setting.SettingActivity;
import com.selbelia.logistics.mvp.base.activity.MvpActivity;
import com.selbelia.logistics.paperupload.PaperUploadActivity;
import com.selbelia.logistics.widget.RowViewItem;
import com.selbelia.logistics.widget.toolbar.CustomToolBar;

public class PersonActivity extends MvpActivity<PersonContract.View, PersonPresenter> implements PersonContract.View {
    private CustomToolBar toolBar;
    private ImageView imageView;
    private ImageView ivAvatar;
    private TextView tvUserName;
    private TextView tvPhone;
    private TextView tvScore;
    private TextView tvScoreValue;
    private TextView tvReceiveOrders;
    private TextView tvSetOut;
    private TextView tvOnTheWay;
    private TextView tvHasArrived;
    private RowViewItem historical_appeal;
    private RowViewItem my_paper;
    private RowViewItem abnormal_history;
    private RowViewItem paper_upload;
    private RowViewItem mileage_complaint;

    /**
     * Launches with a plain intent and no extras, so all of the page's data comes from the
     * presenter's request.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, PersonActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_person);
        toolBar = findViewById(R.id.toolBar);
        imageView = findViewById(R.id.imageView);
        ivAvatar = findViewById(R.id.iv_avatar);
        tvUserName = findViewById(R.id.tv_user_name);
        tvPhone = findViewById(R.id.tv_phone);
        tvScore = findViewById(R.id.tv_score);
        tvScoreValue = findViewById(R.id.tv_score_value);

        // The back icon closes the page and the right toolbar action opens settings; both need
        // toolBar, so they come after its lookup.
        toolBar.setBackListener(this::finish);
        toolBar.setRightClickListener(this::setting);
        tvReceiveOrders = findViewById(R.id.tv_receive_orders);
        tvSetOut = findViewById(R.id.tv_set_out);
        tvOnTheWay = findViewById(R.id.tv_on_the_way);
        tvHasArrived = findViewById(R.id.tv_has_arrived);

        historical_appeal = findViewById(R.id.historical_appeal);
        my_paper = findViewById(R.id.my_paper);
        abnormal_history = findViewById(R.id.abnormal_history);
        paper_upload = findViewById(R.id.paper_upload);
        mileage_complaint = findViewById(R.id.mileage_complaint);
        // All five rows share onClick, which tells them apart by view id; a row added here also
        // needs a case there, or its clicks do nothing.
        historical_appeal.setOnClickListener(this::onClick);
        my_paper.setOnClickListener(this::onClick);
        abnormal_history.setOnClickListener(this::onClick);
        paper_upload.setOnClickListener(this::onClick);
        mileage_complaint.setOnClickListener(this::onClick);
        // The four score-area ids all reach the same onClick branch. The order counters below get
        // their own listener, and each tag has to hold the text of a whole number: a missing tag
        // becomes the text "null", and Integer.parseInt throws on it.
        setOnClick(this::onClick, R.id.score_layout, R.id.tv_score, R.id.tv_score_value, R.id.bt_lookDetails);
        // The order status is taken from each view's tag
        setOnClick(view -> OrderListActivity.start(this, Integer.parseInt(String.valueOf(view.getTag()))), R.id.receive_orders, R.id.set_out, R.id.on_the_way, R.id.has_arrived);

    }

    @Override
    public PersonPresenter createPresenter() {
        return new PersonPresenter(this);
    }

    /**
     * The presenter calls this on the main thread with the fetched record. The same avatar address
     * feeds both the large background image and the bordered circular avatar, and each is passed
     * the user_bg drawable.
     */
    @Override
    public void bindDriverInfo(DriverInfo driverInfo) {
        GlideUtils.load(this, imageView, driverInfo.getAvatar(), R.mipmap.user_bg);
        GlideUtils.loadCircleWithBorder(this, ivAvatar, driverInfo.getAvatar(), R.mipmap.user_bg);

        tvUserName.setText(driverInfo.getName());
        tvPhone.setText(driverInfo.getPhone());
        tvScore.setText(driverInfo.getScore());
        tvReceiveOrders.setText(driverInfo.getPendingOrder());
        tvSetOut.setText(driverInfo.getToBeSetOff());
        tvOnTheWay.setText(driverInfo.getOnTheWay());
        tvHasArrived.setText(driverInfo.getArrived());
    }

    /**
     * Ids with no case here, such as the order counters, do nothing. Paper upload and mileage
     * complaint pass the same fixed string; the complaint call also passes two zero longs and a
     * zero int.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.score_layout:
            case R.id.tv_score:
            case R.id.tv_score_value:
            case R.id.bt_lookDetails:
                ScoreActivity.start(this);
                break;
            case R.id.historical_appeal:
                MileageComplaintListActivity.start(this);
                break;
            case R.id.my_paper:
                PaperListActivity.start(this);
                break;
            case R.id.abnormal_history:
                ExceptionListActivity.start(this);
                break;
            case R.id.paper_upload:
                PaperUploadActivity.start(this, "211217000006");
                break;
            case R.id.mileage_complaint:
                ComplaintReportActivityMultiple.start(this, "211217000006", 0L, 0L, 0);
                break;
        }
    }

    public void setting() {
        SettingActivity.start(this);
    }
}

/*
 * Screen for disputing an order's settled mileage: the user enters a complaint distance in
 * kilometres and picks photos, and the presenter uploads them with the order id, settlement and
 * complaint distance. The inherited image selector holds the photos, and the view methods below
 * feed values to the presenter. A successful submission sets submitted and shows a dialog.
 */
package com.selbelia.logistics.modules.activity.complaintreport;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.selbelia.logistics.R;
import com.selbelia.logistics.helper.HelperUtil;
import com.selbelia.logistics.modules.common.activity.multipleimageselector.MultipleImageSelectorActivity;
import com.selbelia.logistics.utils.InputUtils;
import com.selbelia.logistics.utils.TimeUtils;

/**
 * @Description: 里程申诉界面，选择图片并提交申诉里程
 */
public class ComplaintReportActivityMultiple extends MultipleImageSelectorActivity<String, ComplaintReportContact.View, ComplaintReportPresenter>
    implements ComplaintReportContact.View {
    /**
     * Intent extra keys, prefixed with the class name so they do not clash with extras of other
     * screens.
     */
    private static final String ORDER_ID = "ComplaintReportActivityMultiple:ORDER_ID";
    private static final String SETTLEMENT = "ComplaintReportActivityMultiple:SETTLEMENT";
    private static final String MILEAGE = "ComplaintReportActivityMultiple:MILEAGE";
    private static final String ARRIVETIME = "ComplaintReportActivityMultiple:ARRIVETIME";

    /**
     * Set once the complaint is accepted.
     */
    private boolean submitted;

    /**
     * settlement and arrive are boxed Long objects, so putExtra stores them as Serializable
     * extras; mileage is stored as a double and later compared with the complaint distance times
     * 1000.
     */
    public static void start(Context context, String orderId, Long settlement, Long arrive, double mileage) {
        Intent intent = new Intent(context, ComplaintReportActivityMultiple.class);
        intent.putExtra(ORDER_ID, orderId);

        intent.putExtra(MILEAGE,  mileage);
        intent.putExtra(SETTLEMENT, settlement);
        intent.putExtra(ARRIVETIME, arrive);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        QMUIStatusBarHelper.setStatusBarLightMode(this);
    }

    @Override
    public ComplaintReportPresenter createPresenter() {
        return new ComplaintReportPresenter(this);
    }

    @Override
    public void initView() {
        super.initView();
        setToolBar();
        setOnClick(this::uploadPhoto, R.id.bt_submit);
        InputUtils.setFilters(1, getView(R.id.tv_complaint), getView(R.id.tv_settlement));
        setText(String.format("时间%s到达", TimeUtils.getHours(getLong(ARRIVETIME))), R.id.tv_arrive_time);
        setText(String.format("结算里程%s", HelperUtil.getKilometre(getLong(SETTLEMENT))), R.id.tv_settlement);
    }

    /**
     * Checks run in order and stop at the first failure: complaint empty, no photo chosen, then
     * the distance limit. Example: with MILEAGE 15000, a complaint of 15 becomes 15000, which is
     * not below the limit and is refused; 14 becomes 14000 and is submitted.
     */
    private void uploadPhoto(View view) {
        String settlement = getLong(SETTLEMENT) + "";
        String complaint = getTextString(R.id.tv_complaint);
        if (TextUtils.isEmpty(settlement)) {
            showShortMessage("请输入结算公里");
        } else if (TextUtils.isEmpty(complaint)) {
            showShortMessage("请输入申诉公里");
        } else if (getPaths().size() <= 0) {
            showShortMessage("请选择图片");
        } else if (Float.parseFloat(complaint) * 1000 >= getDouble(MILEAGE)) {
            showShortMessage("超过了最大里程数，不允许申诉");
        } else {
            getPresenter().submit();
        }
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_complaint_report;
    }

    @Override
    public String getComplaintsRange() {
        // Converts the entered kilometres to a whole number by multiplying by 1000 and truncating,
        // e.g. "12.5" gives "12500".
        return Float.valueOf(Float.parseFloat(getTextString(R.id.tv_complaint)) * 1000).intValue() + "";
    }

    @Override
    public String getOrderId() {
        return getString(ORDER_ID);
    }

    @Override
    public String getSettlement() {
        return getLong(SETTLEMENT) + "";
    }

    @Override
    public void submitSuccessful(String bills) {
        super.submitSuccessful(bills);
        // Set before the dialog is shown so that dimisssSuccessdialog, run when it closes, sees
        // the flag.
        submitted = true;
        showSuccessfulDialog("提交成功");
    }

    /**
     * Closing the success dialog also closes this screen; a refused complaint keeps it open.
     */
    @Override
    public void dimisssSuccessdialog() {
        super.dimisssSuccessdialog();
        if (submitted) {
            finish();
        }
    }


}

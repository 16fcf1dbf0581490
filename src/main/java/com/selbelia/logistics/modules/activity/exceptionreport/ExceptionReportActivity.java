/*
 * Collects an exception report for one order: a problem type from a spinner, a text description
 * and the selected images. It then hands off to ExceptionReportPresenter, which reads the order
 * id, type key and content back through this view's getters. The order id arrives as an intent
 * extra. On success the screen shows a toast and closes.
 */
package com.selbelia.logistics.modules.activity.exceptionreport;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;

import com.selbelia.logistics.R;
import com.selbelia.logistics.helper.HelperUtil;
import com.selbelia.logistics.modules.common.activity.multipleimageselector.MultipleImageSelectorActivity;
import com.selbelia.logistics.modules.common.adapter.SpinnerAdapter;
import com.selbelia.logistics.utils.ToastUtils;

/**
 * 异常上报
 */

public class ExceptionReportActivity extends MultipleImageSelectorActivity<String, ExceptionReportContact.View, ExceptionReportPresenter>
        implements ExceptionReportContact.View, AdapterView.OnItemSelectedListener {

    /**
     * Extra key that is written by start and read by getOrderId.
     */
    private static final String ORDER_KEY = "ExceptionReportActivity:ORDER_ID";

    /**
     * Stays at HelperUtil.DEFAULT_KEY until the spinner reports a selection. submit treats that
     * value as meaning no type has been chosen.
     */
    private int errorType = HelperUtil.DEFAULT_KEY;

    public static void start(Context context, String orderId) {
        Intent intent = new Intent(context, ExceptionReportActivity.class);
        intent.putExtra(ORDER_KEY, orderId);
        context.startActivity(intent);
    }

    @Override
    public ExceptionReportPresenter createPresenter() {
        return new ExceptionReportPresenter(this);
    }

    @Override
    public void initView() {
        super.initView();
        setToolBar();
        Spinner spinner = getView(R.id.spinner);
        spinner.setOnItemSelectedListener(this);
        // Fills the spinner with the problem labels. onItemSelected maps the chosen label back to
        // its key.
        SpinnerAdapter.create(spinner, HelperUtil.getProblems());
        setOnClick(this::submit, R.id.bt_submit);
    }

    public void submit(View view) {
        // Checks run in the order type, then description, then images, so only the first missing
        // field is reported. The presenter is called only when all three are present.
        if (errorType == HelperUtil.DEFAULT_KEY) {
            showShortMessage("请选择异常类型");
        } else if (TextUtils.isEmpty(getTextString(R.id.et_content))) {
            showShortMessage("请填写问题描述");
        } else if (getPaths().isEmpty()) {
            showShortMessage("请选择图片");
        } else {
            getPresenter().submit();
        }
    }

    @Override
    public String getOrderId() {
        return getString(ORDER_KEY);
    }

    @Override
    public Integer getAppealType() {
        return errorType;
    }

    @Override
    public String getContent() {
        return getTextString(R.id.et_content);
    }

    @Override
    public void submitSuccessful(String entity) {
        // The base class handling runs before the toast and finish.
        super.submitSuccessful(entity);
        ToastUtils.showToastShortMessage(this, "上报成功");
        finish();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_exception_report;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // The selected item is a label string from getProblems. getProblemKey turns it back into
        // the key that is sent as the appeal type.
        errorType = HelperUtil.getProblemKey((String) parent.getAdapter().getItem(position));
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}

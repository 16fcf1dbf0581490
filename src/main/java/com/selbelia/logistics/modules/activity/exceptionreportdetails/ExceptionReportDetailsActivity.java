/*
 * Shows one exception report's details, identified by an integer id passed as an intent extra. The
 * presenter reads the id through getExceptionId, loads the record and calls bindDate. bindDate
 * fills the text views and a horizontal photo list.
 */
package com.selbelia.logistics.modules.activity.exceptionreportdetails;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.selbelia.logistics.R;
import com.selbelia.logistics.helper.HelperUtil;
import com.selbelia.logistics.modules.common.adapter.IconImageAdapter;
import com.selbelia.logistics.mvp.base.activity.MvpActivity;
import com.selbelia.logistics.utils.TimeUtils;

/**
 * 异常上报详情
 */

public class ExceptionReportDetailsActivity extends MvpActivity<ExceptionReportDetailsContract.View, ExceptionReportDetailsPresenter> implements ExceptionReportDetailsContract.View {
    private static final String EXCEPTION_KEY = "ExceptionReportDetailsActivity:ID";
    /**
     * Looked up once in onCreate. bindDate reuses it to attach a photo adapter on each bind.
     */
    private RecyclerView recyclerView;

    public static void start(Context context, int id) {
        Intent intent = new Intent(context, ExceptionReportDetailsActivity.class);
        intent.putExtra(EXCEPTION_KEY, id);
        context.startActivity(intent);
    }

    @Override
    public ExceptionReportDetailsPresenter createPresenter() {
        return new ExceptionReportDetailsPresenter(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        QMUIStatusBarHelper.setStatusBarLightMode(this);
        // setContentView must run before findViewById, which would otherwise find no RecyclerView.
        setContentView(R.layout.activity_exception_report_details);
        setToolBar();
        this.recyclerView = findViewById(R.id.recyclerView);
        // The layout manager is set once here. bindDate creates the photo adapter on every load,
        // and the presenter loads in onResume.
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
    }

    @Override
    public Integer getExceptionId() {
        // Returns the extra that start stores under EXCEPTION_KEY.
        return getInteger(EXCEPTION_KEY);
    }

    @Override
    public void bindDate(ExceptionDetails data) {
        setText(String.format("调度单号: %s", data.getOrderId()), R.id.tv_order_number);
        // The status label is prefixed with the fixed text in the format string.
        setText(String.format("异常%s", HelperUtil.getExceptionStatus(data.getStatus())), R.id.bt_mileage_status);
        setText(HelperUtil.getOrderStatusAndCarStatus(data.getOrderStatus(), data.getDriverStatus(), data.getStowageId()), R.id.tv_car_status);

        Long estimatedTime = data.getEstimatedTime();
        Long estimateArrivalTime = data.getEstimateArrivalTime();
        setText(String.format("要求提货\n%s", TimeUtils.timeStampToDate(estimatedTime)), R.id.tv_estimatedTime);
        setText(String.format("要求运抵\n%s", TimeUtils.timeStampToDate(estimateArrivalTime)), R.id.tv_estimateArrivalTime);
        // Distance and duration are joined with no separator, so any spacing must come from the
        // two formatters.
        setText(String.format("%s%s", HelperUtil.getKilometre(data.getSettlementMileage()), TimeUtils.getHours(data.getTravelTime())), R.id.tv_distance);

        // A null value becomes an empty array, so no photos are shown. An empty string would
        // instead split into one empty entry.
        String[] photos = data.getPhotos() == null ? new String[0] : data.getPhotos().split(",");
        IconImageAdapter.createHorizontal(recyclerView, photos);
        setText(HelperUtil.getProblem(data.getTypeId()), R.id.tv_problem);
        setText(data.getContent(), R.id.tv_reason);
        setText(TimeUtils.timeStampToDate(data.getCreateTime(), "yyyy.MM.dd-HH:mm:ss"), R.id.tv_commit_time);
    }
}

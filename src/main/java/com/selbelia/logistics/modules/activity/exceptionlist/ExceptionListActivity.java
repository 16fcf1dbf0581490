/*
 * Shows a paged, refreshable list of Audit records that ExceptionListPresenter fetches and
 * ExceptionListAdapter renders. Tapping a row opens ExceptionReportDetailsActivity for that
 * record's id. The overrides hand the refresh base class its presenter, its adapter and its
 * layout.
 */
package com.selbelia.logistics.modules.activity.exceptionlist;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.selbelia.logistics.R;
import com.selbelia.logistics.modules.activity.exceptionlist.adapter.ExceptionListAdapter;
import com.selbelia.logistics.modules.activity.exceptionreportdetails.ExceptionReportDetailsActivity;
import com.selbelia.logistics.mvp.base.refresh.activtiy.MvpRefreshActivity;

/**
 * 异常上报列表
 */

public class ExceptionListActivity extends MvpRefreshActivity<Audit, ExceptionListContact.View, ExceptionListPresenter>
        implements ExceptionListContact.View, OnItemClickListener {

    /**
     * No extras are put on the intent, so this screen takes no arguments.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, ExceptionListActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        QMUIStatusBarHelper.setStatusBarLightMode(this);
    }

    @Override
    public ExceptionListPresenter createPresenter() {
        return new ExceptionListPresenter(this);
    }

    @Override
    protected BaseQuickAdapter<Audit, BaseViewHolder> bindAdapter() {
        return new ExceptionListAdapter();
    }

    @Override
    protected void initView() {
        super.initView();
        setToolBar();
        // Routes row taps to onItemClick below on this same activity.
        getAdapter().setOnItemClickListener(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_exception_list;
    }

    @Override
    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        // The cast relies on the adapter being ExceptionListAdapter, whose items are Audit. The
        // null check skips an empty entry instead of opening details with no record.
        Audit audit = (Audit) adapter.getData().get(position);
        if (audit != null) {
            ExceptionReportDetailsActivity.start(this, audit.getId());
        }
    }
}

/*
 * Fragment form of the paged-list base screen. onCreateView inflates the subclass layout and finds
 * refreshLayout, recyclerView, emptyView and contentView inside that root view. It then binds the
 * adapter and routes pull-down and pull-up gestures to the presenter. The view callbacks switch
 * between the list and a loading, error or empty state. isDownToRefresh, set when a gesture
 * starts, decides whether results replace or extend the list and whether the header or footer
 * animation is ended.
 */
package com.selbelia.logistics.mvp.base.refresh.activtiy;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.selbelia.logistics.R;
import com.selbelia.logistics.itemdecoration.SpacesItemDecoration;
import com.selbelia.logistics.modules.common.BaseTotalPageEntity;
import com.selbelia.logistics.mvp.base.activity.MvpFragment;
import com.selbelia.logistics.mvp.base.refresh.MvpRefreshPresenter;
import com.selbelia.logistics.mvp.base.refresh.MvpRefreshView;
import com.selbelia.logistics.widget.EmptyLoadingView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.List;

/**
 * 刷新控件
 *
 * @param <M> 泛型类型
 */
public abstract class MvpRefreshFragment<M, V extends MvpRefreshView<M, P>, P extends MvpRefreshPresenter<M, V>> extends MvpFragment<V, P>
        implements MvpRefreshView<M, P> {

    private SmartRefreshLayout refreshLayout;
    private EmptyLoadingView mEmptyView;
    private RecyclerView recyclerView;
    private BaseQuickAdapter<M, BaseViewHolder> adapter;

    /**
     * Starts true, so a first result that arrives before any gesture replaces the list; refresh is
     * the only place that changes it.
     */
    private boolean isDownToRefresh = true;
    private View contentView;

    @Override
    protected View onCreateView() {
        // All views are looked up on this inflated root, so the fields are set only once
        // onCreateView has run.
        View view = LayoutInflater.from(requireContext()).inflate(getLayoutId(), null);

        refreshLayout = view.findViewById(R.id.refreshLayout);
        recyclerView = view.findViewById(R.id.recyclerView);

        // Unlike the activity, the adapter is created right away here. getAdapter finds it already
        // set, so bindAdapter runs once even if the view is created again.
        if (adapter == null) {
            adapter = bindAdapter();
        }

        recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);

        recyclerView.addItemDecoration(getItemDecoration(requireContext()));

        recyclerView.setLayoutManager(getLayoutManager());

        recyclerView.setAdapter(adapter);

        //上啦加载/下拉刷新
        refreshLayout.setOnRefreshListener(refreshLayout -> refresh(true));
        // Pull-down passes true and pull-up passes false; each stores the direction before asking
        // the presenter for data.
        refreshLayout.setOnLoadMoreListener(refreshLayout -> refresh(false));

        //空View
        mEmptyView = view.findViewById(R.id.emptyView);
        contentView = view.findViewById(R.id.contentView);
        mEmptyView.setResetLoadClick(this::repeat);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after onCreateView has assigned every view field, so overrides can use them and the
        // adapter.
        initView(view);
    }

    public abstract int getLayoutId();

    protected void initView(View view) {

    }

    /**
     * 绑定RecyclerViewAdapter
     *
     * @return 绑定RecyclerViewAdapter
     */
    protected abstract BaseQuickAdapter<M, BaseViewHolder> bindAdapter();

    public final BaseQuickAdapter<M, BaseViewHolder> getAdapter() {
        if (adapter == null) {
            adapter = bindAdapter();
        }
        return adapter;
    }

    /**
     * Public and final, so other code can start a load in a chosen direction. It always passes
     * true to the presenter, and only the stored field differs.
     */
    public final void refresh(boolean isDownToRefresh) {
        this.isDownToRefresh = isDownToRefresh;
        getPresenter().refresh(true);
    }

    /**
     * 创建RecyclerView的布局
     *
     * @return RecyclerView的布局
     */
    protected RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManager(requireContext());
    }

    /**
     * 创建RecyclerView的item装饰
     *
     * @return RecyclerView的item装饰
     */
    public RecyclerView.ItemDecoration getItemDecoration(Context context) {
        return SpacesItemDecoration.createVertical(requireContext());
    }

    @Override
    public void showLoadingView() {
        // Each state method toggles contentView and mEmptyView together, so only one of them is
        // shown.
        contentView.setVisibility(View.GONE);
        mEmptyView.setVisibility(View.VISIBLE);
        mEmptyView.showLoadingView();
    }

    @Override
    public void showErrorView() {
        contentView.setVisibility(View.GONE);
        mEmptyView.setVisibility(View.VISIBLE);
        mEmptyView.showErrorView();
    }

    @Override
    public void showContentView() {
        mEmptyView.setVisibility(View.GONE);
        contentView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showEmptyView() {
        contentView.setVisibility(View.GONE);
        mEmptyView.setVisibility(View.VISIBLE);
        mEmptyView.showEmptyView();
    }

    @Override
    public boolean isDownToRefresh() {
        return isDownToRefresh;
    }

    @Override
    public void bindDate(BaseTotalPageEntity<M> data) {
        List<M> content = data.getContent();
        // With 20 rows shown, a pull-down result of 10 leaves 10 rows, while a load-more result of
        // 10 gives 30. The matching animation ends after a 2000 ms delay.
        if (isDownToRefresh) {
            getAdapter().setNewInstance(content);
            refreshLayout.finishRefresh(2000);
        } else {
            getAdapter().addData(content);
            refreshLayout.finishLoadMore(2000);
        }
    }

    @Override
    public void showNoMoreDate() {
        // Nothing in this class clears the no-more-data state once it is set.
        refreshLayout.setNoMoreData(true);
    }

    @Override
    public void finishRefreshFailed() {
        // false ends the header or footer animation as failed, chosen by the last gesture's
        // direction.
        if (isDownToRefresh) {
            refreshLayout.finishRefresh(false);
        } else {
            refreshLayout.finishLoadMore(false);
        }
    }

    /**
     * 重试
     */
    private void repeat() {
        // The retry click keeps the stored direction, so its result is handled like the last
        // gesture's.
        getPresenter().refresh(false);
    }
}

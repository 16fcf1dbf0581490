/*
 * Base screen for a paged list: it sets up a refreshable RecyclerView, sends pull-down and pull-up
 * gestures to the presenter, and implements the view callbacks that switch between the list and a
 * loading, error or empty state. Subclasses supply a layout with views whose ids are
 * refreshLayout, recyclerView, emptyView and contentView, plus the adapter through bindAdapter.
 * The isDownToRefresh flag is set when a gesture starts. When data or a failure comes back, it
 * decides whether the list is replaced or appended and which animation is ended.
 */
package com.selbelia.logistics.mvp.base.refresh.activtiy;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.selbelia.logistics.R;
import com.selbelia.logistics.itemdecoration.SpacesItemDecoration;
import com.selbelia.logistics.modules.common.BaseTotalPageEntity;
import com.selbelia.logistics.mvp.base.activity.MvpActivity;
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
public abstract class MvpRefreshActivity<M, V extends MvpRefreshView<M, P>, P extends MvpRefreshPresenter<M, V>> extends MvpActivity<V, P>
        implements MvpRefreshView<M, P> {

    private SmartRefreshLayout refreshLayout;
    private EmptyLoadingView mEmptyView;
    private RecyclerView recyclerView;
    private BaseQuickAdapter<M, BaseViewHolder> adapter;

    /**
     * Starts true, so a result that arrives before any gesture replaces the list instead of
     * appending to it.
     */
    private boolean isDownToRefresh = true;
    private View contentView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        refreshLayout = findViewById(R.id.refreshLayout);
        recyclerView = findViewById(R.id.recyclerView);
        // getAdapter creates the adapter lazily, so bindAdapter runs once here and later
        // getAdapter calls return this same instance.
        recyclerView.setAdapter(getAdapter());
        recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        recyclerView.addItemDecoration(getItemDecoration());
        recyclerView.setLayoutManager(getLayoutManager());

        //上啦加载/下拉刷新
        refreshLayout.setOnRefreshListener(refreshLayout -> refresh(true));
        // Pull-down passes true and pull-up passes false; each records the direction before asking
        // the presenter for data.
        refreshLayout.setOnLoadMoreListener(refreshLayout -> refresh(false));

        //空View
        mEmptyView = findViewById(R.id.emptyView);
        contentView = findViewById(R.id.contentView);
        mEmptyView.setResetLoadClick(this::repeat);

        // Runs after every view field is assigned, so overrides can use the bound views and
        // getAdapter.
        initView();
    }

    public abstract int getLayoutId();

    protected void initView() {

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

    private void refresh(boolean isDownToRefresh) {
        this.isDownToRefresh = isDownToRefresh;
        // The presenter call is the same for both gestures; only the stored field tells them apart
        // when results come back.
        getPresenter().refresh(true);
    }

    /**
     * 创建RecyclerView的布局
     *
     * @return RecyclerView的布局
     */
    protected RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManager(this);
    }

    /**
     * 创建RecyclerView的item装饰
     *
     * @return RecyclerView的item装饰
     */
    public RecyclerView.ItemDecoration getItemDecoration() {
        return SpacesItemDecoration.createVertical(this);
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
        // After a pull-down, page one's items replace the rows; after a pull-up, the new page is
        // appended. The matching header or footer animation then ends after a 2000 ms delay.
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
        // Nothing in this class clears this flag once it is set.
        refreshLayout.setNoMoreData(true);
    }

    @Override
    public void finishRefreshFailed() {
        // Passing false ends the animation as failed, on the header or footer chosen by the last
        // gesture.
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
        // The retry click leaves isDownToRefresh unchanged, so its result is handled like the last
        // gesture's.
        getPresenter().refresh(false);
    }
}

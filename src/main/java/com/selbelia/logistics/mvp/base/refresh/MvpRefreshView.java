package com.selbelia.logistics.mvp.base.refresh;

import com.selbelia.logistics.modules.common.BaseTotalPageEntity;
import com.selbelia.logistics.mvp.base.MvpView;

/**
 * Contract for views that show paged lists.
 */
public interface MvpRefreshView<M,P extends MvpRefreshPresenter> extends MvpView<P> {

    public void showLoadingView();
    public void showEmptyView();
    public void showContentView();
    public void showErrorView();
    /**
     * True when reloading from the first page, false when loading more.
     */
    public boolean isDownToRefresh();
    public void bindDate(BaseTotalPageEntity<M> pageEntity);
    public void showNoMoreDate();
    /**
     * Closes the refresh header or the load-more footer after a failed page.
     */
    public void finishRefreshFailed();
}

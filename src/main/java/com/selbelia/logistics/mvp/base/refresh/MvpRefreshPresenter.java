/*
 * Loads paged lists for a refresh view: each refresh fetches one page from the subclass's
 * observable, binds it to the view and advances the page counter. The first onResume triggers the
 * initial full-screen load, and the view's isDownToRefresh decides whether the counter restarts at
 * page 0.
 */
package com.selbelia.logistics.mvp.base.refresh;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.selbelia.logistics.modules.common.BaseTotalPageEntity;
import com.selbelia.logistics.mvp.base.Presenter;
import com.selbelia.logistics.network.observer.BaseDisposableObserver;

import io.reactivex.Observable;

public abstract class MvpRefreshPresenter<M, V extends MvpRefreshView> extends Presenter<V> {

    private boolean isInit = false;
    /**
     * Next page to request; starts at 0 and counts the pages loaded since the last reset.
     */
    int page = 0;

    public MvpRefreshPresenter(Activity activity) {
        super(activity);
    }

    public MvpRefreshPresenter(Fragment fragment) {
        super(fragment);
    }

    public abstract Observable<BaseTotalPageEntity<M>> getObservable(int page);

    public void refresh(boolean isPullToRefresh) {
        // Only a refresh that is not a pull shows the full loading view.
        if (!isPullToRefresh) {
            getView().showLoadingView();
        }
        if (getView().isDownToRefresh()) {
            page = 0;
        }
        getObservable(page).subscribe(new BaseDisposableObserver<BaseTotalPageEntity<M>, V>(getView()) {
            @Override
            public void onNext(@NonNull BaseTotalPageEntity<M> pageModel) {
                super.onNext(pageModel);
                getView().showContentView();
                // The empty view appears only for an empty first page; an empty later page leaves
                // the current content in place.
                if (getView().isDownToRefresh() && (pageModel.getContent() == null || pageModel.getContent().size() == 0)) {
                    getView().showEmptyView();
                }
                getView().bindDate(pageModel);
                page++;
                // Example: with totalPages 3, the third successful load makes page 3 and shows no
                // more data; with totalPages 0 this happens after the first load.
                if (page >= pageModel.getTotalPages()) {
                    getView().showNoMoreDate();
                }
            }

            @Override
            public boolean showDialog() {
                return false;
            }

            @Override
            public void onError(String msg) {
                super.onError(msg);
               // A failed pull-to-refresh keeps the current content visible; its header or footer
               // closes.
               getView().finishRefreshFailed();
               // Only a load that is not a pull replaces the screen with the error view.
               if(!isPullToRefresh){
                   getView().showErrorView();
               }

            }
        });
    }


    @Override
    public void onResume() {
        super.onResume();
        // The flag limits the automatic load to the first resume; later resumes keep the loaded
        // list.
        if (!isInit) {
            isInit = true;
            refresh(false);
        }

    }
}

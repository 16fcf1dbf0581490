/*
 * Supplies the paged exception-list request to the refresh presenter base class, which calls
 * getObservable with a page number and receives a page of Audit records.
 */
package com.selbelia.logistics.modules.activity.exceptionlist;

import android.app.Activity;

import com.selbelia.logistics.modules.common.BaseTotalPageEntity;
import com.selbelia.logistics.mvp.base.refresh.MvpRefreshPresenter;
import com.selbelia.logistics.network.api.ApiService;

import io.reactivex.Observable;

public class ExceptionListPresenter extends MvpRefreshPresenter<Audit, ExceptionListContact.View> implements ExceptionListContact.Presenter {

    public ExceptionListPresenter(Activity activity) {
        super(activity);
    }

    @Override
    public Observable<BaseTotalPageEntity<Audit>> getObservable(int page) {
        return create(ApiService.class).exceptionList(page);
    }

}

/*
 * Builds the paged data source for the paper list by chaining two API calls: bill types first,
 * then the requested page of papers.
 */
package com.selbelia.logistics.modules.activity.paperlist;

import android.app.Activity;

import com.selbelia.logistics.modules.activity.paperappend.BillType;
import com.selbelia.logistics.modules.common.BaseTotalPageEntity;
import com.selbelia.logistics.mvp.base.refresh.MvpRefreshPresenter;
import com.selbelia.logistics.network.api.ApiService;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import java.util.List;

public class PaperListPresenter extends MvpRefreshPresenter<Paper, PaperListContact.View> implements PaperListContact.Presenter {
    private ApiService apiService = create(ApiService.class);

    public PaperListPresenter(Activity context) {
        super(context);
    }

    @Override
    public Observable<BaseTotalPageEntity<Paper>> getObservable(int page) {
        // flatMap starts the paper request only after the bill types arrive, and setBillTypes runs
        // before any page item is emitted, so type names resolve against fresh data. If the bill
        // type call fails, no page is requested and the error passes down the stream.
        Observable<BaseTotalPageEntity<Paper>> papers = apiService.getPaperTypes().flatMap((Function<List<BillType>, ObservableSource<BaseTotalPageEntity<Paper>>>) billTypeList -> {
            getView().setBillTypes(billTypeList);
            ApiService apiService = create(ApiService.class);
            return apiService.getPapers(page);
        });
        return papers;
    }
}

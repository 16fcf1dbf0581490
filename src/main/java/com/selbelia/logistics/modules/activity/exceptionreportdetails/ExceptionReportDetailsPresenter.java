/*
 * Loads one exception report's details and hands them to the view. Loading starts in onResume, so
 * the screen fetches again each time it returns to the foreground.
 */
package com.selbelia.logistics.modules.activity.exceptionreportdetails;

import android.app.Activity;

import com.selbelia.logistics.mvp.base.Presenter;
import com.selbelia.logistics.network.api.ApiService;
import com.selbelia.logistics.network.observer.BaseDisposableObserver;

public class ExceptionReportDetailsPresenter extends Presenter<ExceptionReportDetailsContract.View> implements ExceptionReportDetailsContract.Presenter {

    public ExceptionReportDetailsPresenter(Activity activity) {
        super(activity);
    }

    @Override
    public void getExceptionDetails() {
        // The id is read from the view at call time. BaseDisposableObserver is given the view, and
        // its own onNext runs before bindDate.
        create(ApiService.class).getExceptionDetails(getView().getExceptionId())
                                .subscribe(new BaseDisposableObserver<ExceptionDetails, ExceptionReportDetailsContract.View>(getView()) {
                                    @Override
                                    public void onNext(ExceptionDetails exceptionDetails) {
                                        super.onNext(exceptionDetails);
                                        // The qualified this reaches the presenter's getView from
                                        // inside the anonymous observer, not the observer's own
                                        // members.
                                        ExceptionReportDetailsPresenter.this.getView().bindDate(exceptionDetails);
                                    }
                                });
    }

    @Override
    public void onResume() {
        super.onResume();
        getExceptionDetails();
    }
}

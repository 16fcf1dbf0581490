/*
 * Builds the request that an exception report is sent with, for the upload base class
 * MvpUploadPresenter. It first fetches driver info, then posts the report with the view's order
 * id, type and content, plus the photo value derived from the given files.
 */
package com.selbelia.logistics.modules.activity.exceptionreport;

import android.app.Activity;

import com.selbelia.logistics.modules.activity.person.DriverInfo;
import com.selbelia.logistics.modules.common.activity.multipleimageselector.MvpUploadPresenter;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import java.util.List;

public class ExceptionReportPresenter extends MvpUploadPresenter<String, ExceptionReportContact.View> implements ExceptionReportContact.Presenter {

    public ExceptionReportPresenter(Activity activity) {
        super(activity);
    }

    @Override
    public Observable<String> getObservable(List<String> files) {
        // flatMap sequences the report call after driverInfo emits. If driverInfo fails,
        // reportException is never subscribed. The view getters are read only at that point, not
        // when the chain is built.
        return getApiService().driverInfo().flatMap((Function<DriverInfo, ObservableSource<String>>) driverInfo ->
                getApiService().reportException(getView().getOrderId(), getView().getAppealType(), getView().getContent(), getPhotos(files))
        );
    }

    @Override
    public boolean isAddWatermark() {
        return true;
    }

}

/*
 * Presenter that turns the complaint screen's photos and form values into one mileage complaint
 * request.
 */
package com.selbelia.logistics.modules.activity.complaintreport;

import android.app.Activity;

import com.selbelia.logistics.modules.common.activity.multipleimageselector.MvpUploadPresenter;
import com.selbelia.logistics.network.api.ApiService;

import io.reactivex.Observable;

import java.util.List;

public class ComplaintReportPresenter extends MvpUploadPresenter<String, ComplaintReportContact.View>
    implements ComplaintReportContact.Presenter<String> {
    private ApiService apiService;


    public ComplaintReportPresenter(Activity context) {
        super(context);
    }

    /**
     * Reads the three form values from the view at call time, pairs them with getPhotos(photos)
     * and returns the mileageComplaint request as an Observable for its caller to subscribe to.
     */
    @Override
    public Observable<String> getObservable(List<String> photos) {
        String complaintRange = getView().getComplaintsRange();
        String orderId = getView().getOrderId();
        String settlement = getView().getSettlement();
        return getApiService().mileageComplaint(orderId, complaintRange, getPhotos(photos), settlement);
    }


}

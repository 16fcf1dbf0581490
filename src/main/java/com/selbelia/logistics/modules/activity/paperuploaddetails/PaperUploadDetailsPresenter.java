/*
 * Loads the data for the paper upload details screen every time the screen resumes. It requests
 * the bill types and then the order's bill details through ApiService, and pushes both into the
 * view.
 */
package com.selbelia.logistics.modules.activity.paperuploaddetails;

import android.app.Activity;

import com.selbelia.logistics.mvp.base.Presenter;
import com.selbelia.logistics.network.api.ApiService;
import com.selbelia.logistics.network.observer.BaseDisposableObserver;

public class PaperUploadDetailsPresenter extends Presenter<PaperUploadDetailsContact.View> implements PaperUploadDetailsContact.Presenter {
    private ApiService apiService;
    public PaperUploadDetailsPresenter(Activity activity) {
        super(activity);
        apiService = create(ApiService.class);
    }

    @Override
    public void onResume() {
        super.onResume();
        getBillTypes();
    }

    // Loads the bill types first, then the bill details of the order
    @Override
    public void getBillTypes() {
        apiService.getPaperTypes().flatMap(billTypes -> {
            // The order id is read and the types are handed to the view before the details request
            // starts, so getName can resolve type ids when rows bind.
            String orderId = getView().getOrderId();
            getView().setBillTypes(billTypes);
            return apiService.getBillDetails(orderId);
        }).subscribe(new BaseDisposableObserver<BillDetails, PaperUploadDetailsContact.View>(getView()){
            @Override
            public void onNext(BillDetails billDetails)
            {
                super.onNext(billDetails);
                PaperUploadDetailsPresenter.this.getView().setBillDetails(billDetails);
            }
        });
    }
}

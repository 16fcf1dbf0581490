/*
 * Loads a mileage complaint each time the screen resumes. onResume calls getMileage, which asks
 * the view for the id and subscribes to the argue-info API. Each emitted complaint is then handed
 * to the view's setMileage.
 */
package com.selbelia.logistics.modules.activity.mileagecomplaintdetails;

import android.app.Activity;

import com.selbelia.logistics.mvp.base.Presenter;
import com.selbelia.logistics.network.api.ApiService;
import com.selbelia.logistics.network.observer.BaseDisposableObserver;

public class MileageComplaintDetailsPresenter extends Presenter<MileageComplaintDetailsContact.View> implements MileageComplaintDetailsContact.Presenter {
    
    private ApiService apiService = create(ApiService.class);
    
    public MileageComplaintDetailsPresenter(Activity activity) {
        super(activity);
    }
    
    @Override
    public void getMileage() {
        String id = getView().getMileageId();
        // No schedulers are set here, so the threads used for the call and its delivery are
        // whatever getArgueInfo already arranges.
        apiService.getArgueInfo(id).subscribe(new BaseDisposableObserver<MileageComplaint, MileageComplaintDetailsContact.View>(getView()) {
            @Override
            public void onNext(MileageComplaint complaint) {
                // super.onNext runs before the view update, so the base observer's handling
                // happens first.
                super.onNext(complaint);
                MileageComplaintDetailsPresenter.this.getView().setMileage(complaint);
            }
        });
    }
    
    @Override
    public void onResume() {
        super.onResume();
        
        // Because the fetch runs on every resume, the details are refreshed after the user returns
        // from another screen.
        getMileage();
    }
}

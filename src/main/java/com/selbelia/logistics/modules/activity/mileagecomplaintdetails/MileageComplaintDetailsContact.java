/*
 * Declares a view that supplies the complaint id and receives the loaded record, and a presenter
 * with one fetch call.
 */
package com.selbelia.logistics.modules.activity.mileagecomplaintdetails;

import com.selbelia.logistics.mvp.base.MvpView;

public interface MileageComplaintDetailsContact {
    
    interface View extends MvpView<MileageComplaintDetailsPresenter> {
        
        String getMileageId();
        
        void setMileage(MileageComplaint complaint);
    }
    
    interface Presenter {
        
        void getMileage();
    }
}

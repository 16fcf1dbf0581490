/*
 * Ties the complaint list view to the refresh-view contract for Mileage items; neither interface
 * adds methods.
 */
package com.selbelia.logistics.modules.activity.mileagecomplaintlist;

import com.selbelia.logistics.mvp.base.refresh.MvpRefreshView;

public class MileageComplaintListContract {
    
    interface View extends MvpRefreshView<Mileage, MileageComplaintListPresenter> {
    }
    
    interface Presenter {
    }
    
}

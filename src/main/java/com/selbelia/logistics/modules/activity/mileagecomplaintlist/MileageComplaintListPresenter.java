/*
 * Feeds the refresh presenter base with pages of mileage complaints. getObservable passes the page
 * number to the complaint list API.
 */
package com.selbelia.logistics.modules.activity.mileagecomplaintlist;

import android.app.Activity;

import com.selbelia.logistics.modules.common.BaseTotalPageEntity;
import com.selbelia.logistics.mvp.base.refresh.MvpRefreshPresenter;
import com.selbelia.logistics.network.api.ApiService;

import io.reactivex.Observable;

public class MileageComplaintListPresenter extends MvpRefreshPresenter<Mileage, MileageComplaintListContract.View> implements MileageComplaintListContract.Presenter {
    
    public MileageComplaintListPresenter(Activity activity) {
        super(activity);
    }
    
    @Override
    public Observable<BaseTotalPageEntity<Mileage>> getObservable(int page) {
        // Unlike MessagePresenter, this creates the API proxy on every page request instead of
        // keeping it in a field.
        return create(ApiService.class).mileageComplaintList(page);
    }
}

/*
 * Passes live location updates from the binder callback to the order screen through the
 * presenter's current view.
 */
package com.selbelia.logistics.modules.activity.navigation.callback;

import android.content.Context;
import android.os.RemoteException;

import com.selbelia.location.LocationReportCallBack;
import com.selbelia.logistics.modules.activity.order.OrderContract;
import com.selbelia.logistics.modules.activity.order.OrderPresenter;

/**
 * 实时位置
 */
public class LocationCallBack extends LocationReportCallBack.Stub {

    private Context context;
    private OrderPresenter presenter;

    public LocationCallBack(Context context,OrderPresenter presenter){
        this.presenter = presenter;
        this.context = context;
    }
    private final OrderPresenter getPresenter(){
        return presenter;
    }

    @Override
    public void locationChanged(double latitude, double longitude) throws RemoteException {
        // The view is looked up on every update, so updates that arrive while no view is attached
        // are dropped; a view that does not implement OrderContract.View would throw here.
        OrderContract.View base = (OrderContract.View) getPresenter().getView();
        if(base != null){
            base.locationChanged(latitude,longitude);
        }
    }
}

/*
 * Routes distance-pen callbacks to the order presenter: clock-in, confirm and scan events become
 * presenter calls, while the confirm-button request goes straight to the presenter's view.
 * Navigation stays with the final handler inherited from the base class.
 */
package com.selbelia.logistics.modules.activity.navigation.callback.impl;

import android.content.Context;

import com.selbelia.logistics.modules.activity.navigation.callback.ADistanceCallBack;
import com.selbelia.logistics.modules.activity.order.OrderContract;
import com.selbelia.logistics.modules.activity.order.OrderPresenter;

public class DistanceCallBack extends ADistanceCallBack {
    private OrderPresenter presenter;

    public DistanceCallBack(Context context,OrderPresenter presenter) {
        super(context);
        this.presenter = presenter;
    }
    private final OrderPresenter getPresenter(){
        return presenter;
    }
    @Override
    public void admissionClock(String gid, double lat, double lon) {
        getPresenter().admissionClock(gid,lat,lon);
    }

    @Override
    public void artificialClock(double lat, double lon) {
        getPresenter().artificialClock(lat,lon);
    }

    @Override
    public void confirmTo(double lat, double lon) {
        getPresenter().confirmTo(lat,lon);
    }

    @Override
    public void showConfirmButton() {
        // Unlike the other handlers, this one talks to the view, and it skips the call when no
        // view is attached.
        OrderContract.View base = (OrderContract.View) presenter.getView();
        if (base != null) {
            base.showConfirmButton();
        }
    }

    @Override
    public void sweepCodeByCar(double lat, double lon, String serialNumber) {
        // The scan-by-car event is passed on as scanPick, with the coordinates and serial number
        // unchanged.
        getPresenter().scanPick(lat,lon,serialNumber);

    }
}

/*
 * Presenter for the order list screen; it adds no behaviour and only hands its activity to the
 * base Presenter.
 */
package com.selbelia.logistics.modules.activity.orderlist;

import android.app.Activity;

import com.selbelia.logistics.mvp.base.Presenter;

public class OrderListPresenter extends Presenter<OrderListContract.View> implements OrderListContract.Presenter {
    public OrderListPresenter(Activity activity) {
        super(activity);
    }
}

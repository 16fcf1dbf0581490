/*
 * Pairs an empty view contract and presenter contract for the order list screen.
 */
package com.selbelia.logistics.modules.activity.orderlist;

import com.selbelia.logistics.mvp.base.MvpView;

public interface OrderListContract {
    interface View extends MvpView<OrderListPresenter> {

    }

    interface Presenter {

    }
}

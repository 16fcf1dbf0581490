/*
 * Contract between the order list fragment and its presenter: the presenter runs order actions,
 * while the view supplies its status filter and selected order id and receives success callbacks
 * carrying the row position.
 */
package com.selbelia.logistics.modules.fragment.orderlist;

import com.selbelia.logistics.mvp.base.refresh.MvpRefreshView;

public interface OrderStatusListContact {
    interface Presenter {
        void scanPick(String data, int position);

        void confirmTheOrder(int order_id, int position);

        void admissionClock();

        void confirmTo(int position);
    }

    interface View extends MvpRefreshView<Order, OrderStatusListPresenter> {
        int getStatus();

        String getOrderId();


        void updateReceiverOrderSuccessful(int position);

        void scanPickSuccessful(int position);
    }
}

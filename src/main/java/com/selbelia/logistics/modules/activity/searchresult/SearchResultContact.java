/*
 * Defines what the search-result screen and its presenter exchange: the view supplies the search
 * text and the selected order, and the presenter confirms orders and submits scan-to-pick codes.
 */
package com.selbelia.logistics.modules.activity.searchresult;

import com.selbelia.logistics.modules.fragment.orderlist.Order;
import com.selbelia.logistics.mvp.base.refresh.MvpRefreshView;

public interface SearchResultContact {

    interface View extends MvpRefreshView<Order, SearchResultPresenter> {

        String getOrderNumber();

        /**
         * Returns the order last picked by a row button, or null if no button has been tapped yet.
         */
        String getOrderId();
    }

    interface Presenter {
        void scanPick(String QRCodeResult);

        void confirmTheOrder(int position);
    }
}

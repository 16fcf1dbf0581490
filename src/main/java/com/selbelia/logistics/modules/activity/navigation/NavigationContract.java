/*
 * Adds a notification flag to the order screen's view contract, and an in-transit position report,
 * longitude first, to its presenter contract.
 */
package com.selbelia.logistics.modules.activity.navigation;

import com.selbelia.logistics.modules.activity.order.OrderContract;

public interface NavigationContract {
    interface View extends OrderContract.View<NavigationPresenter> {
        boolean isFromNotification();
    }

    interface Presenter extends OrderContract.Presenter {
        void inTransit(String driverId, Double lon, Double lat);
    }
}

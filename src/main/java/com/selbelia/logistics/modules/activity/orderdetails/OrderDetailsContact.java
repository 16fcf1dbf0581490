/*
 * Narrows the order contract to the order-details screen, fixing its view to
 * OrderDetailsPresenter.
 */
package com.selbelia.logistics.modules.activity.orderdetails;

import com.selbelia.logistics.modules.activity.order.OrderContract;

public class OrderDetailsContact {

  public interface View extends OrderContract.View<OrderDetailsPresenter> {
  }

  public interface Presenter extends OrderContract.Presenter {
  }
}

/*
 * Loads an order's details, then its fences, then its routes as one chained request, pushing each
 * result to the view as it arrives. The chain runs on every resume. The parent presenter's actions
 * also run it again after most successful steps.
 */
package com.selbelia.logistics.modules.activity.orderdetails;

import android.app.Activity;

import com.selbelia.logistics.modules.activity.navigation.Route;
import com.selbelia.logistics.modules.activity.order.OrderPresenter;
import com.selbelia.logistics.network.api.ApiService;
import com.selbelia.logistics.network.observer.BaseDisposableObserver;

import java.util.List;

public class OrderDetailsPresenter extends OrderPresenter<OrderDetailsContact.View> implements OrderDetailsContact.Presenter {

  /**
   * A separate service instance from the private one in OrderPresenter.
   */
  private ApiService apiService = create(ApiService.class);

  public OrderDetailsPresenter(Activity activity) {
    super(activity);
  }

  // 订单详情
  @Override
  public void getOrderDetails() {
    final String orderId = getView().getOrderId();
    apiService.getOrderDetails(orderId).flatMap(order -> {
      getView().bind(order);
      // Fences are fetched by the id inside the returned order, not by the id read from the view.
      return apiService.getOrderGidInfo(order.getOrderId());

    }).flatMap(fences -> {
      getView().applyGid(fences);
      String orderNumber = getView().getOrderNumber();
      return apiService.getPlantList(orderNumber);

    }).subscribe(new BaseDisposableObserver<List<Route>, OrderDetailsContact.View>(getView()) {
          @Override
          public void onNext(List<Route> routes) {
            super.onNext(routes);
            // setNoOrder(true) is reached only once all three requests have succeeded.
            getView().setNoOrder(true);
            getView().applyRoutes(routes);
          }

          @Override
          public void onError(String message) {
            super.onError(message);
            getView().setNoOrder(false);
          }
        });
  }

  @Override
  public void onResume() {
    super.onResume();
    getOrderDetails();
  }

}

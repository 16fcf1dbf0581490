/*
 * Loads the order for the navigation screen and reports in-transit positions. Both run ApiService
 * calls on the io scheduler and deliver results on the main thread. getOrderDetails chains three
 * requests (the order, its gid info, then the plant routes) and feeds each result to the view
 * before the next request starts. onResume runs this chain again each time.
 */
package com.selbelia.logistics.modules.activity.navigation;

import android.app.Activity;
import android.text.TextUtils;

import com.selbelia.logistics.modules.activity.order.OrderPresenter;
import com.selbelia.logistics.network.api.ApiService;
import com.selbelia.logistics.network.observer.BaseDisposableObserver;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class NavigationPresenter extends OrderPresenter<NavigationContract.View> implements NavigationContract.Presenter {
    private static final String TAG = "NavigationPresenter";
    private ApiService apiService = create(ApiService.class);

    public NavigationPresenter(Activity activity) {
        super(activity);
    }

    @Override
    public void getOrderDetails() {
        String orderId = getView().getInitOrderId();
        boolean isEmpty = TextUtils.isEmpty(orderId);
        Observable<OrderDetails> observable;
        if (isEmpty) {
            observable = apiService.getCurrentOrder();
        } else {
            observable = apiService.getOrderDetails(orderId);
        }

        // Both flatMap mappers run on the io thread, so bind and applyGid are called there. The
        // order number for getPlantList is read from the view only after bind and applyGid have
        // run.
        observable.flatMap(orderDetails -> {
            getView().bind(orderDetails);
            return apiService.getOrderGidInfo(orderDetails.getOrderId());
        }).flatMap(gidInfoBeans -> {
            getView().applyGid(gidInfoBeans);
            String orderNumber = getView().getOrderNumber();
            return apiService.getPlantList(orderNumber);
        }).subscribeOn(
                Schedulers.io()
        ).observeOn(
                AndroidSchedulers.mainThread()
        ).subscribe(new BaseDisposableObserver<List<Route>, NavigationContract.View>(getView()) {
            @Override
            public void onNext(List<Route> routes) {
                super.onNext(routes);
                getView().setNoOrder(true);
                getView().applyRoutes(routes);
            }

            @Override
            public void onError(String msg) {
                super.onError(msg);
                getView().setNoOrder(false);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        getView().isFromNotification();
        getOrderDetails();
    }

    @Override
    public void inTransit(String driverId, Double lon, Double lat) {
        // Sends the view's order id with the position, then shows either the returned string or
        // the error message as a short message.
        apiService.inTransit(getView().getOrderId(), lon, lat)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseDisposableObserver<String, NavigationContract.View>(getView()) {
                    @Override
                    public void onNext(String s) {
                        super.onNext(s);
                        getView().showShortMessage(s);
                    }

                    @Override
                    public void onError(String msg) {
                        super.onError(msg);
                        getView().showShortMessage(msg);
                    }
                });
    }
}

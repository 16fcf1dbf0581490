/*
 * Loads pages of orders for the view's status tab and performs the row actions that need the
 * server. Confirming an order is a single request. Scan-to-pick first stores the QR text and row
 * position and starts location, then sends its request from the location callback once a fix
 * arrives. The presenter's lifecycle callbacks drive the location helper, passing start, stop,
 * pause, resume and destroy through to it.
 */
package com.selbelia.logistics.modules.fragment.orderlist;

import androidx.fragment.app.Fragment;

import com.amap.api.location.AMapLocation;
import com.selbelia.logistics.modules.common.BaseTotalPageEntity;
import com.selbelia.logistics.mvp.base.refresh.MvpRefreshPresenter;
import com.selbelia.logistics.network.api.ApiService;
import com.selbelia.logistics.network.observer.BaseDisposableObserver;
import com.selbelia.logistics.utils.location.SANYMapLocation;
import com.selbelia.logistics.utils.location.listener.SANYMapLocationListener;

import io.reactivex.Observable;

public class OrderStatusListPresenter extends MvpRefreshPresenter<Order, OrderStatusListContact.View> implements OrderStatusListContact.Presenter, SANYMapLocationListener {
    private final ApiService apiService = create(ApiService.class);
    /**
     * QR text saved by scanPick and read in onLocationChanged; pendingAction marks that a scan is
     * waiting for a fix, with -1 meaning nothing is pending.
     */
    private String QRCodeResult = "";
    private int pendingAction = -1;
    private int SCAN_QR_CODE = 1;
    private int position = 0;
    /**
     * Location client that reports its fixes to onLocationChanged on this presenter.
     */
    private SANYMapLocation sanyMapLocation = new SANYMapLocation(OrderStatusListPresenter.this.getContext(), this);

    public OrderStatusListPresenter(Fragment mvp) {
        super(mvp);
    }

    @Override
    public Observable<BaseTotalPageEntity<Order>> getObservable(int page) {
        // Requests the given page, filtered by the status tab the view was created with.
        return apiService.getOrderList(getView().getStatus(), page, null, 5);
    }

    /**
     * 扫码接车
     *
     * @param data 二维码数据
     */
    @Override
    public void scanPick(String data, int position) {
        QRCodeResult = data;
        pendingAction = SCAN_QR_CODE;
        this.position = position;
        // Submission waits for the location callback, because the scan request carries the
        // coordinates.
        sanyMapLocation.onStatLocation();
    }

    /**
     * 确认接单
     *
     * @param order_id 订单id
     * @param position position 接单后更新界面的状态
     */
    @Override
    public void confirmTheOrder(int order_id, int position) {
        apiService.confirmTheOrder(String.valueOf(order_id))
                .subscribe(new BaseDisposableObserver<String, OrderStatusListContact.View>(getView()) {
                    @Override
                    public void onNext(String s) {
                        super.onNext(s);
                        // The position given to this call is captured by the observer and is the
                        // row the view updates.
                        OrderStatusListPresenter.this.getView().updateReceiverOrderSuccessful(position);
                    }
                });
    }

    /**
     * 入场打卡
     */
    @Override
    public void admissionClock() {
        Double lng = 0.0;
        Double lat = 0.0;
        String orderId = getView().getOrderId();
    }

    @Override
    public void confirmTo(int position) {
        Double lng = 0.0;
        Double lat = 0.0;

    }

    /**
     * 定位回调：扫码接车时携带经纬度提交
     *
     * @param aMapLocation 定位结果
     */
    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        if (aMapLocation != null) {
            // Error code 0 means a successful fix; with any other code nothing is sent and
            // location is not stopped here.
            if (aMapLocation.getErrorCode() == 0) {
                //定位成功回调信息，设置相关消息
                double lat = aMapLocation.getLatitude();// 获取纬度
                double lon = aMapLocation.getLongitude();// 获取经度
                // Stopping after the first good fix keeps one scan from sending repeated requests.
                sanyMapLocation.onStopLocation();
                //扫码接车
                if (pendingAction == SCAN_QR_CODE) {
                    // The id is read from the view at fix time, so it is the id of the row last
                    // tapped in the fragment.
                    String id = getView().getOrderId();
                    apiService.scanPick(lat, lon, id, QRCodeResult)
                            .subscribe(new BaseDisposableObserver<String, OrderStatusListContact.View>(getView()) {
                                @Override
                                public void onNext(String s) {
                                    super.onNext(s);
                                    // Reset only on success. After a failed request,
                                    // pendingAction stays at SCAN_QR_CODE.
                                    pendingAction = -1;
                                    // position is read from the field when the response arrives,
                                    // so it reflects the latest scanPick call.
                                    OrderStatusListPresenter.this.getView().scanPickSuccessful(position);
                                }
                            });
                    return;
                }

            }
        }

    }

    @Override
    public void onStart() {
        super.onStart();
        // Each lifecycle callback runs the base handling and then passes the event through to the
        // location helper.
        sanyMapLocation.onStart();

    }

    @Override
    public void onStop() {
        super.onStop();
        sanyMapLocation.onStop();
    }

    @Override
    public void onPause() {
        super.onPause();
        sanyMapLocation.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        sanyMapLocation.onResume();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Sets the location helper's duration to 1000 when the presenter is created.
        sanyMapLocation.setDuration(1000);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        sanyMapLocation.onDestroy();
    }
}

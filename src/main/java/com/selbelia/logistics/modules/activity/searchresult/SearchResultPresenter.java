/*
 * Feeds order search results to the refresh list and runs two order actions. Confirm is sent
 * straight away. Scan-to-pick stores the QR text, marks a pending action, starts location, and
 * sends the pick request on the first successful fix. The location client follows the presenter's
 * lifecycle callbacks.
 */
package com.selbelia.logistics.modules.activity.searchresult;

import android.app.Activity;

import com.amap.api.location.AMapLocation;
import com.selbelia.logistics.modules.common.BaseTotalPageEntity;
import com.selbelia.logistics.modules.fragment.orderlist.Order;
import com.selbelia.logistics.mvp.base.refresh.MvpRefreshPresenter;
import com.selbelia.logistics.network.api.ApiService;
import com.selbelia.logistics.network.observer.BaseDisposableObserver;
import com.selbelia.logistics.utils.location.SANYMapLocation;
import com.selbelia.logistics.utils.location.listener.SANYMapLocationListener;

import io.reactivex.Observable;

public class SearchResultPresenter extends MvpRefreshPresenter<Order, SearchResultContact.View> implements SearchResultContact.Presenter, SANYMapLocationListener {

    private String QRCodeResult = ""; // 扫码提货的二维码结果
    /**
     * -1 means nothing is waiting. scanPick sets SCAN_QR_CODE here, and the next successful fix
     * reads and clears it.
     */
    private int pendingAction = -1;

    private int SCAN_QR_CODE = 1; // 扫码提货

    private int CONFIRM_RECEIVER_ORDER = 2; // 接单


    private ApiService apiService = create(ApiService.class);

    /**
     * Created at field initialisation, with this presenter as the listener that receives each fix.
     */
    private SANYMapLocation sanyMapLocation = new SANYMapLocation(getContext(), this);

    public SearchResultPresenter(Activity activity) {
        super(activity);
    }

    @Override
    public Observable<BaseTotalPageEntity<Order>> getObservable(int currentPage) {
        String orderNumber = getView().getOrderNumber();
        // The view's search text is sent with the page number the base class asks for.
        return apiService.getOrderList(-1, currentPage, orderNumber, 5);
    }

    @Override
    public void scanPick(String QRCodeResult) {
        // Nothing is uploaded yet; the code is kept until onLocationChanged gets a valid fix.
        this.QRCodeResult = QRCodeResult;
        this.pendingAction = SCAN_QR_CODE;
        sanyMapLocation.onStatLocation();
    }

    @Override
    public void confirmTheOrder(int position) {
        // position is ignored; the order comes from the view's last tapped row.
        apiService.confirmTheOrder(getView().getOrderId()).subscribe(new BaseDisposableObserver<String, SearchResultContact.View>(getView()) {
            @Override
            public void onNext(String s) {
                super.onNext(s);

            }
        });
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // A null fix or a non-zero error code is ignored, and location keeps running until a good
        // fix arrives.
        if (aMapLocation != null) {
            if (aMapLocation.getErrorCode() == 0) {
                int locationType = aMapLocation.getLocationType();
                double latitude = aMapLocation.getLatitude();//纬度
                double longitude = aMapLocation.getLongitude();//经度
                sanyMapLocation.onStopLocation();
                // Read and clear before sending so later fixes cannot send it again. Failed fixes
                // leave pendingAction set and keep waiting.
                int code = pendingAction;
                pendingAction = -1;

                if (code == SCAN_QR_CODE) {
                    // The order id is read when the fix arrives, not when the code was scanned, so
                    // it follows whichever row was tapped last.
                    String orderId = getView().getOrderId();
                    apiService.scanPick(latitude, longitude, orderId, QRCodeResult).subscribe(new BaseDisposableObserver<String, SearchResultContact.View>(getView()) {
                        @Override
                        public void onNext(String s) {
                            super.onNext(s);
                        }
                    });
                }
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Each lifecycle call runs the base first, then forwards to the location client.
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
       // The update interval is set at create time, before any scanPick starts location.
       sanyMapLocation.setDuration(1000);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the location client together with the presenter.
        sanyMapLocation.onDestroy();
    }
}

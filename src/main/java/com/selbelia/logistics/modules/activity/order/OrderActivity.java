/*
 * Base activity for order screens. In onCreate it binds a distance service, a location-report
 * service and a geofence service. It registers callbacks once a connection comes up and
 * unregisters them in onDestroy. Order data arrives in order: bind(OrderDetails), then applyGid
 * for fences, then applyRoutes, which hands details, fences and routes to the subclass's abstract
 * bind. Clock-in, scan and confirm actions pass through checkStart or checkEnd, which open a
 * certificate upload dialog when a mileage certificate is missing. mapIdIndex tracks the position
 * in the order's map id list; it is restored in bind and saved in onPause.
 */
package com.selbelia.logistics.modules.activity.order;

import android.app.Service;
import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.text.TextUtils;

import com.luck.picture.lib.entity.LocalMedia;
import com.selbelia.distance.DistancePen;
import com.selbelia.fence.GeoFenceReport;
import com.selbelia.fence.GeoPoint;
import com.selbelia.location.LocationReport;
import com.selbelia.logistics.helper.HelperUtil;
import com.selbelia.logistics.model.index.OrderInfo;
import com.selbelia.logistics.modules.activity.navigation.Fence;
import com.selbelia.logistics.modules.activity.navigation.FenceUtils;
import com.selbelia.logistics.modules.activity.navigation.OrderCallBack;
import com.selbelia.logistics.modules.activity.navigation.OrderDetails;
import com.selbelia.logistics.modules.activity.navigation.OrderStatus;
import com.selbelia.logistics.modules.activity.navigation.Route;
import com.selbelia.logistics.modules.activity.navigation.callback.LocationCallBack;
import com.selbelia.logistics.modules.activity.navigation.callback.impl.DistanceCallBack;
import com.selbelia.logistics.modules.service.DistancePenService;
import com.selbelia.logistics.modules.service.GeoFenceService;
import com.selbelia.logistics.modules.service.LocationReportService;
import com.selbelia.logistics.modules.service.handler.MusicPlayerService;
import com.selbelia.logistics.mvp.base.activity.MvpActivity;
import com.selbelia.logistics.utils.DialogUtil;
import com.selbelia.logistics.utils.IntentUtils;
import com.selbelia.logistics.utils.SharedPreferencesUtils;
import com.selbelia.logistics.widget.CertificateDialog;

import java.util.ArrayList;
import java.util.List;

public abstract class OrderActivity<V extends OrderContract.View<P>, P extends OrderPresenter<V>> extends MvpActivity<V, P> implements OrderContract.View<P>, OrderCallBack {

    /**
     * At most one is on screen at a time, enforced in postCertificate. It is dismissed after a
     * successful upload and in onDestroy.
     */
    private CertificateDialog certificateDialog;
    /**
     * Null until the distance service connects and again after it disconnects. Most callers check
     * for null before use.
     */
    private DistancePen distancePen;
    private DistanceCallBack distancePenCallBack;
    private GeoFenceReport geoFenceReport;
    private LocationCallBack locationCallBack;
    private LocationReport locationReport;
    private OrderDetails orderDetails;
    /**
     * Replaced wholesale by applyGid. Type 2 is treated as the end fence: its address is the end
     * address in gotoHere, and inEndRange and createTargetFence use it. Type 1 is used by
     * autoArtificialClock.
     */
    protected List<Fence> fences = new ArrayList<>();
    /**
     * Filled in step by step by onCreate, bind and applyGid. buildInfo builds from whatever has
     * been set so far.
     */
    private OrderInfo.Builder builder = OrderInfo.builder();
    private List<Route> routes = new ArrayList<>();
    /**
     * Registers distancePenCallBack on connect. onCreate creates that callback before calling
     * bindService, so it is set by the time this runs.
     */
    private ServiceConnection distanceServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            distancePen = DistancePen.Stub.asInterface(service);
            if (distancePen != null) {
                try {
                    distancePen.register(distancePenCallBack);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            try {
                // Any exception is caught because the connection is already gone. The proxy
                // reference is cleared either way.
                distancePen.unregister(distancePenCallBack);
            } catch (Exception e) {
                e.printStackTrace();
            }
            distancePen = null;
        }
    };
    private ServiceConnection locationReportServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // Unlike the distance connection, the proxy is used right after asInterface without a
            // null check.
            locationReport = LocationReport.Stub.asInterface(service);
            try {
                locationReport.register(locationCallBack);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            try {
                locationReport.unregister(locationCallBack);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
            locationReport = null;
        }
    };
    /**
     * Only keeps the proxy. No callback is registered with the geofence service.
     */
    private ServiceConnection geoServiceConnection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            geoFenceReport = GeoFenceReport.Stub.asInterface(iBinder);
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            geoFenceReport = null;
        }
    };
    /**
     * Index into orderDetails.getMpids(). It is loaded per order number in bind, advanced by
     * addMapInIndex and saved in onPause.
     */
    private int mapIdIndex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        builder.orderCallBack(this);
        // Each override checks a certificate before calling super. When the check fails, the event
        // is dropped and the upload dialog is shown instead.
        this.distancePenCallBack = new DistanceCallBack(this, getPresenter()) {
            @Override
            public void admissionClock(String globalId, double wgs84Latitude, double wgs84IntitudeLongitude) {
                if (checkStart("请上传发货出发前里程图片")) {
                    return;
                }
                super.admissionClock(globalId, wgs84Latitude, wgs84IntitudeLongitude);
            }

            @Override
            public void artificialClock(double wgs84Latitude, double wgs84IntitudeLongitude) {
                if (checkStart("请上传发货出发前里程图片")) {
                    return;
                }
                super.artificialClock(wgs84Latitude, wgs84IntitudeLongitude);
            }

            @Override
            public void sweepCodeByCar(double wgs84Latitude, double wgs84IntitudeLongitude, String pcode) {
                // Scanning needs the start certificate only when stowageId is 2. Every other
                // stowage id goes straight to super.
                if (orderDetails != null && orderDetails.getStowageId().intValue() == 2) {
                    if (checkStart("请上传提货出发前里程图片")) {
                        return;
                    }
                }

                super.sweepCodeByCar(wgs84Latitude, wgs84IntitudeLongitude, pcode);
            }

            @Override
            public void confirmTo(double wgs84Latitude, double wgs84IntitudeLongitude) {
                // Confirming arrival needs the end mileage certificate; checkEnd shows the type 2
                // dialog when it is missing.
                if (checkEnd()) {
                    return;
                }
                super.confirmTo(wgs84Latitude, wgs84IntitudeLongitude);
            }
        };

        this.locationCallBack = new LocationCallBack(this, getPresenter());
        // Called after both callbacks exist, so onServiceConnected never registers a null
        // callback.
        bindService();
    }

    @Override
    public void requestCameraPermission() {
        // Same stowage-2 gate as sweepCodeByCar. The camera is requested only once the start
        // certificate is present.
        if (orderDetails != null && orderDetails.getStowageId().intValue() == 2) {
            if (checkStart("请上传提货出发前里程图片")) {
                return;
            }
        }
        super.requestCameraPermission();
    }

    /**
     * 这里保存经过的位置，方便恢复
     */
    @Override
    protected void onPause() {
        super.onPause();
        // Saved under the current order number, so bind can restore the position when the same
        // order is opened again.
        SharedPreferencesUtils.getInstance()
                .saveMapiInIndex(getOrderNumber(), mapIdIndex);
    }

    @Override
    protected void onDestroy() {
        if (certificateDialog != null) {
            certificateDialog.dismiss();
        }
        try {
            // Unregister before unbinding, while the proxies are still usable. A RemoteException
            // skips the remaining unregister call; the services are unbound all the same.
            if (distancePen != null && distancePenCallBack != null) {
                distancePen.unregister(distancePenCallBack);
            }
            if (locationReport != null) {
                locationReport.unregister(locationCallBack);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        // Unbinding runs even when unregistering threw. This keeps the activity from holding
        // service connections past destroy.
        unbindService(geoServiceConnection);
        unbindService(distanceServiceConnection);
        unbindService(locationReportServiceConnection);
        super.onDestroy();
    }

    @Override
    public final void bind(OrderDetails orderDetails) {
        this.orderDetails = orderDetails;
        // bind must come before applyGid, because applyGid reads orderDetails without a null
        // check.
        mapIdIndex = SharedPreferencesUtils
                .getInstance()
                .getMapIndexByOrderNumber(getOrderNumber());
        builder.orderDetails(orderDetails);
    }

    @Override
    public final void applyGid(List<Fence> fences) {
        // Clear and then copy, so a null argument leaves an empty list instead of the previous
        // fences.
        this.fences.clear();
        if (fences != null) {
            this.fences.addAll(fences);
        }
        // Province, city and district are joined with no separator. For example, "A", "B" and "C"
        // give "ABC".
        builder.startAddress(orderDetails.getStartProvince() + orderDetails.getStartCity() + orderDetails.getStartDistrict());
        builder.endAddress(orderDetails.getEndProvince() + orderDetails.getEndCity() + orderDetails.getEndDistrict());
    }

    @Override
    public final void applyRoutes(List<Route> routes) {
        this.routes.clear();
        if (routes != null) {
            this.routes.addAll(routes);
        }
        // Passes the field, not the argument. The subclass receives the list this activity keeps,
        // which is empty when null was passed in.
        bind(orderDetails, fences, this.routes);
    }

    public abstract void bind(OrderDetails orderDetails, List<Fence> fences, List<Route> routes);

    @Override
    public String getOrderId() {
        // Returns an empty string before bind. Otherwise it returns the numeric id as a string.
        if (orderDetails == null) return "";
        return "" + orderDetails.getId();
    }

    @Override
    public String getInitOrderId() {
        return null;
    }

    @Override
    public final String getOrderNumber() {
        // Null until bind has set orderDetails.
        return orderDetails == null ? null : orderDetails.getOrderId();
    }

    @Override
    public void locationChanged(double wgs84Latitude, double wgs84IntitudeLongitude) {
    }

    @Override
    public void showConfirmButton() {
        try {
            // Forwards straight to the service, with no checkEnd gate. The callback's confirmTo
            // override does apply that gate.
            if (distancePen != null) distancePen.confirmTo();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public List<Route> routes() {
        return routes;
    }

    @Override
    public void refreshOrderStatus() {
        getPresenter().getOrderDetails();
    }

    @Override

    public void setNoOrder(boolean noOrder) {
    }

    @Override
    public void openCamera() {
        super.openCamera();
        // The scan result comes back through handScanResult, which forwards it to the distance
        // service.
        startScanQR();
    }

    @Override
    public void toSuccess() {

    }

    public void confirmTheOrder() {
        getPresenter().confirmTheOrder();
    }

    public void autoArtificialClock() {

        // Uses the type 1 fence with its radius truncated to int. Any exception is caught and
        // printed, including the one thrown when the service is not connected.
        Fence fence = FenceUtils.getFence(fences, 1);
        if (fence != null) {
            try {
                distancePen.admissionClock(fence.getGlobalId(), fence.getLat(), fence.getLon(), fence.getRadius().intValue());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    public boolean checkStart(String msg) {
        // True means "stop here". It is returned silently when details are absent, and after
        // showing the type 1 dialog when the start certificate is empty.
        if (orderDetails == null) return true;
        if (TextUtils.isEmpty(orderDetails.getStartMileageCertificate())) {
            postCertificate(1, msg);
            return true;
        }
        return false;
    }

    public void postCertificate(int type, String hint) {
        // A dialog still showing is kept. One that was dismissed is replaced by a new one.
        if (certificateDialog != null && certificateDialog.isShowing()) return;
        // The first listener starts certificate capture. The second uploads the picked image with
        // the dialog's type, which is 1 for start or 2 for end, and its path. Success comes back
        // through postCertificateImageSuccess.
        certificateDialog = DialogUtil.createCertificateDialog(
                this
                , v -> takeCertificate()
                , v -> getPresenter().postCertificateImage(v.getType(), v.getPath())
                , type, hint);
    }

    @Override
    public void postCertificateImageSuccess() {
        // The message is shown only if a dialog was ever created in this activity.
        if (certificateDialog != null) {
            showShortMessage("上传凭证成功");
            certificateDialog.dismiss();
        }
    }

    @Override
    public void setCertificateImage(LocalMedia media) {
        super.setCertificateImage(media);
        if (certificateDialog != null) {
            certificateDialog.setImage(media);
        }
    }

    public boolean checkEnd() {
        if (orderDetails == null) return true;

        if (TextUtils.isEmpty(orderDetails.getEndMileageCertificate())) {
            postCertificate(2, "请上传运抵前车辆里程图片");
            return true;
        }
        return false;
    }

    public void artificialClock() {
        // Checked before the service call, so the service is not called without the start
        // certificate.
        if (checkStart("请上传发货出发前车辆里程图片")) return;
        try {
            if (distancePen != null) {
                this.distancePen.artificialClock();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void handScanResult(String result) {
        super.handScanResult(result);
        try {
            if (distancePen != null) {
                distancePen.sweepCodeByCar(result);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void startReportLocation() {
        try {
            if (locationReport != null) {
                // Starts reporting and then registers the filtered fences. If the service is not
                // connected, neither step runs. An exception from startReport skips the fence
                // upload.
                locationReport.startReport(getOrderNumber(), "");
                createGeoFenceAndUpload();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void stopReportLocation() {
        try {
            if (locationReport != null) {
                locationReport.stopReport();
                // Stops reporting and removes every geofence, mirroring startReportLocation.
                removeGeoFence();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void createTargetFence() {
        Fence fence = FenceUtils.getFence(fences, 2);
        try {
            if (distancePen != null && fence != null) {
                // Registers the end fence (type 2) with its radius truncated to int. It does
                // nothing when either the service or the fence is missing.
                distancePen.addTheEndOfGeofence(fence.getGlobalId(), fence.getLat(), fence.getLon(), fence.getRadius().intValue());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void confirmTo() {
        try {
            if (distancePen != null) {
                this.distancePen.confirmTo();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public OrderInfo buildInfo() {
        return builder.build();
    }

    @Override
    public final void gotoHere(int type) {
        Fence fence = FenceUtils.getFence(fences, type);
        // Any missing input makes this a silent no-op. The end fence (type 2) is named by the end
        // address, any other by the start address.
        if (orderDetails == null || distancePen == null || fence == null) return;
        try {
            distancePen.navigationToRigin(
                    fence.getLat()
                    , fence.getLon()
                    , type == 2 ? orderDetails.getEndProvince() + orderDetails.getEndCity() + orderDetails.getEndDistrict()
                            : orderDetails.getStartProvince() + orderDetails.getStartCity() + orderDetails.getStartDistrict()
            );
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void callPhone(String phone) {
        IntentUtils.callPhone(this, phone);
    }

    public void callCustomerPhone() {
        // Requires bind to have run, since orderDetails is read directly.
        IntentUtils.callPhone(this, orderDetails.getCustomerServicePhone());
    }

    public final OrderStatus getOrderStatus() {
        // Derived from the status, driver status and stowage id together. All three come from
        // orderDetails, which must already be set.
        return HelperUtil.getOrderStatus(
                orderDetails.getStatus()
                , orderDetails.getDriverStatus()
                , orderDetails.getStowageId()
        );
    }

    public List<String> getMpids() {
        List<String> mpids = orderDetails.getMpids();
        // A null list becomes a new empty list, so callers can test its size safely.
        return mpids == null ? new ArrayList<>() : mpids;
    }

    protected final String getNextMapid() {
        List<String> list = orderDetails.getMpids();
        list = list == null ? new ArrayList<>() : list;
        // Callers should check hasNextMapid first. With two ids and mapIdIndex 2, list.get throws
        // IndexOutOfBoundsException.
        return list.get(mapIdIndex);
    }

    public boolean hasNextMapid() {
        // With three ids, this is true for indexes 0, 1 and 2 and false from 3 on.
        return mapIdIndex < getMpids().size();
    }

    public void addMapInIndex() {
        // Has no upper bound. Once past the end, hasNextMapid returns false.
        mapIdIndex++;
    }


    private void createGeoFenceAndUpload() {
        try {
            if (geoFenceReport != null) {
                // Fences are filtered first and then converted into geo points tagged with the
                // order number.
                List<GeoPoint> geoPoints = FenceUtils.convert(FenceUtils.filter(fences), getOrderNumber());
                geoFenceReport.addGeoFence(geoPoints);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void removeGeoFence() {
        try {
            if (geoFenceReport != null) geoFenceReport.removeAllGeoFence();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void bindService() {
        // BIND_AUTO_CREATE starts each service if it is not already running. The music player is
        // started rather than bound, so no connection is kept for it.
        bindService(DistancePenService.newInstance(this), distanceServiceConnection, Service.BIND_AUTO_CREATE);
        bindService(LocationReportService.newInstance(this), locationReportServiceConnection, Service.BIND_AUTO_CREATE);
        bindService(GeoFenceService.newInstance(this), geoServiceConnection, Service.BIND_AUTO_CREATE);
        MusicPlayerService.startService(this);
    }

    public float getPercent() {
        // Returns 1, so inEndRange uses the full fence radius unless a subclass overrides this.
        return 1;
    }


    private double calculateDistance(double lat1, double lon1, double lat2, double lon2) {
        double distance = 0;
        try {
            distance = distancePen.calculateDistance(lat1, lon1, lat2, lon2);
        } catch (Exception e) {
            // Any failure, including a service that is not connected, yields Integer.MAX_VALUE.
            // That is larger than any int radius, so inEndRange then returns false.
            return Integer.MAX_VALUE;
        }
        return distance;
    }

    public final boolean inEndRange(double lat1, double lon1) {
        Fence fence = FenceUtils.getFence(fences, 2);
        if (fence == null) return false;
        double distance = calculateDistance(lat1, lon1, fence.getLat(), fence.getLon());
        float percent = getPercent();
        // The percent is clamped to the range 0 to 1. With radius 500 and percent 0.8, the limit
        // is 400, so a distance of 350 is in range. A percent of 1.5 is clamped to 1, giving 500.
        percent = percent <= 0 ? 0 : percent;
        percent = percent >= 1 ? 1 : percent;
        return distance <= fence.getRadius().intValue() * percent;
    }

    public boolean isHighway() {
        if (orderDetails == null) return false;
        // Only a getHightway value of exactly 1 counts as highway. Any other value, or absent
        // details, gives false.
        return orderDetails.getHightway() == 1;
    }
}

/*
 * Serves the DistancePen binder: each remote request stores its data and a request code, then
 * starts location, and the next successful fix is dispatched by that code to a callback broadcast.
 * A check-in fix outside the radius adds a departure geofence; once the fence exists, location
 * keeps running, and the fence-entry broadcast switches the code so the following fix completes
 * the check-in. Arrival at the destination uses the same fence path. The code and stored points
 * are shared by binder calls, location callbacks and the receiver, and onCreate must run before
 * any of them.
 */
package com.selbelia.logistics.modules.service.client;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.os.RemoteCallbackList;
import android.os.RemoteException;
import android.util.Log;

import com.amap.api.fence.GeoFence;
import com.amap.api.fence.GeoFenceClient;
import com.amap.api.fence.GeoFenceListener;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.DPoint;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.selbelia.distance.DistancePen;
import com.selbelia.distance.DistancePenCallBack;
import com.selbelia.logistics.utils.LogUtils;
import com.selbelia.logistics.utils.location.SANYMapLocation;
import com.selbelia.logistics.utils.location.listener.SANYMapLocationListener;

import java.util.List;

public class DistanceClient extends DistancePen.Stub implements SANYMapLocationListener, GeoFenceListener {
    private static final String TAG = "DistanceClient";
    /**
     * Action of the PendingIntent the fence client fires; the receiver below is registered for it.
     */
    private static final String GEOFENCE_BROADCAST_ACTION = "com.location.apis.geofencedemo.broadcast";
    //到达出发地标签
    private static final String REACH_POINT_DEPARTURE = "REACH_POINT_DEPARTURE";
    //到达目的地标签
    private static final String REACH_END_POINT_DEPARTURE = "REACH_POINT_END_DEPARTURE";
    //开始自动入场打卡
    private static final int CODE_ADMISSION_CLOCK = 10000;
    //进入出发地电子围栏成功后，定位成功，开始自动入场打卡
    private static final int CODE_TRIGGER_FENCE = 10001;
    //开始手动入场打卡
    private static final int CODE_MANUAL_CLOCK_REQUEST = 10002;
    //到达终点，手动确认运抵
    private static final int CODE_END_PUNCH = 10003;
    //扫码接车
    private static final int CODE_SCAN_SWEEP_CAR = 10004;
    //去出发地
    private static final int CODE_TO_THE_POINT_OF_DEPARTURE = 10005;
    //进入终点的电子围栏后，重新定位成功后，自动运抵打卡
    private static final int CODE_TO_END_OF_CIRCLE = 10006;
    /**
     * 电子围栏创建成功
     */
    private static final int CODE_GEO_FEN_CREATE_SUCCESSFUL = 10007;

    private SANYMapLocation sanyMapLocation;
    private RemoteCallbackList<DistancePenCallBack> remotelist = new RemoteCallbackList<>();
    private Context context;

    /********自动入场打卡参数*********/
    private GeoFenceClient mGeoFenceClient = null;
    /**
     * Pending request code, -1 meaning none; onLocationChanged resets it after handling every code
     * except CODE_GEO_FEN_CREATE_SUCCESSFUL.
     */
    private int code = -1;
    private LatLng startLatLng = null;
    private float radius = 0;
    /**
     * reset leaves startGid and endGid alone, so the gid survives fence creation and is still
     * there for the fence-triggered check-in.
     */
    private String startGid;
    private String endGid;
    /********扫码接车参数*********/
    private String serialNumber = "";
    /********运抵**********/
    private LatLng endLatLng = null;
    private String endAddress = "";


    public DistanceClient(Context context) {
        this.context = context;
    }

    public void onCreate() {
        sanyMapLocation = new SANYMapLocation(context, this);
        sanyMapLocation.setDuration(2000);
        createGeoFenceClient();
    }

    public void onDestroy() {
        sanyMapLocation.onDestroy();
        // Unregisters the receiver registered in createGeoFenceClient, so this must only follow
        // onCreate.
        context.unregisterReceiver(mGeoFenceReceiver);
        mGeoFenceClient.removeGeoFence();
        sanyMapLocation = null;
    }

    private void startLocation() {
        // Stopping first means a new request restarts location even if an earlier one is still
        // running.
        stopLocation();
        sanyMapLocation.onStatLocation();
    }

    private void stopLocation() {
        sanyMapLocation.onStopLocation();
    }

    /**
     * Also sets radius to -1; startGid and endGid are kept.
     */
    private void reset() {
        stopLocation();
        code = -1;
        radius = -1;
        startLatLng = null;
        serialNumber = null;
        endAddress = null;
        endLatLng = null;
    }

    private void createGeoFenceClient() {
        //初始化电子围栏
        mGeoFenceClient = new GeoFenceClient(context);
        //设置希望侦测的围栏触发行为：进入、离开、停留
        mGeoFenceClient.setActivateAction(GeoFenceClient.GEOFENCE_IN | GeoFenceClient.GEOFENCE_OUT | GeoFenceClient.GEOFENCE_STAYED);
        //设置电子围栏的回调
        mGeoFenceClient.setGeoFenceListener(this);
        //保证启动前设置Action
        mGeoFenceClient.createPendingIntent(GEOFENCE_BROADCAST_ACTION);
        //注册接收围栏事件的广播
        IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        // Connectivity broadcasts also reach the receiver, but it acts only on the geofence
        // action.
        filter.addAction(GEOFENCE_BROADCAST_ACTION);
        // From Android 13 the receiver is registered with the flag that keeps other apps'
        // broadcasts out.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(mGeoFenceReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(mGeoFenceReceiver, filter);
        }
    }

    /*********************** 远程回调 **********************/
    @Override
    public void register(DistancePenCallBack callBack) throws RemoteException {
        if (callBack != null) {
            remotelist.register(callBack);
        }
    }

    @Override
    public void unregister(DistancePenCallBack callBack) throws RemoteException {
        if (callBack != null) {
            remotelist.unregister(callBack);
        }
    }

    /**************************** 自动入场 *******************************/
    @Override
    public void admissionClock(String gid, double lat, double lon, float radius) throws RemoteException {
        LogUtils.getInstance().d(TAG, "创建自动入场打卡请求:gid=" + gid + ",lat=" + lat + ",lon=" + lon + ",radius=" + radius);
        // Only stores the request; whether check-in happens at once or through a fence is decided
        // on the next successful fix.
        startGid = gid;
        startLatLng = new LatLng(lat, lon);
        this.radius = radius;
        code = CODE_ADMISSION_CLOCK;
        startLocation();
    }

    /**************************** 手动入场 ********************************/

    @Override
    public void artificialClock() throws RemoteException {
        LogUtils.getInstance().d(TAG, "开始手动入场打卡");
        // Clearing fences and state first cancels any pending automatic check-in before the manual
        // one starts.
        mGeoFenceClient.removeGeoFence();
        reset();
        code = CODE_MANUAL_CLOCK_REQUEST;
        startLocation();
    }

    /***************************** 运抵 ***************************/
    @Override
    public void addTheEndOfGeofence(String endGid, double lat, double lon, float radius) {
        LogUtils.getInstance().d(TAG, "创建终点目的地的电子围栏,立即导航");
        // Replaces any existing fence; the code is left unchanged here, and
        // onGeoFenceCreateFinished starts location once the fence exists.
        mGeoFenceClient.removeGeoFence();
        this.endGid = endGid;
        //接车到最后的电子围栏
        DPoint centerPoint = new DPoint(lat, lon);
        mGeoFenceClient.addGeoFence(centerPoint, radius, REACH_END_POINT_DEPARTURE);
    }

    @Override
    public void confirmTo() throws RemoteException {
        LogUtils.getInstance().d(TAG, "到达终点，手动确认运抵");
        // Unlike artificialClock, nothing is reset first; the reset after the handled fix clears
        // the fields.
        code = CODE_END_PUNCH;
        startLocation();
    }

    /*************************** 扫码接车 ***********************/

    @Override
    public void sweepCodeByCar(String serialNumber) {
        LogUtils.getInstance().d(TAG, "开始扫码接车");
        // serialNumber is kept until the fix arrives and sent with it by sweepCodeByCar(lat, lon).
        code = CODE_SCAN_SWEEP_CAR;
        this.serialNumber = serialNumber;
        startLocation();
    }

    /******************************* 去这里 **********************/
    @Override
    public void navigationToRigin(double targetLat, double targetLon, String targetAddress) {
        LogUtils.getInstance().d(TAG, "导航去这里");
        endLatLng = new LatLng(targetLat, targetLon);
        endAddress = targetAddress;
        code = CODE_TO_THE_POINT_OF_DEPARTURE;
        startLocation();
    }

    /*********************** 距离计算 *************************************/
    @Override
    public float calculateDistance(double startLat, double startLon, double endLat, double endLon) {
        // Straight-line distance in metres, the same measure the check-in compares against the
        // radius.
        LatLng start = new LatLng(startLat, startLon);
        LatLng end = new LatLng(endLat, endLon);
        return AMapUtils.calculateLineDistance(start, end);
    }

    private void admissionClock(String gid, double lat, double lon) {
        // Each broadcast helper has this shape: one try wraps the whole loop, so an exception from
        // one callback skips the callbacks after it, while finally still closes the broadcast.
        final int N = remotelist.beginBroadcast();
        try {
            for (int i = 0; i < N; i++) {
                DistancePenCallBack broadcastItem = remotelist.getBroadcastItem(i);
                LogUtils.getInstance().d(TAG, "自动入场打卡回调");
                broadcastItem.admissionClock(gid, lat, lon);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            remotelist.finishBroadcast();
        }
    }

    private void artificialClock(double lat, double lon) {
        final int N = remotelist.beginBroadcast();
        try {
            for (int i = 0; i < N; i++) {
                DistancePenCallBack broadcastItem = remotelist.getBroadcastItem(i);
                LogUtils.getInstance().d(TAG, "手动入场打卡回调");
                broadcastItem.artificialClock(lat, lon);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            remotelist.finishBroadcast();
        }
    }

    private void sweepCodeByCar(double lat, double lon) {
        final int N = remotelist.beginBroadcast();
        try {
            for (int i = 0; i < N; i++) {
                DistancePenCallBack broadcastItem = remotelist.getBroadcastItem(i);
                LogUtils.getInstance().d(TAG, "扫码接车回调");
                broadcastItem.sweepCodeByCar(lat, lon, serialNumber);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            remotelist.finishBroadcast();
        }
    }

    private void confirmTo(double lat, double lon) {
        final int N = remotelist.beginBroadcast();
        try {
            for (int i = 0; i < N; i++) {
                DistancePenCallBack broadcastItem = remotelist.getBroadcastItem(i);
                LogUtils.getInstance().d(TAG, "到达终点，确认运抵打卡回调");
                broadcastItem.confirmTo(lat, lon);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            remotelist.finishBroadcast();
        }
    }

    private void navigation(double lat, double lon, String address) {
        final int N = remotelist.beginBroadcast();
        try {
            for (int i = 0; i < N; i++) {
                DistancePenCallBack broadcastItem = remotelist.getBroadcastItem(i);
                LogUtils.getInstance().d(TAG, "到达终点，确认运抵打卡回调");
                // Sends the current position and its address as the origin plus the stored target;
                // this runs before reset clears endLatLng.
                broadcastItem.navigationToRigin(lat, lon, address, endLatLng.latitude, endLatLng.longitude, endAddress);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            remotelist.finishBroadcast();
        }
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        if (aMapLocation != null) {
            // Error code 0 marks a successful fix; on error the code is kept, so the pending
            // request is handled by a later successful fix.
            if (aMapLocation.getErrorCode() == 0) {
                //定位类型
                aMapLocation.getLocationType();
                //获取纬度
                double latitude = aMapLocation.getLatitude();
                //获取经度
                double longitude = aMapLocation.getLongitude();
                //获取精度信息
                aMapLocation.getAccuracy();
                LatLng currentLatLng = new LatLng(latitude, longitude);
                String province = aMapLocation.getProvince();
                String city = aMapLocation.getCity();
                String address = aMapLocation.getAddress();
                switch (code) {
                    case CODE_ADMISSION_CLOCK:
                        // Example: with radius 200, a fix 150 m away checks in now; at 250 m a
                        // departure fence of radius 200 is added instead, and the reset below
                        // stops location until the fence is created.
                        float distance = AMapUtils.calculateLineDistance(currentLatLng, startLatLng);
                        LogUtils.getInstance().d(TAG, "自动打卡判断：半径=" + radius + "，距离：" + distance);
                        if (distance < radius) {
                            LogUtils.getInstance().d(TAG, "满足自动打卡距离，触发了自动打卡");
                            admissionClock(startGid, latitude, longitude);
                        } else {
                            LogUtils.getInstance().d(TAG, "距离大于半径，不呢能自动打卡，创建出发地的电子围栏");
                            DPoint centerPoint = new DPoint(startLatLng.latitude, startLatLng.longitude);
                            mGeoFenceClient.removeGeoFence();
                            mGeoFenceClient.addGeoFence(centerPoint, radius, REACH_POINT_DEPARTURE);
                            mGeoFenceClient.removeGeoFence();
                            mGeoFenceClient.addGeoFence(centerPoint, radius, REACH_POINT_DEPARTURE);
                        }
                        break;
                    case CODE_TRIGGER_FENCE:
                        mGeoFenceClient.removeGeoFence();
                        LogUtils.getInstance().d(TAG, "进入出发地的电子围栏后重新定位成功，自动入场打卡");
                        admissionClock(startGid, latitude, longitude);
                        break;
                    case CODE_MANUAL_CLOCK_REQUEST:
                        LogUtils.getInstance().d(TAG, "开始手动打卡");
                        artificialClock(latitude, longitude);
                        break;
                    case CODE_END_PUNCH:
                        LogUtils.getInstance().d(TAG, "确认运抵，手动打卡");
                        confirmTo(latitude, longitude);
                        break;
                    case CODE_SCAN_SWEEP_CAR:
                        LogUtils.getInstance().d(TAG, "扫码接车");
                        sweepCodeByCar(latitude, longitude);
                        break;
                    case CODE_TO_THE_POINT_OF_DEPARTURE:
                        LogUtils.getInstance().d(TAG, "去出发地");
                        // Province, city and address are joined with no separator into one origin
                        // string.
                        String origin = String.format("%s%s%s", province, city, address);
                        navigation(latitude, longitude, origin);
                        break;
                    case CODE_TO_END_OF_CIRCLE:
                        LogUtils.getInstance().d(TAG, "进入终点的电子围栏后重新定位成功，自动运抵打卡");
                        confirmTo(latitude, longitude);
                        break;
                    default:
                        break;
                }
                // After fence creation the code stays and location keeps running; each fix falls
                // to default until the fence-entry broadcast replaces the code.
                if (code != CODE_GEO_FEN_CREATE_SUCCESSFUL) {
                    reset();
                }
            } else {
                Log.e("AmapError", "location Error, ErrCode:"
                        + aMapLocation.getErrorCode() + ", errInfo:"
                        + aMapLocation.getErrorInfo());
            }
        }
    }

    // 创建一个广播，用于接收高德电子围栏的触发广播
    private BroadcastReceiver mGeoFenceReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(GEOFENCE_BROADCAST_ACTION)) {

                Bundle bundle = intent.getExtras();
                int status = bundle.getInt("event");
                String customId = bundle.getString("customId");
                GeoFence fence = bundle.getParcelable("fence");

                // Only entering a fence that has a customId counts; leaving and staying events are
                // dropped, although createGeoFenceClient asks for them.
                if (customId == null) {
                    return;
                }
                if (GeoFence.STATUS_IN != status) {
                    return;
                }
                if (REACH_POINT_DEPARTURE.equals(customId)) {//进入出发地的电子围栏
                    LogUtils.getInstance().d(TAG, "进入出发地的电子围栏，开始处理自动入场打卡，customId=" + customId);
                    // The new code makes the next fix perform the check-in, and removing only this
                    // fence stops it from firing again.
                    code = CODE_TRIGGER_FENCE;
                    mGeoFenceClient.removeGeoFence(fence);
                    startLocation();
                }
                if (REACH_END_POINT_DEPARTURE.equals(customId)) {//进入目的地电子围栏
                    LogUtils.getInstance().d(TAG, "进入目的地电子围栏，开始处理自动运抵打卡，customId=" + customId);
                    code = CODE_TO_END_OF_CIRCLE;
                    mGeoFenceClient.removeGeoFence(fence);
                    startLocation();
                }
            }
        }
    };

    @Override
    public void onGeoFenceCreateFinished(List<GeoFence> geoFenceList, int errorCode, String customId) {
        // On success, each fence in the list resets state, sets the waiting code and starts
        // location; with one fence this runs once. On failure only a log line is written, and the
        // code stays as the last reset left it.
        if (errorCode == GeoFence.ADDGEOFENCE_SUCCESS) {
            for (int i = 0; i < geoFenceList.size(); i++) {
                GeoFence fence = geoFenceList.get(i);
                String fenceCustomId = fence.getCustomId();
                if (fenceCustomId != null && fenceCustomId.equals(REACH_POINT_DEPARTURE)) {
                    LogUtils.getInstance().d(TAG, "出发地电子围栏创建成功:customId=" + fenceCustomId + ",FenceId=" + fence.getFenceId());
                } else if (fenceCustomId != null && fenceCustomId.equals(REACH_END_POINT_DEPARTURE)) {
                    LogUtils.getInstance().d(TAG, "收货地电子围栏创建成功:customId=" + fenceCustomId + ",FenceId=" + fence.getFenceId());
                }
                reset();
                code = CODE_GEO_FEN_CREATE_SUCCESSFUL;
                startLocation();
            }
        } else {
            LogUtils.getInstance().d(TAG, "电子围栏创建失败:errorCode=" + errorCode + "，s=" + customId);
        }
    }
}

/*
 * Wraps an AMap GeoFenceClient and also serves as the broadcast receiver for its fence events.
 * onCreate must run first: it builds the client, requests enter, exit and stay events, and
 * registers this receiver for the client's pending-intent action. addGeoFence replaces the fence
 * set with one circle per GeoPoint. Fence events reaching onReceive are logged and forwarded to
 * the optional SANYGeoFenceListener, which also hears when fence creation ends. onDestroy
 * unregisters the receiver and clears the fences.
 */
package com.selbelia.logistics.utils.location;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.util.Log;

import com.amap.api.fence.GeoFence;
import com.amap.api.fence.GeoFenceClient;
import com.amap.api.fence.GeoFenceListener;
import com.amap.api.location.DPoint;
import com.selbelia.fence.GeoPoint;
import com.selbelia.logistics.utils.LogUtils;
import com.selbelia.logistics.utils.location.listener.SANYGeoFenceListener;

import java.util.List;

public class SANYMapGeoFence extends BroadcastReceiver implements GeoFenceListener {

    private static final String TAG = "SANYMapGeoFence";

    private Context context;
    private GeoFenceClient mGeoFenceClient;
    /**
     * The pending intent and the receiver filter both use this action; they must match for fence
     * events to arrive.
     */
    private static final String GEOFENCE_BROADCAST_ACTION = "com.location.apis.geofencedemo.broadcast";

    private SANYGeoFenceListener geoFenceListener;

    public void setGeoFenceListener(SANYGeoFenceListener geoFenceListener) {
        this.geoFenceListener = geoFenceListener;
    }

    public SANYMapGeoFence(Context context) {
        this.context = context;
    }

    public void onCreate() {
        mGeoFenceClient = new GeoFenceClient(context);
        // 设置希望侦测的围栏触发行为：进入、离开、停留
        mGeoFenceClient.setActivateAction(GeoFenceClient.GEOFENCE_IN | GeoFenceClient.GEOFENCE_OUT | GeoFenceClient.GEOFENCE_STAYED);
        // Clears any fences already on the client before this instance adds its own.
        mGeoFenceClient.removeGeoFence();
        //设置地理围栏的回调监听
        mGeoFenceClient.setGeoFenceListener(this);

        /*
         * 创建pendingIntent
         */
        mGeoFenceClient.createPendingIntent(GEOFENCE_BROADCAST_ACTION);
        // 注册广播，监听地理围栏行为
        IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        filter.addAction(GEOFENCE_BROADCAST_ACTION);//添加地理围栏的广播action
        context.registerReceiver(this, filter);
    }

    public void addGeoFence(List<GeoPoint> geoPointList) {
        // Removing first means each call replaces the set rather than extending it; an empty list
        // leaves no fences.
        mGeoFenceClient.removeGeoFence();
        for (int i = 0; i < geoPointList.size(); i++) {
            GeoPoint geoPoint = geoPointList.get(i);
            DPoint point = new DPoint(geoPoint.getLat().doubleValue(), geoPoint.getLon().doubleValue());
            // intValue truncates the radius, so 150.9 becomes 150. The point's id is passed as the
            // custom id that onReceive later reads back.
            mGeoFenceClient.addGeoFence(point, geoPoint.getRadius().intValue(), geoPoint.getId());
        }
    }

    public void onDestroy() {
        // Undoes the registration made in onCreate, so each onDestroy should pair with one earlier
        // onCreate.
        context.unregisterReceiver(this);
        mGeoFenceClient.removeGeoFence();
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (action.equals(GEOFENCE_BROADCAST_ACTION)) {
            Bundle bundle = intent.getExtras();
            //获取围栏行为：
            int status = bundle.getInt(GeoFence.BUNDLE_KEY_FENCESTATUS);
            //获取自定义的围栏标识：
            String customId = bundle.getString(GeoFence.BUNDLE_KEY_CUSTOMID);
            //获取围栏ID:
            String fenceId = bundle.getString(GeoFence.BUNDLE_KEY_FENCEID);
            //获取当前有触发的围栏对象：
            GeoFence fence = bundle.getParcelable(GeoFence.BUNDLE_KEY_FENCE);

            Log.i(TAG, fenceId);

            String content = "围栏行为:" + status;
            content += ";围栏标识:" + customId;
            content += ";围栏ID:" + fenceId;
            content += ";触发的围栏对象:" + fence;

            Log.i(TAG, content);
            LogUtils.getInstance().d(TAG, content);

            // The listener is optional; without one, events are only logged.
            if (null != geoFenceListener) {
                geoFenceListener.trigger(status, customId, fenceId, fence);
            }
        }
    }

    @Override
    public void onGeoFenceCreateFinished(List<GeoFence> geoFenceList, int errorCode, String customId) {

        // Creation results come through the GeoFenceListener set in onCreate and are forwarded
        // unchanged.
        if (null != geoFenceListener) {
            geoFenceListener.onGeoFenceCreateFinished(geoFenceList, errorCode, customId);
        }

    }

    public void removeAllGeoFence() {
        mGeoFenceClient.removeGeoFence();
    }
}

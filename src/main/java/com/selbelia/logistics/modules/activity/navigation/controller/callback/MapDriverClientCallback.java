/*
 * Receives AMap logistics driver-client callbacks and forwards two of them to the Handler: a
 * successful route calculation posts MSG_CALCULATE_WAY_RESULTS, and arrival at the destination
 * posts MSG_ARRIVE_DESTINATION. Route status changes, way-point arrivals, route failures and
 * errors are only logged, so the handler is not told of them by this class.
 */
package com.selbelia.logistics.modules.activity.navigation.controller.callback;

import android.os.Handler;
import android.util.Log;
import android.view.View;

import com.amap.api.navi.model.AMapCalcRouteResult;
import com.amap.logistics.DriverClientManager;
import com.amap.logistics.model.WayPointInfo;

public class MapDriverClientCallback extends BaseMapCallBack implements DriverClientManager.DriverClientCallback {
    public MapDriverClientCallback(Handler handler, View rootView) {
        super(handler, rootView);
    }

    @Override
    public void onRouteStatusChange(float distance, long duration) {
        Log.d(Code.TAG, "司机端行驶状态回调() called with: v = [" + distance + "], l = [" + duration + "]");
    }

    @Override
    public void onArriveWayPoint(WayPointInfo wayPointInfo) {
        Log.d(Code.TAG, "到达某个途经点() called with: v = " + wayPointInfo);
    }

    @Override
    public void onCalculateRouteFailure(AMapCalcRouteResult result) {
        Log.d(Code.TAG, "算路失败回调() called with: v = " + result);
    }

    @Override
    public void onError(int errorCode, String message) {
        Log.d(Code.TAG, "请求回调错误接口() called with: v = " + errorCode + message);
    }

    @Override
    public void onCalculateRouteSuccess(AMapCalcRouteResult result) {
        Log.d(Code.TAG, "onCalculateRouteSuccess() called with: aMapCalcRouteResult = [" + result + "]");
        // Only the code is posted; the route result itself is not passed to the handler.
        sendEmptyMessage(Code.MSG_CALCULATE_WAY_RESULTS);
    }

    @Override
    public void onArriveDestination() {
        Log.d(Code.TAG, "到达目的地() called with()");
        sendEmptyMessage(Code.MSG_ARRIVE_DESTINATION);
    }
}

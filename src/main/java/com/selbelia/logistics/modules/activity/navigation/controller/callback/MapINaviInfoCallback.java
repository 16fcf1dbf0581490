/*
 * Implements INaviInfoCallback by logging each event. The three getCustom*View methods return
 * null. The handler and view passed to the constructor are only handed to BaseMapCallBack; no
 * method here sends a message or touches a view.
 */
package com.selbelia.logistics.modules.activity.navigation.controller.callback;

import android.os.Handler;
import android.util.Log;
import android.view.View;

import com.amap.api.navi.INaviInfoCallback;
import com.amap.api.navi.model.AMapNaviLocation;

public class MapINaviInfoCallback extends BaseMapCallBack implements INaviInfoCallback{


    /**
     * Both arguments go straight to the base class. This class keeps no state of its own.
     */
    public MapINaviInfoCallback(Handler handle,View view){
        super(handle,view);
    }

    @Override
    public void onInitNaviFailure() {
        Log.d(Code.TAG, "onInitNaviFailure() called");
    }

    @Override
    public void onGetNavigationText(String text) {
        Log.d(Code.TAG, "onGetNavigationText()" + text);
    }

    @Override
    public void onLocationChange(AMapNaviLocation location) {
        Log.d(Code.TAG, "onLocationChange()" + location);
    }

    @Override
    public void onArriveDestination(boolean arrived) {
        Log.d(Code.TAG, "onArriveDestination()" + arrived);
    }

    @Override
    public void onStartNavi(int type) {
        Log.d(Code.TAG, "onStartNavi()" + type);
    }

    @Override
    public void onCalculateRouteSuccess(int[] ids) {
        // Concatenating the int array writes the array reference to the log, not the route ids it
        // holds.
        Log.d(Code.TAG, "onStartNavi()" + ids);
    }

    @Override
    public void onCalculateRouteFailure(int errorCode) {
        Log.d(Code.TAG, "onCalculateRouteFailure()" + errorCode);
    }

    @Override
    public void onStopSpeaking() {
        Log.d(Code.TAG, "onStopSpeaking()" );
    }

    @Override
    public void onReCalculateRoute(int type) {
        // The type argument is not written to the log, so log lines from different recalculation
        // types look the same.
        Log.d(Code.TAG, "onReCalculateRoute()" );
    }

    @Override
    public void onExitPage(int pageType) {
        Log.d(Code.TAG, "onExitPage()" );
    }

    @Override
    public void onStrategyChanged(int strategy) {
        Log.d(Code.TAG, "onStrategyChanged()" );
    }

    @Override
    public View getCustomNaviView() {
        Log.d(Code.TAG, "getCustomNaviView()" );
        // Returning null hands no custom view back to the caller. The same holds for the middle
        // and bottom views below.
        return null;
    }

    @Override
    public View getCustomMiddleView() {
        Log.d(Code.TAG, "getCustomMiddleView()" );
        return null;
    }

    @Override
    public View getCustomNaviBottomView() {
        Log.d(Code.TAG, "getCustomNaviBottomView()" );
        return null;
    }

    @Override
    public void onArrivedWayPoint(int wayPointIndex) {
        // Only the call is logged; the waypoint index is dropped.
        Log.d(Code.TAG, "onArrivedWayPoint()" );
    }

    @Override
    public void onMapTypeChanged(int mapType) {
        Log.d(Code.TAG, "onMapTypeChanged():" + mapType);
    }

    @Override
    public void onNaviDirectionChanged(int direction) {
        Log.d(Code.TAG, "onNaviDirectionChanged():" + direction);
    }

    @Override
    public void onDayAndNightModeChanged(int mode) {
        Log.d(Code.TAG, "onDayAndNightModeChanged():" + mode);
    }

    @Override
    public void onBroadcastModeChanged(int mode) {
        Log.d(Code.TAG, "onBroadcastModeChanged():" + mode);
    }

    @Override
    public void onScaleAutoChanged(boolean isScaleAuto) {
        Log.d(Code.TAG, "onScaleAutoChanged():" + isScaleAuto);
    }
}

/*
 * Drives an AMap logistics driver navigation screen for its NavigationActivity: it finds the
 * DriverNaviView and custom widgets, wires the listeners and the DriverClientManager, and forwards
 * activity lifecycle calls to the view. As a Handler, it first passes a copy of each message to an
 * optional downstream handler set with setHandler, then acts on the message code: it switches
 * between navigation and lite modes, reports arrival, or changes voice broadcasting. onCreate must
 * run before any other method, since it creates the view, manager and options the rest use. A
 * CallBackInterface set with setCallback receives mode changes and arrival; route lines drawn on
 * the map are tracked so the next planning call can remove them.
 */
package com.selbelia.logistics.modules.activity.navigation.controller;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.CrossOverlay;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Polyline;
import com.amap.api.navi.AMapNavi;
import com.amap.api.navi.NaviSetting;
import com.amap.api.navi.view.DriveWayView;
import com.amap.api.navi.view.NextTurnTipView;
import com.amap.api.navi.view.OverviewButtonView;
import com.amap.api.navi.view.TrafficButtonView;
import com.amap.api.navi.view.TrafficProgressBar;
import com.amap.api.navi.view.ZoomButtonView;
import com.amap.api.navi.view.ZoomInIntersectionView;
import com.amap.logistics.AMapLogisticsClientException;
import com.amap.logistics.DriverClientManager;
import com.amap.logistics.DriverNaviView;
import com.amap.logistics.DriverNaviViewOptions;
import com.amap.logistics.model.OrderInfo;
import com.amap.logistics.model.RouteOverlayOptions;
import com.selbelia.logistics.R;
import com.selbelia.logistics.modules.activity.navigation.NavigationActivity;
import com.selbelia.logistics.modules.activity.navigation.Route;
import com.selbelia.logistics.modules.activity.navigation.controller.callback.Code;
import com.selbelia.logistics.modules.activity.navigation.controller.callback.MapAMapNaviListener;
import com.selbelia.logistics.modules.activity.navigation.controller.callback.MapDriverClientCallback;
import com.selbelia.logistics.modules.activity.navigation.controller.callback.MapDriverNaviViewListener;
import com.selbelia.logistics.modules.activity.navigation.controller.listener.CallBackInterface;
import com.selbelia.logistics.utils.LogUtils;
import com.selbelia.logistics.utils.MapUtils;

import java.util.ArrayList;
import java.util.List;

public class MapController extends Handler {
    private static final String TAG = "MapController";


    /**
     * Stays null until onCreate builds it, which is why onDestroy checks it before destroying.
     */
    private DriverClientManager mDriverClientManager = null;
    private NavigationActivity context;
    private View rootView;
    private DriverNaviView driverNaviView;
    private DriverNaviViewOptions driverNaviViewOptions;
    private RouteOverlayOptions routeOverlayOptions;
    private MapDriverClientCallback driverClientCallback;

    private MapDriverNaviViewListener mNaviViewListener;
    private MapAMapNaviListener aMapNaviListener;
    /**
     * Built in onCreate only after driverNaviView exists, then shared with aMapNaviListener.
     */
    private CrossOverlay crossOverlay = null;
    /**
     * Optional downstream handler; when set, every message this controller receives is copied to
     * it before local handling.
     */
    private Handler handler;
    /**
     * Optional; while null, mode-switch messages neither change speech nor notify anyone, and
     * arrival is not reported.
     */
    private CallBackInterface callback;

    /**
     * Custom widgets looked up in init and handed to driverNaviView as its lazy views.
     */
    private NextTurnTipView myNextTurnTip;
    private DriveWayView myDriverWayView;
    private TrafficButtonView myTrafficButton;
    private TrafficProgressBar myTrafficProgressBar;
    private ZoomButtonView myZoomButtonView;
    private OverviewButtonView myOverviewButton;
    private ZoomInIntersectionView myZoomInIntersectionView;

    private TextView exit_navi;

    /**
     * Only stores the activity; nothing else is usable until onCreate runs.
     */
    public MapController(NavigationActivity context) {
        this.context = context;
    }





    /**
     * Must be called after the activity has set its content view, otherwise the driverNaviView
     * lookup returns null and the next line throws.
     */
    public void onCreate(Bundle savedInstanceState) {
        rootView = context.findViewById(android.R.id.content);
        driverNaviView = rootView.findViewById(R.id.driverNaviView);
        driverNaviView.onCreate(savedInstanceState);
        crossOverlay = LogisticsUtil.createCrossOverlay(context ,driverNaviView);//需要在创建driverNaviView后才能创建
        // The three listeners get this controller and the root view, and are created before init
        // registers them.
        driverClientCallback = new MapDriverClientCallback(this,rootView);
        mNaviViewListener = new MapDriverNaviViewListener(this,rootView);
        aMapNaviListener = new MapAMapNaviListener(this,rootView,crossOverlay);

        // The options are created here but attached in init, after routeOverlayOptions is placed
        // inside them.
        driverNaviViewOptions = LogisticsUtil.createDriverNaviViewOptions();
        routeOverlayOptions = LogisticsUtil.createRouteOverlayOptions(context);

        /**
         * 初始化 DriverClientManager
         */
        mDriverClientManager = LogisticsUtil.createDriverClientManager(context, driverNaviView, routeOverlayOptions);
        // init depends on every field assigned above being non-null.
        init();
    }

    private void init() {
        // The same routeOverlayOptions object is set on the options and directly on the view.
        driverNaviViewOptions.setRouteOverlayOptions(routeOverlayOptions);
        driverNaviView.setNaviViewOptions(driverNaviViewOptions);
        driverNaviView.setRouteOverlayOptions(routeOverlayOptions);
        mDriverClientManager.setDriverClientCallback(driverClientCallback);

        // A registration failure is printed and swallowed, so setup continues without the
        // navigation listener.
        try {
            AMapNavi.getInstance(context).addAMapNaviListener(aMapNaviListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Inner voice starts with the callback flag false; the voice messages in handleMessage
        // later switch it to true.
        setUseInnerVoice(true ,false);
        //设置DriverNaviView 显示其中的图标
        myNextTurnTip = rootView.findViewById(R.id.myNextTurnTip);
        myDriverWayView = rootView.findViewById(R.id.myDriveWayView);
        myTrafficButton = rootView.findViewById(R.id.myTrafficButton);
        myTrafficProgressBar = rootView.findViewById(R.id.myTrafficProgress);
        myZoomButtonView = rootView.findViewById(R.id.myZoomButton);
        myOverviewButton = rootView.findViewById(R.id.myOverviewButton);
        myZoomInIntersectionView = rootView.findViewById(R.id.myZoomInIntersectionView);

        /**
         * 自定义导航界面
         */
        exit_navi = rootView.findViewById(R.id.exit_navi);
        // The exit button calls exitNavigation directly, so it does not go through handleMessage
        // and does not notify callback.
        exit_navi.setOnClickListener(v -> exitNavigation());
        // Zoom controls, rotation and tilt are turned off so the map is handled only through the
        // custom widgets and the navigation view.
        driverNaviView.getMap().getUiSettings().setZoomControlsEnabled(false);
        driverNaviView.getMap().getUiSettings().setRotateGesturesEnabled(false);
        driverNaviView.getMap().getUiSettings().setTiltGesturesEnabled(false);
        driverNaviView.setLazyNextTurnTipView(myNextTurnTip);
        driverNaviView.setLazyZoomButtonView(myZoomButtonView);
        driverNaviView.setLazyTrafficButtonView(myTrafficButton);
        driverNaviView.setLazyOverviewButtonView(myOverviewButton);
        driverNaviView.setLazyDriveWayView(myDriverWayView);
        driverNaviView.setLazyRealCrossDisplayView(myZoomInIntersectionView);
        driverNaviView.setLazyTrafficProgressBarView(myTrafficProgressBar);
        driverNaviView.setNaviViewListener(mNaviViewListener);

    }

    /**
     * Recenters the map through MapUtils.location on every start.
     */
    public void onStart(){
        resetLocation();
    }

    public void onPause() {

    }

    public void onStop() {


    }

    public void onSaveInstanceState(Bundle outState){
        driverNaviView.onSaveInstanceState(outState);
    }

    public void onResume(){
        driverNaviView.onResume();
        driverNaviView.getCurrentViewMode();
    }

    public void onDestroy(){
        // A null token removes every pending message and runnable of this handler, so none run
        // after the view is destroyed; the manager is destroyed before the view.
        removeCallbacksAndMessages(null);
        if (null != mDriverClientManager) {
            mDriverClientManager.destroy();
        }
        driverNaviView.onDestroy();
    }



    /**
     * 初始化DriverClientManager
     */
    private void initDriverRouteManager(String orderId, String routeId, LatLng start, LatLng end, List<LatLng> wayList) {

        // An AMapLogisticsClientException is printed and the method returns normally; because
        // setOrderStatus comes after setOrderInfo, a throw from either skips the status update.
        try {
            OrderInfo orderInfo = new OrderInfo(0, orderId, start, end, null);
            // The route id is stored on the order through setMpid.
            orderInfo.setMpid(routeId);
            orderInfo.setVehicleInfo(LogisticsUtil.createVehicleInfo());
            mDriverClientManager.setOrderInfo(orderInfo);
            mDriverClientManager.setOrderStatus(3);
        } catch (AMapLogisticsClientException e) {
            e.printStackTrace();
        }

    }


    /**
     * true runs startSpeak then callback.startNavigation; false runs stopSpeak then
     * callback.exitNavigation, the interface method rather than this class's exitNavigation.
     */
    private void switchViewMode(boolean flag){
        if (flag){
            if (callback != null){
                startSpeak();
                callback.startNavigation();
            }
        }else {
            if (callback != null) {
                stopSpeak();
                callback.exitNavigation();
            }
        }
    }

    @Override
    public void handleMessage(Message msg) {
        // Android recycles msg once handleMessage returns, so a fresh message is obtained and
        // filled with copyFrom instead of resending msg itself.
        if (handler != null) {
            Message message = handler.obtainMessage();
            message.copyFrom(msg);
            handler.sendMessage(message);
        }
        // Any exception from the cases below is printed and swallowed, so one failing message does
        // not escape the looper.
        try{
            AMapNavi aMapNavi = AMapNavi.getInstance(context);
            switch (msg.what) {
                case Code.MSG_SWITCH_VIEW_LITE:
                    switchViewMode(false);
                    LogUtils.getInstance().d(TAG, "退出导航模式");
                    Log.d(TAG, "handleMessage() called with: msg = 退出导航模式");
                    break;
                case Code.MSG_SWITCH_VIEW_NAVI:
                    LogUtils.getInstance().d(TAG, "进入导航模式");
                    Log.d(TAG, "handleMessage() called with: msg = 进入导航模式");
                    switchViewMode(true);
                    break;
                // These cases only log.
                case Code.MSG_NAVI_INFO_UPDATED:
                    LogUtils.getInstance().d(TAG, "更新导航信息");
                    Log.d(TAG, "handleMessage() called with: msg = 更新导航信息");
                    break;
                case Code.MSG_CHECK_CROSS:
                    LogUtils.getInstance().d(TAG, "检查路口放大图标");
                    Log.d(TAG, "handleMessage() called with: msg = 检查路口放大图标");
                    break;
                case Code.MSG_LOCATION_CHANGED:
                    LogUtils.getInstance().d(TAG, "位置发生了变化,更新位置信息");
                    Log.d(TAG, "handleMessage() called with: msg = 更新位置信息");
                    break;
                case Code.MSG_ARRIVE_DESTINATION:
                    LogUtils.getInstance().d(TAG, "到达终点到达终点");
                    Log.d(TAG, "handleMessage() called with: msg = 到达终点到达终点");
                    //到达终点
                    if (callback != null) {
                        callback.arriveEndPoint();
                    }
                    break;
                case Code.MSG_CALCULATE_WAY_RESULTS:
                    LogUtils.getInstance().d(TAG, "算路成功");
                    Log.d(TAG, "handleMessage() called with: msg = 算路成功");
                    break;
                // Each voice case sets a broadcast mode, turns on inner voice with the callback
                // flag true, and restarts speech.
                case Code.MSG_VOICE_XIANG_XI:
                    aMapNavi.setBroadcastMode(2);
                    aMapNavi.setUseInnerVoice(true, true);
                    aMapNavi.startSpeak();
                    break;
                case Code.MSG_VOICE_JING_YING:
                    aMapNavi.setBroadcastMode(3);
                    aMapNavi.setUseInnerVoice(true, true);
                    aMapNavi.startSpeak();
                    break;
                case Code.MSG_VOICE_JIAN_JIE:
                    aMapNavi.setBroadcastMode(1);
                    aMapNavi.setUseInnerVoice(true, true);
                    aMapNavi.startSpeak();
                    // afterwards the broadcast mode is set to 2 as well
                    aMapNavi.setBroadcastMode(2);
                    aMapNavi.setUseInnerVoice(true, true);
                    aMapNavi.startSpeak();
                    break;
                default:
                    break;
            }


        }catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Enables camera monitoring and the always-bright screen, shows the route overlay, sets navi
     * type 1 and switches the view to navi mode; a throw at any step skips the steps after it.
     */
    public void startNavigation() {
        try {
            NaviSetting mNaviSetting = AMapNavi.getInstance(context).getNaviSetting();
            mNaviSetting.setMonitorCameraEnabled(true);
            mNaviSetting.setScreenAlwaysBright(true);//保持屏幕常亮的状态
            driverNaviView.setRouteOverlayVisible(true);
            mDriverClientManager.setNaviType(1);
            driverNaviView.changeViewMode(DriverNaviView.VIEW_MODE_NAVI);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Reverses startNavigation: lite view mode, navi type -1, order status 0 and hidden route
     * overlay. Only the settings changes are inside the try, so a throw from the view or manager
     * reaches the caller. Camera monitoring stays enabled.
     */
    public void exitNavigation() {
        driverNaviView.changeViewMode(DriverNaviView.VIEW_MODE_LITE);
        mDriverClientManager.setNaviType(-1);
        mDriverClientManager.setOrderStatus(0);
        driverNaviView.setRouteOverlayVisible(false);
        try {
            NaviSetting mNaviSetting = AMapNavi.getInstance(context).getNaviSetting();
            mNaviSetting.setScreenAlwaysBright(false);
            mNaviSetting.setMonitorCameraEnabled(true);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Does nothing before onCreate has created the view; afterwards it reloads the map.
     */
    public void clear(){
        /**
         * 清除上一单订单的导航界面
         */
        if (driverNaviView != null){
            driverNaviView.getMap().reloadMap();
        }
    }


    public void setCallback(CallBackInterface callback) {
        this.callback = callback;
    }

    /**
     * Calls driverNaviView.getMap(), so it needs onCreate to have run.
     */
    public void resetLocation(){
        MapUtils.location(driverNaviView.getMap());
    }

    /**
     * Lines drawn by the most recent planningRoute call, removed from the map before the next one
     * draws.
     */
    private List<Polyline> polylines = new ArrayList<>();

    /**
     * Removes and forgets the previous lines, draws the new route with MapUtils, and keeps the
     * returned lines. For example, on the first call the list is empty, so nothing is removed; if
     * that call draws three lines, the second call removes those three first.
     */
    public void planningRoute(List<Route> driverControlLampList, LatLng start, Integer startRadius, LatLng end, Integer endRadius, String startPlace, String endPlace) {
        AMap map = driverNaviView.getMap();
        if (polylines != null) {
            for (Polyline polyline : polylines) {
                polyline.remove();
            }
            polylines.clear();
        }

        List<Polyline> pl = MapUtils.planningRoute(context, map, driverControlLampList, start, startRadius, end, endRadius, startPlace, endPlace);

        polylines.addAll(pl);
    }

    /**
     * Leaves the drawn lines in place and passes the order to initDriverRouteManager with an empty
     * waypoint list.
     */
    public void reductionRoute(String orderId, LatLng start, LatLng end, String routeId) {
        if (polylines != null){
            for (Polyline polyline : polylines) {
            }
        }
        initDriverRouteManager(orderId, routeId, start, end, new ArrayList<LatLng>());
    }

    /**
     * Uses the application context, unlike handleMessage and startNavigation, which pass the
     * activity to AMapNavi.getInstance.
     */
    public void setUseInnerVoice(boolean isEnable, boolean isCallBackFlag) {
        try{
            AMapNavi.getInstance(context.getApplicationContext()).setUseInnerVoice(isEnable, isCallBackFlag);
        }catch(Exception e){
            e.printStackTrace();
        }
    }
    /**
     * Sets broadcast mode 3 on every call, so entering navi mode through switchViewMode replaces
     * any mode chosen earlier by a voice message. For example, after MSG_VOICE_XIANG_XI sets 2,
     * MSG_SWITCH_VIEW_NAVI sets it back to 3.
     */
    public void startSpeak() {
        try{
            AMapNavi aMapNavi = AMapNavi.getInstance(context.getApplicationContext());
            aMapNavi.setBroadcastMode(3);
            aMapNavi.startSpeak();
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    public void stopSpeak() {
        try{
            AMapNavi aMapNavi = AMapNavi.getInstance(context.getApplicationContext());
            aMapNavi.stopSpeak();
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     * The handler given here receives a copy of each message this controller handles from then on.
     */
    public void setHandler(Handler handler) {
        this.handler = handler;
    }
}

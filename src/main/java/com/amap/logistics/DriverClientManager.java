/*
 * Gates construction of the driver-side component on a privacy status check, then forwards its
 * order, navigation and view calls to a DriverClient delegate. Both constructors read field a of
 * ll.a(context, SdkUtils.getSdkConfig()), report the outcome to the optional listener, and build a
 * DriverClientController only when that field equals ll.c.SuccessCode. Otherwise delegate stays
 * null, so each forwarding method does nothing, the getters return null and canChangeView2NaviMode
 * returns false. The DriverNaviView constructor also links this manager to the view, so mode
 * switches made in the view call back into change2LiteMode, canChangeView2NaviMode and
 * change2NaviMode. NaviParams carries the options handed to startNavi.
 */
package com.amap.logistics;

import android.content.Context;

import com.amap.api.col._3nsl.ll;
import com.amap.api.maps.AMap;
import com.amap.api.maps.model.Marker;
import com.amap.api.navi.INaviInfoCallback;
import com.amap.api.navi.model.AMapCalcRouteResult;
import com.amap.logistics.driver.DriverClient;
import com.amap.logistics.driver.DriverClientController;
import com.amap.logistics.log.LogisticsLog;
import com.amap.logistics.model.OrderInfo;
import com.amap.logistics.model.RouteOverlayOptions;
import com.amap.logistics.model.WayPointInfo;
import com.amap.logistics.utils.SdkUtils;

import java.util.List;

/**
 * 司机端逻辑管理类，具体逻辑委托给{@link DriverClient}实现
 */
public class DriverClientManager {

    /**
     * 委托类实例对象
     */
    DriverClient delegate = null;


    /**
     * 内置地图图层，构造DriverClientController对象
     *
     * @param context   上下文
     * @param aMap      地图对象
     * @param options   路线样式配置
     * @param callback  SDK隐私合规接口回调
     */
    public DriverClientManager(Context context,
                               AMap aMap,
                               RouteOverlayOptions options,
                               AMapPrivacyStatusListener callback) {

        // The listener is called synchronously inside the constructor, before delegate is
        // assigned, so it cannot yet rely on the manager's methods. A failed check leaves delegate
        // null, and nothing in this class assigns it later.
        ll.c privacyStatus = ll.a(context, SdkUtils.getSdkConfig()).a;
        if (privacyStatus != ll.c.SuccessCode) {
            if (callback != null) {
                callback.privacyStatusCallback(false);
            }
            return;
        }
        if (callback != null) {
            callback.privacyStatusCallback(true);
        }

        //构造DriverClientController实例
        delegate = new DriverClientController(context, aMap, options);
    }

    /**
     * 外部导航地图图层，构造DriverClientController对象
     *
     * @param context 上下文
     * @param naviView 导航地图界面
     * @param options 路线样式配置
     * @param callback  SDK隐私合规接口回调
     */
    public DriverClientManager(Context context,
                               DriverNaviView naviView,
                               RouteOverlayOptions options,
                               AMapPrivacyStatusListener callback) {

        // Same gate as the map constructor. Returning early here also skips setDriverClientManager
        // below, so a view built after a failed check has no manager. Its switch to navi mode then
        // fails and reports 1004.
        ll.c privacyStatus = ll.a(context, SdkUtils.getSdkConfig()).a;
        if (privacyStatus != ll.c.SuccessCode) {
            if (callback != null) {
                callback.privacyStatusCallback(false);
            }
            return;
        }
        if (callback != null) {
            callback.privacyStatusCallback(true);
        }

        //构造DriverClientController实例
        delegate = new DriverClientController(context, naviView, options);

        // The link lets DriverNaviView.switchToNaviMode ask canChangeView2NaviMode before it
        // applies navi styling. It also lets both mode switches call change2NaviMode or
        // change2LiteMode here. A null naviView only skips the link.
        if (naviView != null) {
            //视图以弱引用持有当前管理类
            naviView.setDriverClientManager(this);
        }
    }

    /**
     * 设置订单信息
     *
     * @param orderInfo 订单信息
     * @throws AMapLogisticsClientException 异常
     */
    public void setOrderInfo(OrderInfo orderInfo) throws AMapLogisticsClientException {
        // The declared AMapLogisticsClientException can only come from the delegate. With no
        // delegate the order is dropped without an error.
        if (delegate != null) {
            delegate.setOrderInfo(orderInfo);
        }
    }

    /**
     * 设置订单状态
     *
     * @param orderStatus 订单状态
     */
    public void setOrderStatus(int orderStatus) {
        if (delegate != null) {
            delegate.setOrderStatus(orderStatus);
        }
    }

    /**
     * 设置司机上报信息开关
     *
     * @param enabled 控制司机信息上报，true，上报；false，不上报
     */
    public void enableDriverInfoUpload(boolean enabled) {
        if (delegate != null) {
            delegate.enableDriverInfoUpload(enabled);
        }
    }

    /**
     * 设置回调监听
     *
     * @param callback 组件回调方法
     */
    public void setDriverClientCallback(final DriverClientCallback callback) {
        // The callback is held by the delegate, not by this manager, so a callback set while
        // delegate is null is discarded and never fires.
        if (delegate != null) {
            delegate.setDriverClientCallback(callback);
        }
    }

    /**
     * 司机上报路况拥挤区域信息
     *
     */
    public void reportTrafficCongestionInfo() {
        if (delegate != null) {
            delegate.reportTrafficCongestionInfo();
        }
    }

    /**
     * 释放资源
     */
    public void destroy() {
       // Only the delegate is released. The delegate field is not cleared, so later calls are
       // still forwarded to it. DriverNaviView.onDestroy has to be called separately to release
       // the view.
       if (delegate != null) {
            delegate.destroy();
        }
    }

    /**
     * 切换到lite模式
     *
     */
    public void change2LiteMode() {
        if (delegate != null) {
            delegate.change2LiteMode();
        }
    }

    /**
     * 判断当前是否能够进入导航界面
     *
     */
    public boolean canChangeView2NaviMode() {
        // Returns false when construction failed the privacy check, which makes DriverNaviView
        // refuse the switch to navi mode.
        if (delegate != null) {
            return delegate.canChangeView2NaviMode();
        }
        return false;
    }

    /**
     * 切换到导航模式
     *
     */
    public void change2NaviMode() {
        if (delegate != null) {
            delegate.change2NaviMode();
        }
    }

    /**
     * 设置共享订单途经点
     *
     */
    public void setShareOrderWayPoints(List<WayPointInfo> allOrders) {
        // The list goes to the delegate as given; the delegate decides how null or empty lists are
        // handled.
        if (delegate != null) {
            delegate.setShareOrderWayPoints(allOrders);
        }
    }

    /**
     * 设置导航方式
     *
     * @param naviType 导航方式
     */
    public void setNaviType(int naviType) {
        if (delegate != null) {
            delegate.setNaviType(naviType);
        }
    }

    /**
     * 开始导航
     *
     */
    public void startNavi(Context context, final INaviInfoCallback callback, final NaviParams params) {
        // The caller's context, navigation callback and NaviParams reach the delegate unchanged,
        // separate from the context given at construction.
        if (delegate != null) {
            delegate.startNavi(context, callback, params);
        }
    }

    /**
     * 重新规划导航路线
     *
     */
    public void reCalculateNaviRoute() {
        if (delegate != null) {
            delegate.reCalculateNaviRoute();
        }
    }

    /**
     * 调整地图视图状态
     *
     */
    public void adjustMapViewState() {
        if (delegate != null) {
            delegate.adjustMapViewState();
        }
    }

    /**
     * 获取当前起点图标
     */
    public Marker getStartPointMarker() {
        // All three marker getters return null when the privacy check failed, because no delegate
        // exists to own the markers.
        if (delegate != null) {
            return delegate.getStartPointMarker();
        }
        return null;
    }

    /**
     * 获取当前终点图标
     */
    public Marker getEndPointMarker() {
        if (delegate != null) {
            return delegate.getEndPointMarker();
        }
        return null;
    }

    /**
     * 获取当前司机图标
     */
    public Marker getCarMarker() {
        if (delegate != null) {
            return delegate.getCarMarker();
        }
        return null;
    }

    /***
     * 内部是否打印log
     *
     * @param logEnabled 控制日志打印
     * @param traceEnabled 控制trace打印
     */
    public static void setLoggerEnable(boolean logEnabled, boolean traceEnabled) {
        // These are static fields of LogisticsLog, so the switch is global. It changes logging for
        // every manager, including UserClientManager, and works even when no delegate was built.
        LogisticsLog.logEnabled = logEnabled;
        LogisticsLog.debugEnabled = traceEnabled;
    }

    /**
     * 获取Logistics SDK版本号
     */
    public String getVersion() {
        return "1.2.0";
    }

    /**
     * 司机端相关回调监听
     */
    public interface DriverClientCallback {

        void onArriveWayPoint(WayPointInfo pointInfo);

        void onArriveDestination();

        void onError(int errorCode, String errorInfo);

        void onCalculateRouteSuccess(AMapCalcRouteResult result);

        void onCalculateRouteFailure(AMapCalcRouteResult result);

        void onRouteStatusChange(float distance, long duration);

    }

    /**
     * Mutable option holder passed to startNavi. Defaults are traffic off, route calculation on,
     * backup overlay on, inner voice off, and the exit dialog and preference panel off.
     */
    public static class NaviParams {

        private boolean trafficEnable = false;

        private boolean enableDefaultRouting = true;

        //用来标识用户是否修改过是否显示路线偏好设置面板。true为修改过，false为没有做过任何修改。
        private boolean routeStrategyPreferenceChanged = false;
        //是否显示路线偏好设置面板
        private boolean showRouteStrategyPreferenceView = false;
        //退出导航对话框
        private boolean showExitNaviDialog = false;
        //开始导航后是否打开备选路径图层
        private boolean drawBackUpOverlay = true;
        // 是否使用内置语音播报
        boolean useInnerVoice = false;
        // 是否需要进行路径规划
        boolean needCalculateRoute = true;


        public boolean isUseInnerVoice() {
            return useInnerVoice;
        }

        public void setUseInnerVoice(boolean useInnerVoice) {
            this.useInnerVoice = useInnerVoice;
        }

        /**
         * 设置是否显示路况
         */
        public void setTrafficEnable(boolean trafficEnable) {
            this.trafficEnable = trafficEnable;
        }

        public boolean isTrafficEnable() {
            return trafficEnable;
        }

        /**
         * 设置是否需要进行路径规划
         */
        public void setNeedCalculateRoute(boolean needCalculateRoute) {
            this.needCalculateRoute = needCalculateRoute;
        }

        public boolean isNeedCalculateRoute() {
            return needCalculateRoute;
        }

        /**
         * 是否显示路线偏好设置面板
         */
        public boolean isShowRouteStrategyPreferenceView() {
            return showRouteStrategyPreferenceView;
        }

        public void setShowRouteStrategyPreferenceView(boolean showRouteStrategyPreferenceView) {
            // The preference is marked as changed on every call, even when the same value is set
            // again. This lets isChangedShowRouteStrategyPreferenceViewStatus tell an explicit
            // false apart from the untouched default false.
            routeStrategyPreferenceChanged = true;
            this.showRouteStrategyPreferenceView = showRouteStrategyPreferenceView;
        }

        /**
         * 是否显示退出导航弹框。
         * 默认为false,不打开。
         */
        public boolean isShowExitNaviDialog() {
            return showExitNaviDialog;
        }

        public void setShowExitNaviDialog(boolean showExitNaviDialog) {
            this.showExitNaviDialog = showExitNaviDialog;
        }

        /**
         * 开始导航后是否打开备选路线图层。
         * 默认值为true，打开Overlay。
         */
        public boolean isDrawBackUpOverlay() {
            return drawBackUpOverlay;
        }

        public void setDrawBackUpOverlay(boolean drawBackUpOverlay) {
            this.drawBackUpOverlay = drawBackUpOverlay;
        }

        /**
         * 获取是否修改过是否显示路线偏好设置面板
         *
         * @return true为修改过，false为没有做过任何修改
         */
        public boolean isChangedShowRouteStrategyPreferenceViewStatus() {
            return routeStrategyPreferenceChanged;
        }
    }
}

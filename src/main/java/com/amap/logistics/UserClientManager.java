/*
 * Passenger-side counterpart of DriverClientManager. The constructor gates creation of a
 * UserClient on the same privacy status check and reports the result to the optional listener. The
 * order, refresh, marker, map-view and destroy methods then forward to that delegate. When the
 * check fails delegate stays null, so those methods do nothing and the marker getters return null.
 * Route progress and errors reach the host through UserClientCallback, which is held by the
 * delegate.
 */
package com.amap.logistics;

import android.content.Context;

import com.amap.api.col._3nsl.ll;
import com.amap.api.maps.AMap;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.logistics.log.LogisticsLog;
import com.amap.logistics.model.OrderInfo;
import com.amap.logistics.model.RouteOverlayOptions;
import com.amap.logistics.user.UserClient;
import com.amap.logistics.user.UserClientController;
import com.amap.logistics.utils.SdkUtils;

/**
 * 用户端逻辑管理类，具体逻辑委托给{@link UserClientController}实现
 */
public class UserClientManager {

    /**
     * 委托类实例对象
     */
    private UserClientController delegate;


    /**
     * 构造UserClientManager
     *
     * @param context   上下文
     * @param aMap      地图对象
     * @param options   路线样式配置
     * @param listener  SDK隐私合规接口回调
     */
    public UserClientManager(Context context,
                             AMap aMap,
                             RouteOverlayOptions options,
                             AMapPrivacyStatusListener listener) {

        // The listener runs synchronously before delegate is assigned. A failure is final for this
        // instance, since only the constructor assigns the private delegate.
        ll.c privacyStatus = ll.a(context, SdkUtils.getSdkConfig()).a;
        if (privacyStatus != ll.c.SuccessCode) {
            if (listener != null) {
                listener.privacyStatusCallback(false);
            }
            return;
        }
        if (listener != null) {
            listener.privacyStatusCallback(true);
        }

        //构造UserClient实例
        delegate = new UserClient(context, aMap, options);
    }

    /**
     * 设置回调监听
     *
     * @param callback 组件回调方法
     */
    public void setUserClientCallback(final UserClientCallback callback) {
        // The callback is stored only in the delegate. With no delegate it is discarded, so
        // onError is never delivered to it.
        if (delegate != null) {
            delegate.setUserClientCallback(callback);
        }
    }

    /**
     * 设置订单信息
     *
     * @param orderInfo 订单信息
     * @throws AMapLogisticsClientException e
     */
    public void setOrderInfo(OrderInfo orderInfo) throws AMapLogisticsClientException {
        // The declared exception can only come from the delegate; with no delegate the order is
        // silently ignored.
        if (delegate != null) {
            delegate.setOrderInfo(orderInfo);
        }
    }

    /**
     * 开始刷新司机位置
     */
    public void startRefreshDriverPosition() {
        // Start and stop are forwarded without any state kept here, so repeated or unbalanced
        // calls are handled by the delegate.
        if (delegate != null) {
            delegate.startRefreshDriverPosition();
        }
    }

    /**
     * 停止刷新司机位置
     *
     */
    public void stopRefreshDriverPosition() {
        if (delegate != null) {
            delegate.stopRefreshDriverPosition();
        }
    }

    /**
     * 获取当前起点图标
     */
    public Marker getStartPointMarker() {
        // Returns null when the privacy check failed, because no delegate exists to own the
        // markers.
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
     * 释放资源
     */
    public void destroy() {
        // The delegate field is kept after destroy, so further calls are still forwarded to the
        // released delegate.
        if (delegate != null) {
            delegate.destroy();
        }
    }

    /***
     * 内部是否打印log
     *
     * @param logEnabled 控制日志打印
     * @param traceEnabled 控制trace打印
     */
    public static void setLoggerEnable(boolean logEnabled, boolean traceEnabled) {
        // These are the same static LogisticsLog fields that DriverClientManager.setLoggerEnable
        // writes, so calling either one changes logging for both.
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
     * 用户端相关回调监听
     */
    public interface UserClientCallback {

        /**
         * 路线状态变化回调
         *
         * @param driverLatLng 司机位置
         * @param duration     时长
         */
        void onRouteStatusChange(int orderProcess, LatLng driverLatLng, float speed, long duration);


        /**
         * 回调方法
         *
         * @param errorCode 错误码
         * @param errorInfo 错误提示
         */
        void onError(int errorCode, String errorInfo);

    }

}

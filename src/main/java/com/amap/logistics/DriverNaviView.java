/*
 * Wraps an AMapNaviView in a FrameLayout and runs it in two display modes. In lite mode the
 * navigation panels, car model, backup routes and car locking are hidden and the map is north up;
 * in navi mode these follow DriverNaviViewOptions. All styling goes through two shared mutable
 * objects, naviViewOptions and routeOverlayOptions. initDefaults creates them once, and
 * applyViewMode rewrites them and pushes them to the inner view on each mode change or option
 * update. Mode switches consult the DriverClientManager held through a weak reference, and the
 * result is reported to DriverNaviViewListener. InternalNaviListener relays inner view events and
 * drops map-mode events outside navi mode. The host must forward the activity lifecycle calls.
 */
package com.amap.logistics;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.amap.api.maps.AMap;
import com.amap.api.navi.AMapNaviView;
import com.amap.api.navi.AMapNaviViewListener;
import com.amap.api.navi.AMapNaviViewOptions;
import com.amap.api.navi.model.RouteOverlayOptions;
import com.amap.api.navi.view.DriveWayView;
import com.amap.api.navi.view.NextTurnTipView;
import com.amap.api.navi.view.OverviewButtonView;
import com.amap.api.navi.view.TrafficButtonView;
import com.amap.api.navi.view.TrafficProgressBar;
import com.amap.api.navi.view.ZoomButtonView;
import com.amap.api.navi.view.ZoomInIntersectionView;
import com.amap.logistics.utils.SdkUtils;

import java.lang.ref.WeakReference;

/**
 * 司机端导航视图，支持lite与navi两种视图模式
 */
public class DriverNaviView extends FrameLayout {

    private DriverNaviViewListener naviViewListener = null;
    private AMapNaviView naviView = null;
    private AMap map = null;
    private AMapNaviViewOptions naviViewOptions = null;
    private RouteOverlayOptions routeOverlayOptions = null;
    private com.amap.logistics.model.RouteOverlayOptions logisticsOverlayOptions = null;
    private Context context = null;

    private DriverNaviViewOptions driverNaviViewOptions = null;

    /**
     * Only changeViewMode updates this, and only after a switch succeeds. During applyViewMode it
     * therefore still holds the previous mode.
     */
    private int viewMode = VIEW_MODE_LITE; //0:lite mode  1: navi mode
    /**
     * 外部设置的自定义导航组件
     */
    private TrafficProgressBar trafficProgressBar = null;
    private DriveWayView driveWayView = null;
    private NextTurnTipView nextTurnTipView = null;
    private ZoomInIntersectionView zoomInIntersectionView = null;
    private TrafficButtonView trafficButtonView = null;
    private ZoomButtonView zoomButtonView = null;
    private OverviewButtonView overviewButtonView = null;

    /**
     * 为路线图案添加箭头
     */
    private Bitmap arrowBitmap = null;

    public static final int VIEW_MODE_LITE = 0;
    public static final int VIEW_MODE_NAVI = 1;

    /**
     * Set by the DriverClientManager constructor. It is weak so this view does not keep the
     * manager alive, and onDestroy clears it.
     */
    private WeakReference<DriverClientManager> managerRef;

    public DriverNaviView(Context context) {
        super(context);
        this.naviView = new AMapNaviView(context);
        init(context);
    }

    public DriverNaviView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.naviView = new AMapNaviView(context, attrs);
        init(context);
    }

    public DriverNaviView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.naviView = new AMapNaviView(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * initDefaults must run before the first changeViewMode, because applyViewMode dereferences
     * naviViewOptions, routeOverlayOptions, logisticsOverlayOptions and driverNaviViewOptions. At
     * this point viewMode already equals VIEW_MODE_LITE and no manager is linked yet, so the
     * initial switch only applies lite styling.
     */
    private void init(Context context) {
        this.context = context;
        this.addView(naviView);
        naviView.setAMapNaviViewListener(new InternalNaviListener());
        this.map = naviView.getMap();
        /**
         * 初始化默认值
         */
        initDefaults();

        changeViewMode(VIEW_MODE_LITE);

        if (map != null) {
            map.setTrafficEnabled(false);
        }
    }

    public AMap getMap() {
        if (naviView != null) {
            return naviView.getMap();
        }
        return null;
    }

    /**
     * 设置导航界面回调类
     */
    public void setNaviViewListener(final DriverNaviViewListener listener) {
        // A null listener is ignored, so once set the listener cannot be removed through this
        // method.
        if (listener == null) {
            return;
        }
        this.naviViewListener = listener;
    }

    /**
     * 设置导航界面配置类
     */
    public void setNaviViewOptions(final DriverNaviViewOptions options) {
        if (options == null) {
            return;
        }
        // Replacing the whole options object also replaces the route styling. initDefaults, inside
        // refreshRouteOverlay, reads route overlay options back from it and uses a fresh default
        // RouteOverlayOptions when it has none.
        this.driverNaviViewOptions = options;
        this.logisticsOverlayOptions = driverNaviViewOptions.getRouteOverlayOptions();
        refreshRouteOverlay();
    }

    /**
     * 设置路线展示配置类
     */
    public void setRouteOverlayOptions(final com.amap.logistics.model.RouteOverlayOptions options) {
        if (options == null) {
            return;
        }
        this.logisticsOverlayOptions = options;
        // The options are also stored into driverNaviViewOptions because initDefaults, called by
        // refreshRouteOverlay, reassigns logisticsOverlayOptions from driverNaviViewOptions.
        // Without this the new options would be overwritten before use.
        driverNaviViewOptions.setRouteOverlayOptions(options);
        refreshRouteOverlay();
    }

    /**
     * driverNaviViewOptions, arrowBitmap, naviViewOptions and routeOverlayOptions are built only
     * while null, so later calls keep the same instances and any changes made to them.
     * logisticsOverlayOptions is re-read from driverNaviViewOptions on every call. The route
     * marker visibility and show mode of the inner view are set each time this runs.
     */
    private void initDefaults() {

        if (driverNaviViewOptions == null) {
            driverNaviViewOptions = new DriverNaviViewOptions();
        }

        logisticsOverlayOptions = driverNaviViewOptions.getRouteOverlayOptions();

        if (logisticsOverlayOptions == null) {
            logisticsOverlayOptions = new com.amap.logistics.model.RouteOverlayOptions();
        }

        if (arrowBitmap == null) {
            arrowBitmap = SdkUtils.createArrowBitmap(logisticsOverlayOptions.getDefaultRouteDescriptor().getBitmap());
        }

        // The setting menu flag set here only covers first creation; applyViewMode sets it again
        // from the current options on every apply.
        if (naviViewOptions == null) {
            naviViewOptions = new AMapNaviViewOptions();
            //导航结束路径自动置灰
            naviViewOptions.setAfterRouteAutoGray(true);
            //关闭指南针
            naviViewOptions.setCompassEnabled(false);
            //是否显示设置按钮
            naviViewOptions.setSettingMenuEnabled(driverNaviViewOptions.isShowSettingMenu());
        }

        if (routeOverlayOptions == null) {
            routeOverlayOptions = new RouteOverlayOptions();
            if (arrowBitmap != null) {
                routeOverlayOptions.setArrowOnTrafficRoute(arrowBitmap);
            }
        }
        if (naviView != null) {
            //隐藏起终点maker
            this.naviView.setRouteMarkerVisible(false, false, true);
            //设置显示模式
            this.naviView.setShowMode(3);
        }
    }

    /**
     * Copies each traffic-state bitmap from the logistics descriptors onto the navigation route
     * options. It also rebuilds the arrow from the current default route bitmap, so the arrow
     * follows a changed default style. The pass-route bitmap set here is replaced by
     * applyViewMode, which refreshRouteOverlay calls afterwards.
     */
    private void updateRouteStyles() {
        //默认路段
        routeOverlayOptions.setNormalRoute(logisticsOverlayOptions.getDefaultRouteDescriptor().getBitmap());
        //设置拥堵图片
        routeOverlayOptions.setJamTraffic(logisticsOverlayOptions.getJamDescriptor().getBitmap());
        //设置畅通图片
        routeOverlayOptions.setSmoothTraffic(logisticsOverlayOptions.getSmoothDescriptor().getBitmap());
        //设置慢行图片
        routeOverlayOptions.setSlowTraffic(logisticsOverlayOptions.getSlowDescriptor().getBitmap());
        //设置严重拥堵图片
        routeOverlayOptions.setVeryJamTraffic(logisticsOverlayOptions.getVeryJamDescriptor().getBitmap());
        //设置未知路况图片
        routeOverlayOptions.setUnknownTraffic(logisticsOverlayOptions.getUnknownDescriptor().getBitmap());
        //设置已经走过的路线图片
        routeOverlayOptions.setPassRoute(logisticsOverlayOptions.getPassedTraceDescriptor().getBitmap());
        //初始化箭头信息
        arrowBitmap = SdkUtils.createArrowBitmap(logisticsOverlayOptions.getDefaultRouteDescriptor().getBitmap());
        routeOverlayOptions.setArrowOnTrafficRoute(arrowBitmap);
    }

    /**
     * This is the apply path for option changes. initDefaults picks up the current logistics
     * options, then styles, width and bounds are copied. Finally applyViewMode re-pushes
     * everything for the mode already in effect. Because the mode passed equals viewMode,
     * applyViewMode does not change the show mode here.
     */
    private void refreshRouteOverlay() {

        initDefaults();

        updateRouteStyles();

        //宽度
        routeOverlayOptions.setLineWidth(logisticsOverlayOptions.getLineWidth());
        //路线展示边界
        routeOverlayOptions.setRect(new Rect(
                logisticsOverlayOptions.getMarginLeft(),
                logisticsOverlayOptions.getMarginTop(),
                logisticsOverlayOptions.getMarginRight(),
                logisticsOverlayOptions.getMarginBottom())
        );
        applyViewMode(viewMode);
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    /**
     * Called by the DriverClientManager constructor; a later call replaces the earlier link.
     */
    protected void setDriverClientManager(DriverClientManager manager) {
        managerRef = new WeakReference<>(manager);
    }

    /**
     * Returns null when no manager was linked, after onDestroy, or once the manager has been
     * garbage collected.
     */
    private DriverClientManager getClientManager() {
        return managerRef != null ? managerRef.get() : null;
    }

    /**
     * 生命周期方法，转发给内部导航视图
     */
    public void onCreate(Bundle savedInstanceState) {
        if (naviView != null) {
            naviView.onCreate(savedInstanceState);
        }
    }

    public void onResume() {
        if (naviView != null) {
            naviView.onResume();
        }
    }

    public void onPause() {
        if (naviView != null) {
            naviView.onPause();
        }
    }

    /**
     * 销毁视图控件
     */
    public void onDestroy() {
        // After the reference is cleared, a switch to lite still applies its styling and a switch
        // to navi fails. The arrow bitmap is recycled and nulled, and a later refreshRouteOverlay
        // creates a new one through initDefaults.
        if (naviView != null) {
            naviView.onDestroy();
        }
        if (managerRef != null) {
            managerRef.clear();
            managerRef = null;
        }
        if (arrowBitmap != null) {
            arrowBitmap.recycle();
            arrowBitmap = null;
        }
    }

    public void onSaveInstanceState(Bundle outState) {
        if (naviView != null) {
            naviView.onSaveInstanceState(outState);
        }
    }

    /**
     * 延迟实例化交通进度条view
     */
    public void setLazyTrafficProgressBarView(final TrafficProgressBar progressBar) {
        // Each setLazy method keeps its own reference and passes the same object to the inner
        // AMapNaviView, which is what displays it.
        this.trafficProgressBar = progressBar;
        if (naviView != null) {
            naviView.setLazyTrafficProgressBarView(progressBar);
        }
    }

    /**
     * 延迟实例化车道view
     */
    public void setLazyDriveWayView(final DriveWayView driveWayView) {
        this.driveWayView = driveWayView;
        if (naviView != null) {
            naviView.setLazyDriveWayView(driveWayView);
        }
    }

    /**
     * 延迟实例化next turnTip view
     */
    public void setLazyNextTurnTipView(final NextTurnTipView tipView) {
        this.nextTurnTipView = tipView;
        if (naviView != null) {
            naviView.setLazyNextTurnTipView(tipView);
        }
    }

    /**
     * 延迟实例化放大图
     */
    public void setLazyRealCrossDisplayView(final ZoomInIntersectionView intersectionView) {
        this.zoomInIntersectionView = intersectionView;
        if (naviView != null) {
            naviView.setLazyZoomInIntersectionView(intersectionView);
        }
    }

    /**
     * 延迟实例化路况按钮
     */
    public void setLazyTrafficButtonView(final TrafficButtonView buttonView) {
        this.trafficButtonView = buttonView;
        if (naviView != null) {
            naviView.setLazyTrafficButtonView(buttonView);
        }
    }

    /**
     * 延迟实例化放大缩小按钮Zoom
     */
    public void setLazyZoomButtonView(final ZoomButtonView buttonView) {
        this.zoomButtonView = buttonView;
        if (naviView != null) {
            naviView.setLazyZoomButtonView(buttonView);
        }
    }

    /**
     * 延迟实例化全览按钮
     */
    public void setLazyOverviewButtonView(final OverviewButtonView buttonView) {
        this.overviewButtonView = buttonView;
        if (naviView != null) {
            naviView.setLazyOverviewButtonView(buttonView);
        }
    }

    /**
     * 是否自动绘制路线
     */
    public void setRouteOverlayVisible(final boolean visible) {
        // This changes the shared naviViewOptions, so the setting survives later applyViewMode
        // calls, which push the same object again.
        if (naviView != null) {
            naviViewOptions.setAutoDrawRoute(visible);
            naviView.setViewOptions(naviViewOptions);
        }
    }

    /**
     * 获取当前导航视图模式
     */
    public int getCurrentViewMode() {
        return viewMode;
    }

    /**
     * 切换视图模式
     *
     * @param viewMode 目标视图模式
     */
    public boolean changeViewMode(int viewMode) {
        // Unknown modes fall back to lite, and the local viewMode is rewritten so the field ends
        // up as LITE. For example, changeViewMode(7) runs switchToLiteMode, returns true, stores 0
        // and reports (1005, 0). A refused navi switch keeps the old field value, so the listener
        // gets 1004 with the previous mode.
        boolean result = false;
        switch (viewMode) {
            case VIEW_MODE_LITE:
                result = switchToLiteMode();
                break;
            case VIEW_MODE_NAVI:
                result = switchToNaviMode();
                break;
            default:
                viewMode = VIEW_MODE_LITE;
                result = switchToLiteMode();
                break;
        }
        // Assigned only after the switch, so applyViewMode inside the switch still sees the old
        // mode and can tell a real transition from a reapply.
        if (result) {
            this.viewMode = viewMode;
        }
        if (naviViewListener != null) {
            // 1005：切换成功，1004：切换失败
            naviViewListener.onViewModeChange(result ? 1005 : 1004, this.viewMode);
        }

        return result;
    }

    /**
     * Rewrites naviViewOptions and routeOverlayOptions for the given mode and pushes them to the
     * inner view; it does not change this.viewMode. Lite forces navigation panels, traffic bar,
     * lanes, camera bubbles, auto zoom and night style off. Navi takes each of these from
     * driverNaviViewOptions. The traffic button, setting menu and cross images below the branch
     * follow the options in both modes.
     */
    private void applyViewMode(int viewMode) {
        boolean isViewNaviMode = false;
        switch (viewMode) {
            case VIEW_MODE_LITE:
                isViewNaviMode = false;
                break;
            case VIEW_MODE_NAVI:
                isViewNaviMode = true;
                break;
            default:
                isViewNaviMode = false;
                break;
        }

        //是否都在navi模式下才展示以下内容，比如放大图等；true代表所有的都展示，false代表所有的都不展示
        if (!isViewNaviMode) {
            //底部导航布局信息
            naviViewOptions.setLayoutVisible(false);
            //路况信息
            naviViewOptions.setTrafficBarEnabled(false);
            //车道信息
            naviViewOptions.setLaneInfoShow(false);
            //监控信息
            naviViewOptions.setCameraBubbleShow(false);
            // In lite mode the zoom level is not adjusted by distance and speed.
            naviViewOptions.setAutoChangeZoom(false);
            //普通模式下，不自动控制白天黑夜模式
            naviViewOptions.setAutoNaviViewNightMode(false);

            naviViewOptions.setNaviNight(false);
            // Either flag being on is enough to keep the passed-trace bitmap in lite mode.
            if (!logisticsOverlayOptions.isDrawPassedTrace() && !logisticsOverlayOptions.isDrawOrderHistoryTrack()) {
                //不绘制已经走过的路线，需要把已走路线的图案置为箭头
                routeOverlayOptions.setPassRoute(arrowBitmap);
            } else {
                // 置为已走轨迹图案
                routeOverlayOptions.setPassRoute(logisticsOverlayOptions.getPassedTraceDescriptor().getBitmap());
            }

        } else {
            // In navi mode the passed route is drawn with the passed-trace bitmap whatever
            // isDrawPassedTrace and isDrawOrderHistoryTrack say.
            naviViewOptions.setLayoutVisible(driverNaviViewOptions.isShowDefaultNaviLayout());
            //是否显示交通指示信息
            naviViewOptions.setTrafficBarEnabled(driverNaviViewOptions.isTrafficProgressBarEnable());
            //车道信息
            naviViewOptions.setLaneInfoShow(driverNaviViewOptions.isDriveWayViewEnable());
            //监控信息
            naviViewOptions.setCameraBubbleShow(driverNaviViewOptions.isShowCameraBubble());
            //是否自动随距离及速度调整缩放等级
            naviViewOptions.setAutoChangeZoom(driverNaviViewOptions.isAutoChangeNaviZoom());
            // 白天黑夜模式
            DriverNaviViewOptions.MapMode mapMode = driverNaviViewOptions.getMapMode();
            // AUTO and unlisted modes turn on automatic night switching without calling
            // setNaviNight, so the night flag keeps its last value.
            switch (mapMode) {
                case AUTO:
                    //自动切换白天黑夜
                    naviViewOptions.setAutoNaviViewNightMode(true);
                    break;
                case DAY:
                    //设置白天正常模式样式
                    naviViewOptions.setAutoNaviViewNightMode(false);
                    naviViewOptions.setNaviNight(false);
                    break;
                case NEIGHT:
                    //设置夜间模式样式
                    naviViewOptions.setAutoNaviViewNightMode(false);
                    naviViewOptions.setNaviNight(true);
                    break;
                default:
                    //设置跟随系统
                    naviViewOptions.setAutoNaviViewNightMode(true);
                    break;
            }

            //绘制已经走过的路线
            routeOverlayOptions.setPassRoute(logisticsOverlayOptions.getPassedTraceDescriptor().getBitmap());

        }

        //交通实况图层按钮是否展示
        naviViewOptions.setTrafficLayerEnabled(driverNaviViewOptions.isShowTrafficButton());
        //是否绘制备选路线
        naviViewOptions.setDrawBackUpOverlay(isViewNaviMode);
        //设置锁车
        naviViewOptions.setAutoLockCar(isViewNaviMode);
        // 是否显示导航箭头
        naviViewOptions.setNaviArrowVisible(isViewNaviMode);

        //设置路线样式
        naviViewOptions.setRouteOverlayOptions(routeOverlayOptions);

        //右下角设置按钮的开关
        naviViewOptions.setSettingMenuEnabled(driverNaviViewOptions.isShowSettingMenu());

        // 实景路口放大图是否显示
        naviViewOptions.setRealCrossDisplayShow(driverNaviViewOptions.isShowCrossImage());
        // 模型路口放大图是否显示
        naviViewOptions.setModeCrossDisplayShow(driverNaviViewOptions.isShowCrossImage());


        // When the inner view is null nothing below runs, but the option objects above are still
        // updated and are pushed on the next apply.
        if (naviView != null) {
            //应用导航界面配置
            naviView.setViewOptions(naviViewOptions);

            //设置车的模型是否显示
            naviView.setCarOverlayVisible(isViewNaviMode);

            if (!isViewNaviMode) {
                //设置红绿灯是否显示
                naviView.setTrafficLightsVisible(false);
                //正北朝上
                naviView.setNaviMode(1);
            } else {
                //设置红绿灯是否显示
                naviView.setTrafficLightsVisible(driverNaviViewOptions.isTrafficLightsVisible());

                DriverNaviViewOptions.NaviAngleMode angleMode = driverNaviViewOptions.getNaviAngleMode();
                // An angle mode other than these two leaves the inner view's orientation as it
                // was.
                switch (angleMode) {
                    case CAR_UP_MODE:
                        //车头朝上
                        naviView.setNaviMode(0);
                        break;
                    case NORTH_UP_MODE:
                        //正北朝上
                        naviView.setNaviMode(1);
                        break;
                }
            }
            // 当前为navi模式、应用lite模式时重设显示模式
            if (!isViewNaviMode && this.viewMode == VIEW_MODE_NAVI) {
                // The show mode is reset only on a real transition, because this.viewMode still
                // holds the previous mode here. Going from lite to navi sets 1, and going from
                // navi to lite restores 3, the value initDefaults uses. Reapplying the current
                // mode leaves the show mode alone.
                naviView.setShowMode(3);
            }

            // 当前为lite模式、应用navi模式时重设显示模式
            if (isViewNaviMode && this.viewMode == VIEW_MODE_LITE) {
                naviView.setShowMode(1);
            }
        }
    }

    /**
     * Always returns true: lite styling is applied even without a linked manager, and the manager
     * is told afterwards.
     */
    private boolean switchToLiteMode() {
        applyViewMode(VIEW_MODE_LITE);

        final DriverClientManager manager = getClientManager();
        if (manager != null) {
            manager.change2LiteMode();
        }

        return true;
    }

    /**
     * The manager is checked before any option is touched, so a refused switch leaves the view as
     * it was. With no manager (none linked, collected, or after onDestroy), navi mode cannot be
     * entered.
     */
    private boolean switchToNaviMode() {
        final DriverClientManager manager = getClientManager();

        if (manager != null && manager.canChangeView2NaviMode()) {
            applyViewMode(VIEW_MODE_NAVI);

            manager.change2NaviMode();

            return true;
        }

        return false;
    }


    /**
     * Translates inner AMapNaviView events into DriverNaviViewListener calls. Cancel, turn,
     * next-road and lock events are consumed without any action.
     */
    private final class InternalNaviListener implements AMapNaviViewListener {
        @Override
        public final void onNaviSetting() {
            if (naviViewListener != null) {
                naviViewListener.onNaviSettingClick();
            }
        }

        @Override
        public final boolean onNaviBackClick() {
            /**
             * 由外部决定是否处理返回，未处理时切回lite模式
             */
            if (naviViewListener != null) {
                // The method returns true in every case, marking the back click as handled. The
                // view itself drops back to lite unless the host listener returns true.
                if (!naviViewListener.onNaviBackClick()) {
                    changeViewMode(VIEW_MODE_LITE);
                }
            } else {
                changeViewMode(VIEW_MODE_LITE);
            }
            return true;
        }

        @Override
        public final void onNaviCancel() {
        }

        @Override
        public final void onNaviMapMode(int naviMode) {
            //仅在导航模式下回调
            if (viewMode != VIEW_MODE_NAVI) {
                return;
            }

            if (naviViewListener != null) {
                DriverNaviViewOptions.NaviAngleMode angleMode = DriverNaviViewOptions.NaviAngleMode.CAR_UP_MODE;
                // naviMode 1 is reported as NORTH_UP_MODE and any other value as CAR_UP_MODE,
                // matching the setNaviMode values used in applyViewMode.
                if (naviMode == 1) {
                    angleMode = DriverNaviViewOptions.NaviAngleMode.NORTH_UP_MODE;
                }
                naviViewListener.onNaviAngleModeChanged(angleMode);
            }
        }

        @Override
        public final void onNaviTurnClick() {
        }

        @Override
        public final void onNextRoadClick() {
        }

        @Override
        public final void onScanViewButtonClick() {
            if (naviViewListener != null) {
                naviViewListener.onOverviewButtonClick();
            }
        }

        @Override
        public final void onLockMap(boolean isLock) {
        }

        @Override
        public final void onNaviViewLoaded() {
            if (naviViewListener != null) {
                naviViewListener.onNaviViewLoaded();
            }
        }

        @Override
        public void onMapTypeChanged(int mapType) {
            //仅在导航模式下回调
            if (viewMode != VIEW_MODE_NAVI) {
                return;
            }

            if (naviViewListener != null) {
                DriverNaviViewOptions.MapMode mapMode = DriverNaviViewOptions.MapMode.DAY;
                // mapType 3 is reported as NEIGHT; every other value is reported as DAY.
                if (mapType == 3) {
                    mapMode = DriverNaviViewOptions.MapMode.NEIGHT;
                }
                naviViewListener.onNaviViewMapModeChanged(mapMode);
            }
        }

        @Override
        public void onNaviViewShowMode(int showMode) {
            //仅在导航模式下回调
            if (viewMode != VIEW_MODE_NAVI) {
                return;
            }

            if (naviViewListener != null) {
                // The show mode is passed through unmapped, and only while in navi mode.
                naviViewListener.onNaviViewShowMode(showMode);
            }
        }
    }
}

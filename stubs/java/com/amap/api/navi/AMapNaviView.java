// Stand-in for the AMap navigation SDK's AMapNaviView: a plain FrameLayout holding an AMap and the
// view settings; nothing is drawn but its background.
package com.amap.api.navi;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.amap.api.maps.AMap;
import com.amap.api.navi.view.DriveWayView;
import com.amap.api.navi.view.NextTurnTipView;
import com.amap.api.navi.view.OverviewButtonView;
import com.amap.api.navi.view.TrafficButtonView;
import com.amap.api.navi.view.TrafficProgressBar;
import com.amap.api.navi.view.ZoomButtonView;
import com.amap.api.navi.view.ZoomInIntersectionView;

public class AMapNaviView extends FrameLayout {

    private final AMap map = new AMap();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapNaviViewListener listener;
    private AMapNaviViewOptions viewOptions = new AMapNaviViewOptions();
    private int showMode = 1;
    private int naviMode;
    private boolean carOverlayVisible = true;
    private boolean trafficLightsVisible = true;
    private boolean startMarkerVisible = true;
    private boolean endMarkerVisible = true;
    private boolean footMarkerVisible = true;
    private TrafficProgressBar trafficProgressBar;
    private DriveWayView driveWayView;
    private NextTurnTipView nextTurnTipView;
    private ZoomInIntersectionView zoomInIntersectionView;
    private TrafficButtonView trafficButtonView;
    private ZoomButtonView zoomButtonView;
    private OverviewButtonView overviewButtonView;

    public AMapNaviView(Context context) {
        this(context, null);
    }

    public AMapNaviView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AMapNaviView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setBackgroundColor(Color.rgb(0xE8, 0xEE, 0xE0));
    }

    public AMap getMap() {
        return map;
    }

    public void setAMapNaviViewListener(AMapNaviViewListener listener) {
        this.listener = listener;
    }

    public void setViewOptions(AMapNaviViewOptions options) {
        viewOptions = options;
    }

    /** 1 car-following, 2 overview, 3 locked at the car without following the route. */
    public void setShowMode(int showMode) {
        this.showMode = showMode;
    }

    /** 0 car up, 1 north up. */
    public void setNaviMode(int naviMode) {
        this.naviMode = naviMode;
    }

    public void setCarOverlayVisible(boolean visible) {
        carOverlayVisible = visible;
    }

    public void setTrafficLightsVisible(boolean visible) {
        trafficLightsVisible = visible;
    }

    public void setRouteMarkerVisible(boolean start, boolean end, boolean foot) {
        startMarkerVisible = start;
        endMarkerVisible = end;
        footMarkerVisible = foot;
    }

    public void setLazyTrafficProgressBarView(TrafficProgressBar view) {
        trafficProgressBar = view;
    }

    public void setLazyDriveWayView(DriveWayView view) {
        driveWayView = view;
    }

    public void setLazyNextTurnTipView(NextTurnTipView view) {
        nextTurnTipView = view;
    }

    public void setLazyZoomInIntersectionView(ZoomInIntersectionView view) {
        zoomInIntersectionView = view;
    }

    public void setLazyTrafficButtonView(TrafficButtonView view) {
        trafficButtonView = view;
    }

    public void setLazyZoomButtonView(ZoomButtonView view) {
        zoomButtonView = view;
    }

    public void setLazyOverviewButtonView(OverviewButtonView view) {
        overviewButtonView = view;
    }

    /**
     * The listener hears onNaviViewLoaded once the current main-thread work is done.
     */
    public void onCreate(Bundle savedInstanceState) {
        handler.post(() -> {
            if (listener != null) {
                listener.onNaviViewLoaded();
            }
        });
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    /**
     * The map's overlays go with the view.
     */
    public void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        map.reloadMap();
    }
}

// Stand-in for the AMap navigation SDK's AMapNaviView: a plain FrameLayout holding an AMap; display
// settings are accepted with no effect, and nothing is drawn but its background.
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

    private final AMap map;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapNaviViewListener listener;

    public AMapNaviView(Context context) {
        this(context, null);
    }

    public AMapNaviView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AMapNaviView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setBackgroundColor(Color.rgb(0xE8, 0xEE, 0xE0));
        map = new AMap(context);
    }

    public AMap getMap() {
        return map;
    }

    public void setAMapNaviViewListener(AMapNaviViewListener listener) {
        this.listener = listener;
    }

    public void setViewOptions(AMapNaviViewOptions options) {
    }

    public void setShowMode(int showMode) {
    }

    public void setNaviMode(int naviMode) {
    }

    public void setCarOverlayVisible(boolean visible) {
    }

    public void setTrafficLightsVisible(boolean visible) {
    }

    public void setRouteMarkerVisible(boolean start, boolean end, boolean foot) {
    }

    public void setLazyTrafficProgressBarView(TrafficProgressBar view) {
    }

    public void setLazyDriveWayView(DriveWayView view) {
    }

    public void setLazyNextTurnTipView(NextTurnTipView view) {
    }

    public void setLazyZoomInIntersectionView(ZoomInIntersectionView view) {
    }

    public void setLazyTrafficButtonView(TrafficButtonView view) {
    }

    public void setLazyZoomButtonView(ZoomButtonView view) {
    }

    public void setLazyOverviewButtonView(OverviewButtonView view) {
    }

    /**
     * The listener hears onNaviViewLoaded once the current main-thread work is done.
     */
    public void onCreate(Bundle savedInstanceState) {
        // The listener is read when the posted task runs, so one set later in the same main-thread
        // turn still hears it; the SDK instead reports this once its map has loaded.
        handler.post(() -> {
            if (listener != null) {
                listener.onNaviViewLoaded();
            }
        });
    }

    /**
     * Empty in this stub, whereas the SDK's view passes its lifecycle calls on to its map.
     */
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

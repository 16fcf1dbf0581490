// Stand-in for the AMap navigation SDK's INaviInfoCallback: events of the SDK's own navigation page.
package com.amap.api.navi;

import android.view.View;

import com.amap.api.navi.model.AMapNaviLocation;

public interface INaviInfoCallback {

    void onInitNaviFailure();

    void onGetNavigationText(String text);

    void onLocationChange(AMapNaviLocation location);

    void onArriveDestination(boolean arrived);

    void onStartNavi(int type);

    void onCalculateRouteSuccess(int[] ids);

    void onCalculateRouteFailure(int errorCode);

    void onStopSpeaking();

    void onReCalculateRoute(int type);

    void onExitPage(int pageType);

    void onStrategyChanged(int strategy);

    View getCustomNaviView();

    View getCustomMiddleView();

    View getCustomNaviBottomView();

    void onArrivedWayPoint(int wayPointIndex);

    void onMapTypeChanged(int mapType);

    void onNaviDirectionChanged(int direction);

    void onDayAndNightModeChanged(int mode);

    void onBroadcastModeChanged(int mode);

    void onScaleAutoChanged(boolean isScaleAuto);
}

/*
 * Handles callbacks from the driver navigation view. On a successful view-mode change, it posts a
 * message through the inherited sendEmptyMessage and shows or hides the custom navigation layout.
 * Every other callback only writes a log line.
 */
package com.selbelia.logistics.modules.activity.navigation.controller.callback;

import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import com.amap.logistics.DriverNaviView;
import com.amap.logistics.DriverNaviViewListener;
import com.amap.logistics.DriverNaviViewOptions;
import com.selbelia.logistics.R;

public class MapDriverNaviViewListener extends BaseMapCallBack implements DriverNaviViewListener {
    /**
     * Looked up once in the constructor, so onViewModeChange can toggle it on every mode switch
     * without searching again.
     */
    private RelativeLayout layoutCustomNavi = null;

    public MapDriverNaviViewListener(Handler handler,View view){
        super(handler,view);
        layoutCustomNavi = findViewById(R.id.layout_custom_navi);
    }

    @Override
    public void onViewModeChange(int status, int mode) {
        // 1005 means the view mode switch succeeded
        if (status != 1005) {
            // A failed switch sends no message and leaves the layout's visibility as it was.
            Log.e(Code.TAG, "视图模式切换失败，错误码：" + status);
            return;
        }
        Log.e(Code.TAG, "视图模式切换成功");
        // Only VIEW_MODE_NAVI counts as navigation mode. Every other successful mode takes the
        // lite branch, which hides the custom layout.
        if (mode == DriverNaviView.VIEW_MODE_NAVI) {
            sendEmptyMessage(Code.MSG_SWITCH_VIEW_NAVI);
            layoutCustomNavi.setVisibility(View.VISIBLE);
        } else {
            sendEmptyMessage(Code.MSG_SWITCH_VIEW_LITE);
            layoutCustomNavi.setVisibility(View.GONE);
        }
    }

    @Override
    public void onNaviSettingClick() {
        Log.d(Code.TAG, "默认导航布局右下角功能设置按钮的点击回调");
    }

    @Override
    public boolean onNaviBackClick() {
        Log.d(Code.TAG, "默认导航布局左下角返回按钮的点击回调");
        return false;
    }

    @Override
    public void onOverviewButtonClick() {
        Log.d(Code.TAG, "默认导航布局中全览按钮的点击回调");
    }

    @Override
    public void onNaviViewLoaded() {
        Log.d(Code.TAG, "司乘导航一体化view加载完成回调");
    }

    @Override
    public void onNaviViewMapModeChanged(DriverNaviViewOptions.MapMode mapMode) {
        Log.d(Code.TAG, "导航模式下地图白天黑夜模式切换回调" + mapMode);
    }

    @Override
    public void onNaviViewShowMode(int showMode) {
        Log.d(Code.TAG, "导航视图展示模式变化回调" + showMode);
    }

    @Override
    public void onNaviAngleModeChanged(DriverNaviViewOptions.NaviAngleMode naviAngleMode) {
        Log.d(Code.TAG, "导航视角变化监听" + naviAngleMode);
    }
}

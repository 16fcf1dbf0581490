package com.amap.logistics;

/**
 * 司机端导航视图回调
 */
public interface DriverNaviViewListener {

    /**
     * 视图模式切换结果
     *
     * @param status 1005：切换成功，1004：切换失败
     * @param mode   当前视图模式，0：lite，1：navi
     */
    void onViewModeChange(int status, int mode);

    /**
     * 默认导航布局设置按钮点击
     */
    void onNaviSettingClick();

    /**
     * 默认导航布局返回按钮点击
     *
     * @return true：已处理；false：切回lite模式
     */
    boolean onNaviBackClick();

    /**
     * 全览按钮点击
     */
    void onOverviewButtonClick();

    /**
     * 导航视图加载完成
     */
    void onNaviViewLoaded();

    /**
     * 导航模式下白天黑夜模式切换
     */
    void onNaviViewMapModeChanged(DriverNaviViewOptions.MapMode mapMode);

    /**
     * 导航模式下视图展示模式变化
     */
    void onNaviViewShowMode(int showMode);

    /**
     * 导航模式下视角变化
     */
    void onNaviAngleModeChanged(DriverNaviViewOptions.NaviAngleMode naviAngleMode);
}

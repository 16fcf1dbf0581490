/*
 * Declares three no-argument, no-result hooks. Implementers get no data with any call.
 */
package com.selbelia.logistics.modules.activity.navigation.controller.listener;

/**
 * 处理导航各个阶段监听
 */
public interface CallBackInterface {
    void arriveEndPoint();
    void startNavigation();
    void exitNavigation();
}

package com.selbelia.logistics.modules.activity.navigation;

/**
 * 功能描述:
 * 回调接口
 */
public interface OrderCallBack {
    /**
     * 刷新订单状态
     */
    void refreshOrderStatus();

    /**
     * 呼叫电话
     *
     * @param phone 电话号
     */
    void callPhone(String phone);

    /**
     * 导航至此
     *
     * @param id 地址id
     */
    void gotoHere(int id);
}

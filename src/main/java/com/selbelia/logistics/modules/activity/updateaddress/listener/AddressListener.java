package com.selbelia.logistics.modules.activity.updateaddress.listener;

/**
 * One method only, so a lambda can implement it.
 */
public interface AddressListener {
    /**
     * 选则
     *
     * @param province 省
     * @param city     市
     * @param area     区
     * @param address  地址
     */
    void selected(String province, String city, String area, String address);
}

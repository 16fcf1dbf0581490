package com.selbelia.logistics.manager;

/**
 * 升级任务
 */
public interface UpgradeTask {

    /**
     * 升级操作
     */
    void upgrade();
}

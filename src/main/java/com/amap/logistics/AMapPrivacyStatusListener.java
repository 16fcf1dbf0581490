package com.amap.logistics;

/**
 * Called synchronously inside each manager constructor, at most once per construction, before any
 * delegate is created.
 */
public interface AMapPrivacyStatusListener {

    /**
     * 隐私合规结果回调
     *
     * @param status true：隐私合规校验通过；false：未通过
     */
    void privacyStatusCallback(boolean status);
}

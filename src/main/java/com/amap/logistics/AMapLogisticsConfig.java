package com.amap.logistics;

import android.content.Context;

import com.amap.api.col._3nsl.ll;
import com.amap.logistics.utils.SdkUtils;

/**
 * SDK隐私合规接口
 * 用于SDK各个隐私合规节点传递相关配置信息
 * 在调用SDK创建相关对象前必需完成配置
 */
public class AMapLogisticsConfig {
    /**
     * 隐私合规弹窗状态信息上报
     * @param context 上下文对象
     * @param isContains 用户是否查阅过隐私政策
     * @param isAgree 用户是否同意隐私政策
     */
    public synchronized static void updatePrivacyShow(Context context, boolean isContains, boolean isAgree) {
        // Both report methods are synchronized on this class, so calls from several threads are
        // handed on one at a time.
        ll.a(context, isAgree, isContains, SdkUtils.getSdkConfig());
    }

    /**
     * 隐私合规协议状态信息上报
     * @param context 上下文对象
     * @param isAgree 用户是否同意隐私政策
     */
    public synchronized static void updatePrivacyAgree(Context context, boolean isAgree) {
        ll.a(context, isAgree, SdkUtils.getSdkConfig());
    }
}

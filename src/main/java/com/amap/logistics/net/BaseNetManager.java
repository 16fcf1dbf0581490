/*
 * Shares the context, the order id and a result Handler with network managers. sendResult posts
 * each result as a Message to that Handler, or drops it when no Handler is set.
 */
package com.amap.logistics.net;

import android.content.Context;
import android.os.Handler;

/**
 * 网络管理基类：持有上下文、结果接收方与订单号，把请求结果交给接收方
 */
public class BaseNetManager {

    /**
     * 应用上下文
     */
    public Context context;

    /**
     * 结果接收方，收到 what 为结果码、obj 为结果的消息
     */
    public Handler resultHandler;

    /**
     * 当前订单号（日志与查询用）
     */
    public String orderId;

    /**
     * 是否司机端（日志用）
     */
    public boolean isDriver = true;

    public BaseNetManager(Context context) {
        if (context != null) {
            this.context = context.getApplicationContext();
        }
    }

    /**
     * 交付请求结果
     */
    public void sendResult(int what, Object result) {
        // The field is read once into a local, so a concurrent null assignment cannot slip in
        // between the null check and the send.
        Handler handler = resultHandler;
        if (handler != null) {
            handler.obtainMessage(what, result).sendToTarget();
        }
    }
}

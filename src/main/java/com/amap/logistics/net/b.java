package com.amap.logistics.net;

import android.content.Context;
import android.os.Handler;

/**
 * 网络管理基类：持有上下文、结果接收方与订单号，把请求结果交给接收方
 */
public class b {

    /**
     * 应用上下文
     */
    public Context a_3;

    /**
     * 结果接收方，收到 what 为结果码、obj 为结果的消息
     */
    public Handler b_3;

    /**
     * 当前订单号（日志与查询用）
     */
    public String c_2;

    /**
     * 是否司机端（日志用）
     */
    public boolean d = true;

    public b(Context context) {
        if (context != null) {
            a_3 = context.getApplicationContext();
        }
    }

    /**
     * 交付请求结果
     */
    public void a(int what, Object result) {
        Handler handler = b_3;
        if (handler != null) {
            handler.obtainMessage(what, result).sendToTarget();
        }
    }
}

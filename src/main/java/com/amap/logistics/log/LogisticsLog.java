/*
 * Static logging helpers over android.util.Log. info, warn and error are gated by logEnabled, and
 * debug is also gated by debugEnabled. error attaches the throwable only when debugEnabled is set.
 * The tag joins a driver or user prefix with the package name recorded by init, and each message
 * carries the order id in brackets.
 */
package com.amap.logistics.log;

import android.content.Context;
import android.util.Log;

/**
 * 物流SDK日志。第一个参数区分司机端(true)与用户端(false)，订单号写在每条日志前
 */
public class LogisticsLog {

    /**
     * 是否打印日志
     */
    public static boolean logEnabled = true;

    /**
     * 是否打印异常堆栈等调试信息
     */
    public static boolean debugEnabled = false;

    /**
     * 是否记录调试信息（如历史轨迹点个数）；是否打印仍由 debugEnabled 决定
     */
    public static boolean recordDebugInfo = true;

    /**
     * Empty until init receives a non-null context, so earlier tags carry no package name.
     */
    private static String appName = "";

    /**
     * 记录宿主应用的包名，写入日志标签
     */
    public static void init(Context context, boolean isDriver) {
        if (context != null) {
            appName = context.getPackageName();
        }
        info(isDriver, "", "日志初始化 " + appName);
    }

    public static void info(boolean isDriver, String orderId, String msg) {
        if (logEnabled) {
            Log.i(tag(isDriver), format(orderId, msg));
        }
    }

    public static void warn(boolean isDriver, String orderId, String msg) {
        if (logEnabled) {
            Log.w(tag(isDriver), format(orderId, msg));
        }
    }

    public static void error(boolean isDriver, String orderId, String className, String method,
                             String msg, Throwable t) {
        if (logEnabled) {
            Log.e(tag(isDriver), format(orderId, className + "." + method + ": " + msg),
                    debugEnabled ? t : null);
        }
    }

    /**
     * 调试日志，仅在 debugEnabled 时打印
     */
    public static void debug(boolean isDriver, String msg) {
        if (logEnabled && debugEnabled) {
            Log.d(tag(isDriver), msg);
        }
    }

    private static String tag(boolean isDriver) {
        return (isDriver ? "Logistics-Driver " : "Logistics-User ") + appName;
    }

    private static String format(String orderId, String msg) {
        // A null order id becomes empty brackets, e.g. "[] msg".
        return "[" + (orderId == null ? "" : orderId) + "] " + msg;
    }
}

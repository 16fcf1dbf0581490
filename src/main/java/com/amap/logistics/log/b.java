package com.amap.logistics.log;

/**
 * 网络与用户端使用的日志入口，按{@link LogUtils2}打印
 */
public class b {

    /**
     * 是否记录调试信息（如历史轨迹点个数）；是否打印仍由 LogUtils2.debugEnabled 决定
     */
    public static boolean b_3 = true;

    /**
     * 信息日志
     */
    public static void a(boolean isDriver, String orderId, String msg) {
        LogUtils2.info(isDriver, orderId, msg);
    }

    /**
     * 调试日志
     */
    public static void a(String msg, boolean isDriver) {
        LogUtils2.debug(isDriver, msg);
    }

    /**
     * 警告日志
     */
    public static void b(boolean isDriver, String orderId, String msg) {
        LogUtils2.warn(isDriver, orderId, msg);
    }

    /**
     * 异常日志
     */
    public static void a(boolean isDriver, String orderId, String className, String method,
                         String msg, Throwable t) {
        LogUtils2.error(isDriver, orderId, className, method, msg, t);
    }
}

package com.selbelia.logistics.utils;

import android.util.Log;

/**
 * 日志工具：经 android.util.Log 输出。
 * A null message is logged as "null" instead of failing, since callers pass e.getMessage().
 */
public class LogUtils {

    private static class Singleton {
        private static final LogUtils instance = new LogUtils();
    }

    private LogUtils() {
    }

    public static LogUtils getInstance() {
        return Singleton.instance;
    }

    public void d(String tag, Object msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public void i(String tag, Object msg) {
        Log.i(tag, String.valueOf(msg));
    }
}

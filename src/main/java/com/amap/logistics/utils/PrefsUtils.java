/*
 * Stores and reads long values in a named private SharedPreferences file. A null context or key
 * makes put do nothing and makes get return the default.
 */
package com.amap.logistics.utils;

import android.content.Context;

/**
 * SDK配置存储（SharedPreferences）
 */
public class PrefsUtils {

    public static void put(Context context, String file, String key, long value) {
        if (context == null || key == null) {
            return;
        }
        // apply() writes to disk asynchronously but updates the in-memory values at once, so a get
        // right after this put sees the new value.
        context.getSharedPreferences(file, Context.MODE_PRIVATE).edit().putLong(key, value).apply();
    }

    public static long get(Context context, String file, String key, long defaultValue) {
        if (context == null || key == null) {
            return defaultValue;
        }
        return context.getSharedPreferences(file, Context.MODE_PRIVATE).getLong(key, defaultValue);
    }
}

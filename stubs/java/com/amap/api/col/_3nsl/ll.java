// Stand-in for the AMap SDK's privacy-consent gate: keeps what the app reports (privacy dialog
// shown, policy contains the SDK, user agreed) in the app's preferences and answers SuccessCode
// only after all three were reported true.
package com.amap.api.col._3nsl;

import android.content.Context;
import android.content.SharedPreferences;

public class ll {

    /**
     * 隐私合规校验结果
     */
    public enum c {
        SuccessCode,
        NotShownCode,
        NotContainedCode,
        NotAgreedCode
    }

    /**
     * 校验结果的载体
     */
    public static class d {
        public final c a;

        d(c status) {
            this.a = status;
        }
    }

    private static final String FILE = "amap_privacy";
    private static final String KEY_SHOW = "show";
    private static final String KEY_CONTAINS = "contains";
    private static final String KEY_AGREE = "agree";

    /**
     * 上报隐私弹窗状态
     *
     * @param isShow     隐私弹窗是否已展示
     * @param isContains 隐私政策是否包含本SDK说明
     * @param sdkConfig  上报的SDK
     */
    public static void a(Context context, boolean isShow, boolean isContains, String sdkConfig) {
        SharedPreferences prefs = prefs(context);
        if (prefs != null) {
            prefs.edit().putBoolean(KEY_SHOW, isShow).putBoolean(KEY_CONTAINS, isContains).apply();
        }
    }

    /**
     * 上报用户是否同意隐私政策
     */
    public static void a(Context context, boolean isAgree, String sdkConfig) {
        SharedPreferences prefs = prefs(context);
        if (prefs != null) {
            prefs.edit().putBoolean(KEY_AGREE, isAgree).apply();
        }
    }

    /**
     * 校验隐私合规状态
     */
    public static d a(Context context, String sdkConfig) {
        SharedPreferences prefs = prefs(context);
        if (prefs == null || !prefs.getBoolean(KEY_SHOW, false)) {
            return new d(c.NotShownCode);
        }
        if (!prefs.getBoolean(KEY_CONTAINS, false)) {
            return new d(c.NotContainedCode);
        }
        if (!prefs.getBoolean(KEY_AGREE, false)) {
            return new d(c.NotAgreedCode);
        }
        return new d(c.SuccessCode);
    }

    private static SharedPreferences prefs(Context context) {
        return context == null ? null : context.getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }
}

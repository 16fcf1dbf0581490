package com.selbelia.logistics.utils;

import android.content.Context;

/**
 * dp and sp to pixels, rounded to the nearest pixel, for the given context's display.
 */
public class DensityUtil {

    private DensityUtil() {
    }

    public static int dp2px(Context context, int dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dip2px(Context context, int dip) {
        return dp2px(context, dip);
    }

    public static int sp2px(Context context, int sp) {
        return (int) (sp * context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }
}

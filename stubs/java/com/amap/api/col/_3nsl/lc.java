// Stand-in for the AMap SDK's key lookup: the key is the manifest meta-data
// com.amap.api.v2.apikey, or empty when the manifest has none.
package com.amap.api.col._3nsl;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public class lc {

    /**
     * 读取应用的AMap Key
     */
    public static String f(Context context) {
        if (context == null) {
            return "";
        }
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null) {
                String key = info.metaData.getString("com.amap.api.v2.apikey");
                if (key != null) {
                    return key;
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return "";
    }
}

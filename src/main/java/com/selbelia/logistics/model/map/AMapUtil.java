/*
 * Checks whether an app with a given package name is installed by asking the PackageManager for
 * that package's info. It also holds package-name constants for three navigation apps, which the
 * map wrappers can pass to that check. MapInterface.isInstalled is the caller shown here.
 */
package com.selbelia.logistics.model.map;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;

/**
 * 导航工具类
 */

public class AMapUtil {

    /**
     * 高德地图的包名
     */
    public static final String PN_GAODE_MAP = "com.autonavi.minimap";
    /**
     * 百度地图包名
     */
    public static final String PN_BAIDU_MAP = "com.baidu.BaiduMap";
    /**
     * 腾讯地图的包名
     */
    public static final String PN_TENCENT_MAP = "com.tencent.map";

    /**
     * 获取应用包名判断应用是否安装
     */
    public static boolean isInstallPackage(Context context, String packageName) {
        // Null or empty names return false at once, without querying the PackageManager.
        if (TextUtils.isEmpty(packageName)) {
            return false;
        }
        try {
            // getPackageInfo throws NameNotFoundException when no such package exists, so reaching
            // the next line means the package is installed; the returned info and the GET_GIDS
            // flag play no further part.
            context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_GIDS);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            // A missing package is an expected result, yet its stack trace is still printed before
            // falling through to false; other exceptions are not caught here and propagate to the
            // caller.
            e.printStackTrace();
        }
        return false;
    }


    private static Map<String, Boolean> getPkgList() {
        Map<String, Boolean> map = new HashMap<>();
        try {
            Process process = Runtime.getRuntime().exec("pm list packages");
            InputStreamReader isr = new InputStreamReader(process.getInputStream(), "utf-8");
            BufferedReader br = new BufferedReader(isr);
            String packageInfo;
            //将包名读取为map
            while ((packageInfo = br.readLine()) != null) {
                packageInfo = packageInfo.trim();
                if (packageInfo.length() > 8 && packageInfo.substring(0, 8).equalsIgnoreCase("package:")) {
                    packageInfo = packageInfo.substring(8).trim();
                    if (!TextUtils.isEmpty(packageInfo)) {
                        map.put(packageInfo, true);
                    }
                }
            }
            br.close();
            process.destroy();
        } catch (Throwable t) {
            t.printStackTrace();
        }
        return map;
    }
}

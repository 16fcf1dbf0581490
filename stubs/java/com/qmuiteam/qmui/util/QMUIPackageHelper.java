// Stand-in for com.qmuiteam.qmui.util.QMUIPackageHelper: replaces the QMUI 2.0.1 class (the build
// leaves the library's copy out) with the members the app calls, hasNewVersion added.
package com.qmuiteam.qmui.util;

import android.content.Context;
import android.content.pm.PackageManager;

public final class QMUIPackageHelper {

    private QMUIPackageHelper() {
    }

    /**
     * The versionName of the app's package, or "" when it cannot be read.
     */
    public static String getAppVersion(Context context) {
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * Whether the version in the body of the upgrade check (plain text such as "1.2.7") is newer
     * than the app's. Dotted numbers are compared part by part, a missing part counting as 0; an
     * empty or malformed body gives false.
     */
    public static boolean hasNewVersion(Context context, String body) {
        int[] server = parse(body);
        int[] app = parse(getAppVersion(context));
        if (server == null || app == null) {
            return false;
        }
        for (int i = 0; i < Math.max(server.length, app.length); i++) {
            int serverPart = i < server.length ? server[i] : 0;
            int appPart = i < app.length ? app[i] : 0;
            if (serverPart != appPart) {
                return serverPart > appPart;
            }
        }
        return false;
    }

    private static int[] parse(String version) {
        if (version == null || !version.trim().matches("\\d{1,9}(\\.\\d{1,9})*")) {
            return null;
        }
        String[] parts = version.trim().split("\\.");
        int[] numbers = new int[parts.length];
        for (int i = 0; i < parts.length; i++) {
            numbers[i] = Integer.parseInt(parts[i]);
        }
        return numbers;
    }
}

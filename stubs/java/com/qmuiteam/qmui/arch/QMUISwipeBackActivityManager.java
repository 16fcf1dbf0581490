// Stand-in for QMUI arch's QMUISwipeBackActivityManager (com.qmuiteam:arch is not served here).
package com.qmuiteam.qmui.arch;

import android.app.Application;

public final class QMUISwipeBackActivityManager {

    private QMUISwipeBackActivityManager() {
    }

    /**
     * Nothing to set up: the stand-in's activities and fragments have no swipe-back.
     */
    public static void init(Application application) {
    }
}

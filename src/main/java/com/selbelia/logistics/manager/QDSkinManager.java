package com.selbelia.logistics.manager;

import android.content.Context;

import com.qmuiteam.qmui.skin.QMUISkinManager;

/**
 * 皮肤管理：the app has one skin, its application theme, installed in QMUI's default skin manager
 * under SKIN_WHITE, the light skin LoginActivity starts with.
 */
public class QDSkinManager {
    public static final int SKIN_WHITE = 3;

    private QDSkinManager() {
    }

    /**
     * Without an application theme there is no skin to install, and nothing is done.
     */
    public static void install(Context context) {
        int theme = context.getApplicationInfo().theme;
        if (theme == 0) {
            return;
        }
        QMUISkinManager skinManager = QMUISkinManager.defaultInstance(context);
        skinManager.addSkin(SKIN_WHITE, theme);
        skinManager.changeSkin(SKIN_WHITE);
    }
}

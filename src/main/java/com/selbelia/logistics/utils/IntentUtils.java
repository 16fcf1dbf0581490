/*
 * Opens the dialer, prefilled with a phone number, from any kind of Context.
 */
package com.selbelia.logistics.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Intents to other apps.
 */
public class IntentUtils {

    private IntentUtils() {
    }

    /**
     * 拨打电话：打开拨号界面并填入号码，由用户确认拨出，因此不需要拨号权限
     */
    public static void callPhone(Context context, String phone) {
        // A null phone becomes the bare URI "tel:", so the dialer opens with an empty number.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + (phone == null ? "" : phone)));
        // Starting an activity from a non-Activity context, such as an application context, needs
        // a new task because there is no task to join.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}

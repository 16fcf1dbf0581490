// Stand-in for XPopupExt's TimePickerListener (XPopupExt is not served here).
package com.lxj.xpopupext.listener;

import android.view.View;

import java.util.Date;

public interface TimePickerListener {
    /**
     * "确定" was tapped on the shown date.
     */
    void onTimeConfirm(Date date, View view);

    /**
     * The user picked another date.
     */
    void onTimeChanged(Date date);
}

// Stand-in for XPopupExt's TimePickerPopup (XPopupExt is not served here): a date picker that starts
// on today.
package com.lxj.xpopupext.popup;

import android.content.Context;
import android.widget.DatePicker;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopupext.listener.TimePickerListener;

import java.util.Calendar;
import java.util.Date;

public class TimePickerPopup extends BottomPopupView {

    /**
     * Year, month and day: the only mode here.
     */
    public enum Mode {
        YMD
    }

    private TimePickerListener timePickerListener;
    private DatePicker datePicker;

    public TimePickerPopup(@NonNull Context context) {
        super(context);
    }

    /**
     * The mode argument is ignored, so the picker always shows year, month and day, unlike
     * XPopupExt's TimePickerPopup, which shows the fields that the chosen mode names.
     */
    public TimePickerPopup setMode(Mode mode) {
        return this;
    }

    /**
     * The stand-in shows the solar calendar only.
     */
    public TimePickerPopup setLunar(boolean lunar) {
        return this;
    }

    public TimePickerPopup setTimePickerListener(TimePickerListener timePickerListener) {
        this.timePickerListener = timePickerListener;
        return this;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        LinearLayout column = new LinearLayout(getContext());
        column.setOrientation(LinearLayout.VERTICAL);
        column.addView(cancelConfirmBar(v -> {
            if (timePickerListener != null) {
                timePickerListener.onTimeConfirm(date(), v);
            }
            dismiss();
        }));
        datePicker = new DatePicker(getContext());
        Calendar today = Calendar.getInstance();
        datePicker.init(today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH),
                (view, year, month, day) -> {
                    if (timePickerListener != null) {
                        timePickerListener.onTimeChanged(date());
                    }
                });
        column.addView(datePicker);
        addView(column);
    }

    /**
     * The picked day, at the time of day it is now.
     */
    private Date date() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());
        return calendar.getTime();
    }
}

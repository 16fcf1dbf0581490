// Stand-in for XPopup's BottomListPopupView (XPopup is not served here): a title and one row per
// item; a tap reports the row.
package com.lxj.xpopup.impl;

import android.content.Context;
import android.text.TextUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.interfaces.OnSelectListener;

public class BottomListPopupView extends BottomPopupView {

    private final String title;
    private final String[] data;
    private final OnSelectListener selectListener;

    public BottomListPopupView(@NonNull Context context, String title, String[] data, OnSelectListener selectListener) {
        super(context);
        this.title = title;
        this.data = data;
        this.selectListener = selectListener;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // The rows sit in a plain column with no scrolling, unlike XPopup, which lists them in a
        // scrolling RecyclerView.
        LinearLayout column = new LinearLayout(getContext());
        column.setOrientation(LinearLayout.VERTICAL);
        if (!TextUtils.isEmpty(title)) {
            column.addView(text(title, 16));
        }
        for (int i = 0; i < data.length; i++) {
            int position = i;
            TextView row = text(data[i], 16);
            row.setOnClickListener(v -> {
                if (selectListener != null) {
                    selectListener.onSelect(position, data[position]);
                }
                if (popupInfo.autoDismiss) {
                    dismiss();
                }
            });
            column.addView(row);
        }
        addView(column);
    }
}

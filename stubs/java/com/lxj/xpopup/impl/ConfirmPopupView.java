// Stand-in for XPopup's ConfirmPopupView (XPopup is not served here): title, content and the
// cancel/confirm buttons with the caller's texts.
package com.lxj.xpopup.impl;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnConfirmListener;

/**
 * The constructor replaces an empty button text with the default, and onCreate, which runs once on
 * the first show, lays out title, content and buttons in code. Each button runs its listener first
 * and then closes the popup only when autoDismiss is set.
 */
public class ConfirmPopupView extends BasePopupView {

    private final String title;
    private final String content;
    private final String cancelText;
    private final String confirmText;
    private final OnConfirmListener confirmListener;
    private final OnCancelListener cancelListener;
    private final boolean isHideCancel;

    /**
     * An empty button text shows the default "取消" / "确定".
     */
    public ConfirmPopupView(@NonNull Context context, String title, String content, String cancelText, String confirmText,
                            OnConfirmListener confirmListener, OnCancelListener cancelListener, boolean isHideCancel) {
        super(context);
        this.title = title;
        this.content = content;
        this.cancelText = TextUtils.isEmpty(cancelText) ? "取消" : cancelText;
        this.confirmText = TextUtils.isEmpty(confirmText) ? "确定" : confirmText;
        this.confirmListener = confirmListener;
        this.cancelListener = cancelListener;
        this.isHideCancel = isHideCancel;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        LinearLayout column = new LinearLayout(getContext());
        column.setOrientation(LinearLayout.VERTICAL);
        if (!TextUtils.isEmpty(title)) {
            TextView titleView = text(title, 18);
            titleView.setTypeface(Typeface.DEFAULT_BOLD);
            column.addView(titleView);
        }
        column.addView(text(content, 15));
        LinearLayout buttons = new LinearLayout(getContext());
        if (!isHideCancel) {
            buttons.addView(button(cancelText, () -> {
                if (cancelListener != null) {
                    cancelListener.onCancel();
                }
            }), new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        buttons.addView(button(confirmText, () -> {
            if (confirmListener != null) {
                confirmListener.onConfirm();
            }
        }), new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        column.addView(buttons);
        addView(column);
    }

    private TextView button(String label, Runnable action) {
        TextView view = text(label, 16);
        view.setOnClickListener((View v) -> {
            action.run();
            if (popupInfo.autoDismiss) {
                dismiss();
            }
        });
        return view;
    }
}

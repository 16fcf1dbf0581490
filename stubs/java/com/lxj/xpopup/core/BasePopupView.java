// Stand-in for XPopup's BasePopupView (XPopup is not served here): a popup view shown in a Dialog
// of its own.
package com.lxj.xpopup.core;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

public abstract class BasePopupView extends FrameLayout {

    /** Options from XPopup.Builder. */
    public PopupInfo popupInfo = new PopupInfo();
    private Dialog dialog;
    private boolean created;

    public BasePopupView(@NonNull Context context) {
        super(context);
    }

    /**
     * Builds the content on the first show (initPopupContent, then onCreate) and shows the popup.
     */
    public BasePopupView show() {
        if (!created) {
            created = true;
            GradientDrawable background = new GradientDrawable();
            background.setColor(popupInfo.isDarkTheme ? Color.parseColor("#333333") : Color.WHITE);
            background.setCornerRadius(popupInfo.borderRadius);
            setBackground(background);
            initPopupContent();
            onCreate();
        }
        if (dialog == null) {
            dialog = createDialog();
        }
        dialog.show();
        return this;
    }

    protected void initPopupContent() {
    }

    protected void onCreate() {
    }

    /**
     * Closes the popup; the popup callback hears of it, as of a close by Back or an outside tap.
     */
    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * Runs after the dismiss when the builder asked for isDestroyOnDismiss: lets the dialog go.
     */
    public void destroy() {
        dialog = null;
    }

    private Dialog createDialog() {
        Dialog popupDialog = new Dialog(getContext()) {
            @Override
            public void onBackPressed() {
                if (popupInfo.dismissOnBackPressed) {
                    super.onBackPressed();
                }
            }
        };
        popupDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
        popupDialog.setContentView(this);
        popupDialog.setCanceledOnTouchOutside(popupInfo.dismissOnTouchOutside);
        popupDialog.setOnDismissListener(d -> {
            if (popupInfo.popupCallback != null) {
                popupInfo.popupCallback.onDismiss(this);
            }
            if (popupInfo.isDestroyOnDismiss) {
                destroy();
            }
        });
        Window window = popupDialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        if (!popupInfo.hasShadowBg) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        if (popupInfo.autoOpenSoftInput) {
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        }
        placeWindow(window);
        return popupDialog;
    }

    /**
     * Where the popup sits: centred, 4/5 of the screen wide.
     */
    protected void placeWindow(Window window) {
        window.setLayout(getResources().getDisplayMetrics().widthPixels * 4 / 5, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.CENTER);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (popupInfo.maxHeight > 0) {
            int mode = MeasureSpec.getMode(heightMeasureSpec);
            int size = mode == MeasureSpec.UNSPECIFIED ? popupInfo.maxHeight
                    : Math.min(MeasureSpec.getSize(heightMeasureSpec), popupInfo.maxHeight);
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(size, mode == MeasureSpec.EXACTLY ? mode : MeasureSpec.AT_MOST);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * A centred text in the popup's theme, for titles, items and buttons.
     */
    protected TextView text(CharSequence text, float sizeSp) {
        TextView view = new TextView(getContext());
        view.setText(text);
        view.setTextSize(sizeSp);
        view.setTextColor(popupInfo.isDarkTheme ? Color.WHITE : Color.parseColor("#333333"));
        view.setGravity(Gravity.CENTER);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
        view.setPadding(padding, padding, padding, padding);
        return view;
    }
}

// Stand-in for XPopup's entry point (XPopup is not served here): XPopup.Builder collects the options
// and builds the popups the app shows.
package com.lxj.xpopup;

import android.content.Context;
import android.widget.ImageView;

import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.core.ImageViewerPopupView;
import com.lxj.xpopup.core.PopupInfo;
import com.lxj.xpopup.impl.BottomListPopupView;
import com.lxj.xpopup.impl.ConfirmPopupView;
import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.lxj.xpopup.interfaces.OnSelectListener;
import com.lxj.xpopup.interfaces.OnSrcViewUpdateListener;
import com.lxj.xpopup.interfaces.SimpleCallback;
import com.lxj.xpopup.interfaces.XPopupImageLoader;

import java.util.List;

/**
 * The builder's setters write into a single PopupInfo, and every as… method hands that same object
 * to the popup it builds, so an option set after a build still reaches that popup.
 */
public class XPopup {

    private XPopup() {
    }

    public static class Builder {
        private final Context context;
        private final PopupInfo popupInfo = new PopupInfo();

        public Builder(Context context) {
            this.context = context;
        }

        public Builder isDarkTheme(boolean isDarkTheme) {
            popupInfo.isDarkTheme = isDarkTheme;
            return this;
        }

        public Builder hasShadowBg(boolean hasShadowBg) {
            popupInfo.hasShadowBg = hasShadowBg;
            return this;
        }

        public Builder isDestroyOnDismiss(boolean isDestroyOnDismiss) {
            popupInfo.isDestroyOnDismiss = isDestroyOnDismiss;
            return this;
        }

        public Builder dismissOnBackPressed(boolean dismissOnBackPressed) {
            popupInfo.dismissOnBackPressed = dismissOnBackPressed;
            return this;
        }

        public Builder dismissOnTouchOutside(boolean dismissOnTouchOutside) {
            popupInfo.dismissOnTouchOutside = dismissOnTouchOutside;
            return this;
        }

        public Builder autoDismiss(boolean autoDismiss) {
            popupInfo.autoDismiss = autoDismiss;
            return this;
        }

        public Builder autoOpenSoftInput(boolean autoOpenSoftInput) {
            popupInfo.autoOpenSoftInput = autoOpenSoftInput;
            return this;
        }

        public Builder borderRadius(float borderRadius) {
            popupInfo.borderRadius = borderRadius;
            return this;
        }

        public Builder maxHeight(int maxHeight) {
            popupInfo.maxHeight = maxHeight;
            return this;
        }

        public Builder setPopupCallback(SimpleCallback popupCallback) {
            popupInfo.popupCallback = popupCallback;
            return this;
        }

        // Options that change nothing here: every popup is a dialog of its own, with no blur,
        // status-bar handling or dragging.
        public Builder isViewMode(boolean isViewMode) {
            return this;
        }

        public Builder hasBlurBg(boolean hasBlurBg) {
            return this;
        }

        public Builder hasStatusBar(boolean hasStatusBar) {
            return this;
        }

        public Builder enableDrag(boolean enableDrag) {
            return this;
        }

        /**
         * Gives the popup this builder's options.
         */
        public BasePopupView asCustom(BasePopupView popupView) {
            popupView.popupInfo = popupInfo;
            return popupView;
        }

        public BasePopupView asBottomList(String title, String[] data, OnSelectListener selectListener) {
            return asCustom(new BottomListPopupView(context, title, data, selectListener));
        }

        public BasePopupView asConfirm(String title, String content, String cancelText, String confirmText,
                                       OnConfirmListener confirmListener, OnCancelListener cancelListener, boolean isHideCancel) {
            return asCustom(new ConfirmPopupView(context, title, content, cancelText, confirmText,
                    confirmListener, cancelListener, isHideCancel));
        }

        /**
         * The images, opened on currentPosition. The stand-in opens without animating from srcView,
         * pages without wrapping around, and has no placeholder frame, save button or long press, so
         * those arguments go unused.
         */
        public ImageViewerPopupView asImageViewer(ImageView srcView, int currentPosition, List<?> urls,
                                                  boolean isInfinite, boolean isShowPlaceHolder,
                                                  int placeholderColor, int placeholderStroke, int placeholderRadius,
                                                  boolean isShowSaveBtn, int bgColor,
                                                  OnSrcViewUpdateListener srcViewUpdateListener,
                                                  XPopupImageLoader imageLoader, Object longPressListener) {
            ImageViewerPopupView popupView = new ImageViewerPopupView(context, urls, currentPosition, bgColor,
                    srcViewUpdateListener, imageLoader);
            asCustom(popupView);
            return popupView;
        }
    }
}

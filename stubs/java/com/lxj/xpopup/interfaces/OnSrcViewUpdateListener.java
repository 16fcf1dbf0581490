// Stand-in for XPopup's OnSrcViewUpdateListener (XPopup is not served here): the image viewer moved
// to another image; the caller may hand it that image's source view.
package com.lxj.xpopup.interfaces;

import com.lxj.xpopup.core.ImageViewerPopupView;

public interface OnSrcViewUpdateListener {
    void onSrcViewUpdate(ImageViewerPopupView popupView, int position);
}

// Stand-in for XPopup's SimpleCallback (XPopup is not served here): hears that a popup was closed.
package com.lxj.xpopup.interfaces;

import com.lxj.xpopup.core.BasePopupView;

public class SimpleCallback {

    public void onDismiss(BasePopupView popupView) {
    }
}

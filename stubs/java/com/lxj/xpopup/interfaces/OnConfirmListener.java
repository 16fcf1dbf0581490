// Stand-in for XPopup's OnConfirmListener (XPopup is not served here): a confirm popup's confirm button.
package com.lxj.xpopup.interfaces;

public interface OnConfirmListener {
    void onConfirm();
}

// Stand-in for XPopup's PopupInfo (XPopup is not served here): the options XPopup.Builder collects.
package com.lxj.xpopup.core;

import com.lxj.xpopup.interfaces.SimpleCallback;

public class PopupInfo {
    public boolean isDarkTheme;
    public boolean hasShadowBg = true;
    public boolean isDestroyOnDismiss;
    public boolean dismissOnBackPressed = true;
    public boolean dismissOnTouchOutside = true;
    /** Whether the built-in popups close themselves after a tap on a button or an item. */
    public boolean autoDismiss = true;
    public boolean autoOpenSoftInput;
    public float borderRadius;
    /** Largest height of the popup in px; 0 for none. */
    public int maxHeight;
    public SimpleCallback popupCallback;
}

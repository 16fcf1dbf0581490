// Stand-in for XPopup's OnSelectListener (XPopup is not served here): a bottom list's row tap.
package com.lxj.xpopup.interfaces;

public interface OnSelectListener {
    void onSelect(int position, String text);
}

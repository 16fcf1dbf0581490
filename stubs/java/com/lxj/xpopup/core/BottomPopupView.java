// Stand-in for XPopup's BottomPopupView (XPopup is not served here): a popup at the bottom of the
// screen, full width, holding the layout getImplLayoutId() names.
package com.lxj.xpopup.core;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

public class BottomPopupView extends BasePopupView {

    public BottomPopupView(@NonNull Context context) {
        super(context);
    }

    /**
     * The content's layout; 0 when a subclass builds its views in code.
     */
    protected int getImplLayoutId() {
        return 0;
    }

    @Override
    protected void initPopupContent() {
        super.initPopupContent();
        if (getImplLayoutId() != 0) {
            View.inflate(getContext(), getImplLayoutId(), this);
        }
    }

    @Override
    protected void placeWindow(Window window) {
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.BOTTOM);
    }

    /**
     * A row with "取消" (closes the popup) and "确定" (runs confirm), for the pickers.
     */
    protected LinearLayout cancelConfirmBar(View.OnClickListener confirm) {
        LinearLayout bar = new LinearLayout(getContext());
        TextView cancel = text("取消", 16);
        cancel.setOnClickListener(v -> dismiss());
        bar.addView(cancel, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        TextView ok = text("确定", 16);
        ok.setOnClickListener(confirm);
        bar.addView(ok, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        return bar;
    }
}

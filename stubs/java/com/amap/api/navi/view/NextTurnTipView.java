// Stand-in for the AMap navigation SDK's NextTurnTipView: a plain view (next-turn icon), handed to the navigation view; the stand-in engine draws nothing in it.
package com.amap.api.navi.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class NextTurnTipView extends View {

    public NextTurnTipView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

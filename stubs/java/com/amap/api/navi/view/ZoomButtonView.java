// Stand-in for the AMap navigation SDK's ZoomButtonView: a plain view (zoom buttons), handed to the navigation view; the stand-in engine draws nothing in it.
package com.amap.api.navi.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class ZoomButtonView extends View {

    public ZoomButtonView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

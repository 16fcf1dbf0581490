// Stand-in for the AMap navigation SDK's OverviewButtonView: a plain view (route overview button), handed to the navigation view; the stand-in engine draws nothing in it.
package com.amap.api.navi.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class OverviewButtonView extends View {

    public OverviewButtonView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

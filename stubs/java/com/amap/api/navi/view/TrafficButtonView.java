// Stand-in for the AMap navigation SDK's TrafficButtonView: a plain view (traffic layer button), handed to the navigation view; the stand-in engine draws nothing in it.
package com.amap.api.navi.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class TrafficButtonView extends View {

    public TrafficButtonView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

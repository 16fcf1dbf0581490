// Stand-in for the AMap navigation SDK's TrafficProgressBar: a plain view (traffic along the route), handed to the navigation view; the stand-in engine draws nothing in it.
package com.amap.api.navi.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class TrafficProgressBar extends View {

    public TrafficProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

// Stand-in for the AMap navigation SDK's DriveWayView: a plain view (lane guidance), handed to the navigation view; the stand-in engine draws nothing in it.
package com.amap.api.navi.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class DriveWayView extends View {

    public DriveWayView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

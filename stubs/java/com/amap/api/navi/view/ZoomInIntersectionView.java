// Stand-in for the AMap navigation SDK's ZoomInIntersectionView: a plain view (crossing close-up), handed to the navigation view; the stand-in engine draws nothing in it.
package com.amap.api.navi.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class ZoomInIntersectionView extends View {

    public ZoomInIntersectionView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

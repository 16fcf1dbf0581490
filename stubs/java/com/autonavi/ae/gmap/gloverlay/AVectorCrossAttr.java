// Stand-in for the AMap SDK's AVectorCrossAttr: the area and arrow style of a crossing close-up.
package com.autonavi.ae.gmap.gloverlay;

import android.graphics.Rect;

public class AVectorCrossAttr {

    public Rect stAreaRect;
    public int stAreaColor;
    public float fArrowBorderWidth;
    public int stArrowBorderColor;
    public float fArrowLineWidth;
    public int stArrowLineColor;
}

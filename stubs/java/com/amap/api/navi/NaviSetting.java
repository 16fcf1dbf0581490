// Stand-in for the AMap navigation SDK's NaviSetting: the engine's camera and screen switches; accepted, with no effect on the stand-in engine.
package com.amap.api.navi;

public class NaviSetting {

    public void setMonitorCameraEnabled(boolean enabled) {
    }

    public void setScreenAlwaysBright(boolean bright) {
    }
}

// Stand-in for the AMap navigation SDK's NaviSetting: the engine's camera and screen switches, kept as set.
package com.amap.api.navi;

public class NaviSetting {

    private boolean monitorCameraEnabled;
    private boolean screenAlwaysBright;

    public void setMonitorCameraEnabled(boolean enabled) {
        monitorCameraEnabled = enabled;
    }

    public void setScreenAlwaysBright(boolean bright) {
        screenAlwaysBright = bright;
    }
}

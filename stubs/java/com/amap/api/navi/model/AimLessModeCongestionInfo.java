// Stand-in for the AMap navigation SDK's AimLessModeCongestionInfo: congestion in cruise mode; only passed through here, as the stand-in engine has no cruise mode.
package com.amap.api.navi.model;

public class AimLessModeCongestionInfo {
}

// Stand-in for the AMap navigation SDK's AMapNaviCameraInfo: a traffic camera ahead; only passed through here, as the stand-in engine has no camera data.
package com.amap.api.navi.model;

public class AMapNaviCameraInfo {
}

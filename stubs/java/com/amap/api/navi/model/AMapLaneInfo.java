// Stand-in for the AMap navigation SDK's AMapLaneInfo: lane guidance; only passed through here, as the stand-in engine has no lane data.
package com.amap.api.navi.model;

public class AMapLaneInfo {
}

// Stand-in for the AMap navigation SDK's AMapCarInfo: the vehicle navigated for; the engine keeps it (AMapNavi.setCarInfo).
package com.amap.api.navi.model;

public class AMapCarInfo {
}

// Stand-in for the AMap navigation SDK's AMapCarInfo: the vehicle navigated for, handed to AMapNavi.setCarInfo.
package com.amap.api.navi.model;

public class AMapCarInfo {
}

// Stand-in for the AMap navigation SDK's AMapServiceAreaInfo: a service area ahead; only passed through here, as the stand-in engine has no service-area data.
package com.amap.api.navi.model;

public class AMapServiceAreaInfo {
}

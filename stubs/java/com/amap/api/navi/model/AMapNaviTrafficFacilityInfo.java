// Stand-in for the AMap navigation SDK's AMapNaviTrafficFacilityInfo: a traffic facility ahead; only passed through here, as the stand-in engine has no facility data.
package com.amap.api.navi.model;

public class AMapNaviTrafficFacilityInfo {
}

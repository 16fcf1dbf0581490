// Stand-in for the AMap navigation SDK's AMapNaviRouteNotifyData: a route notice; only passed through here, as the stand-in engine sends none.
package com.amap.api.navi.model;

public class AMapNaviRouteNotifyData {
}

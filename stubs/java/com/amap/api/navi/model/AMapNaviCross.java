// Stand-in for the AMap navigation SDK's AMapNaviCross: a crossing picture; only passed through here, as the stand-in engine draws none.
package com.amap.api.navi.model;

public class AMapNaviCross {
}

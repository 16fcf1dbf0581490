// Stand-in for the AMap navigation SDK's NaviCongestionInfo: congestion ahead; only passed through here, as the stand-in engine has no traffic data.
package com.amap.api.navi.model;

public class NaviCongestionInfo {
}

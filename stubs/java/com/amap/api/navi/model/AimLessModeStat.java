// Stand-in for the AMap navigation SDK's AimLessModeStat: cruise-mode statistics; only passed through here, as the stand-in engine has no cruise mode.
package com.amap.api.navi.model;

public class AimLessModeStat {
}

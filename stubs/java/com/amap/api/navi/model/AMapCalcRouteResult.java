// Stand-in for the AMap navigation SDK's AMapCalcRouteResult: the outcome of a route calculation.
package com.amap.api.navi.model;

public class AMapCalcRouteResult {

    private final int errorCode;
    private final int calcRouteType;
    private final String errorDetail;

    /**
     * @param errorCode     0 when a route was found
     * @param calcRouteType why the route was calculated (0: asked for by the app)
     */
    public AMapCalcRouteResult(int errorCode, int calcRouteType, String errorDetail) {
        this.errorCode = errorCode;
        this.calcRouteType = calcRouteType;
        this.errorDetail = errorDetail;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public int getCalcRouteType() {
        return calcRouteType;
    }

    public String getErrorDetail() {
        return errorDetail;
    }

    @Override
    public String toString() {
        return "AMapCalcRouteResult{errorCode=" + errorCode + ", calcRouteType=" + calcRouteType
                + ", errorDetail=" + errorDetail + "}";
    }
}

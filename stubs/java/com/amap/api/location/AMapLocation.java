// Stand-in for the AMap location SDK's AMapLocation: a fix (errorCode 0) with its address, or an error.
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {

    /** Fix from the satellite (GPS) provider. */
    static final int LOCATION_TYPE_GPS = 1;

    private int errorCode;
    private String errorInfo = "success";
    private int locationType;
    private String province = "";
    private String city = "";
    private String address = "";

    AMapLocation(Location fix) {
        super(fix);
        locationType = LOCATION_TYPE_GPS;
    }

    AMapLocation(int errorCode, String errorInfo) {
        super("lbs");
        this.errorCode = errorCode;
        this.errorInfo = errorInfo;
    }

    void setAddress(String province, String city, String address) {
        this.province = province;
        this.city = city;
        this.address = address;
    }

    /** 0 for a fix; otherwise getErrorInfo says why there is none. */
    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorInfo() {
        return errorInfo;
    }

    public int getLocationType() {
        return locationType;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    /** District and street of the nearest known place, empty when none is near. */
    public String getAddress() {
        return address;
    }
}

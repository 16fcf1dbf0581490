// Stand-in for the AMap SDK's AMapException: the checked error its factories and searches throw.
package com.amap.api.maps;

public class AMapException extends Exception {

    public AMapException(String message) {
        super(message);
    }
}

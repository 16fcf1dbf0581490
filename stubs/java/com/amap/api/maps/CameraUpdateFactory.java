// Stand-in for the AMap SDK's CameraUpdateFactory: builds camera moves for AMap.moveCamera.
package com.amap.api.maps;

import com.amap.api.maps.model.LatLngBounds;

public class CameraUpdateFactory {

    public static CameraUpdate newLatLngBounds(LatLngBounds bounds, int padding) {
        return new CameraUpdate(bounds);
    }
}

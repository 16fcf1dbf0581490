/*
 * Marker and info-window click handler with no behaviour of its own: marker clicks fall through to
 * the map's default handling, and info-window clicks are only logged.
 */
package com.selbelia.logistics.utils.listener;

import android.util.Log;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.Marker;

public class MapOnMarkerClickListener implements AMap.OnMarkerClickListener,AMap.OnInfoWindowClickListener {

    private static final String TAG = "MapOnMarkerClickListener";

    @Override
    public boolean onMarkerClick(Marker marker) {

        return false;
    }

    @Override
    public void onInfoWindowClick(Marker marker) {
        Log.d(TAG, "onInfoWindowClick() called with: marker = [" + marker + "]");
    }
}

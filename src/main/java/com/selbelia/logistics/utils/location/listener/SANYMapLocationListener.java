/*
 * Callback for each location result, which may be null or carry an error code.
 */
package com.selbelia.logistics.utils.location.listener;

import com.amap.api.location.AMapLocation;

public interface SANYMapLocationListener {

    void onLocationChanged(AMapLocation amapLocation);

}

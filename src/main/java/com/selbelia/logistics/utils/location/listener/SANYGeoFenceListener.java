/*
 * Callback contract for fence events: one call when fence creation completes, and one per fence
 * trigger.
 */
package com.selbelia.logistics.utils.location.listener;

import com.amap.api.fence.GeoFence;

import java.util.List;

public interface SANYGeoFenceListener {

    void onGeoFenceCreateFinished(List<GeoFence> geoFenceList, int errorCode, String customId);

    void trigger(int status, String customId, String fenceId, GeoFence fence);
}

/*
 * Runs one GeoFenceReportClient for as long as the service lives and returns it from onBind, so
 * every bound component talks to the same instance; the client is created and started in onCreate
 * and shut down in onDestroy before the service itself is torn down.
 */
package com.selbelia.logistics.modules.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.selbelia.logistics.modules.service.client.GeoFenceReportClient;

public class GeoFenceService extends Service {
    private static final String TAG = "GeoFenceService";

    private GeoFenceReportClient geoFenceReportClient;

    public static Intent newInstance(Context context) {
        return new Intent(context, GeoFenceService.class);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return geoFenceReportClient;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        geoFenceReportClient = new GeoFenceReportClient(this);
        geoFenceReportClient.onCreate();
    }

    @Override
    public void onDestroy() {
        geoFenceReportClient.onDestroy();
        super.onDestroy();
    }

}

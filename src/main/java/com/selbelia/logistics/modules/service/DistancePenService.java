/*
 * Hosts one DistanceClient from onCreate to onDestroy and returns it from onBind, so every remote
 * call from a bound component lands on that single client.
 */
package com.selbelia.logistics.modules.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.selbelia.logistics.modules.service.client.DistanceClient;

/**
 * 距离感知Service
 */
public class DistancePenService extends Service {

    private DistanceClient distanceClient;

    public static Intent newInstance(Context context) {
        return new Intent(context, DistancePenService.class);
    }

    @Override
    public IBinder onBind(Intent intent) {

        return distanceClient;
    }

    @Override
    public void onCreate() {


        super.onCreate();
        // onBind hands out this field, so the client is built and started here, before any
        // component can bind.
        distanceClient = new DistanceClient(this);
        distanceClient.onCreate();
    }


    @Override
    public void onDestroy() {
        // The client is shut down before the field is cleared and before the base class is
        // destroyed.
        distanceClient.onDestroy();
        distanceClient = null;
        super.onDestroy();
    }
}

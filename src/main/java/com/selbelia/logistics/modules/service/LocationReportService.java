/*
 * Owns a TimerHandler and a LocationReportClient, both created in onCreate and released in
 * onDestroy. Bound components receive the client as the binder, while start, stop and
 * uploadLastPoints forward to the timer handler. Those forwarding methods therefore work only
 * between onCreate and onDestroy.
 */
package com.selbelia.logistics.modules.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.selbelia.logistics.modules.service.client.LocationReportClient;
import com.selbelia.logistics.modules.service.handler.TimerHandler;

import io.reactivex.functions.Consumer;

/**
 * 定位上报Service
 */
public class LocationReportService extends Service {

    private TimerHandler timerHandler;
    private LocationReportClient locationReportClient;

    public static Intent newInstance(Context context) {
        return new Intent(context, LocationReportService.class);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return locationReportClient;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        timerHandler = new TimerHandler(this);
        locationReportClient = new LocationReportClient(this);
        // The client gets the service both at construction and again when it is started.
        locationReportClient.onCreate(this);
    }

    public void start() {
        timerHandler.start();
    }

    public void stop() {
        timerHandler.stop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        timerHandler.onDestroy();
        locationReportClient.onDestroy();
        locationReportClient = null;
    }

    /**
     * errorNext is passed through unchanged; when it fires is decided by TimerHandler.
     */
    public void uploadLastPoints(Consumer<Integer> errorNext) {
        timerHandler.uploadLastPoints(errorNext);
    }
}

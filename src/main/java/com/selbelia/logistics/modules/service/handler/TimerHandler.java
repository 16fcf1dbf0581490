/*
 * Handler that uploads all stored location rows every five minutes. start clears anything pending
 * and schedules the first run. Each REPORT message reports and then schedules the next run, until
 * stop removes the callbacks and messages. report reads the database on the io scheduler, sends
 * the rows in one batch, and on success deletes as many rows as were sent. uploadLastPoints runs
 * one report at once, with an optional success callback.
 */
package com.selbelia.logistics.modules.service.handler;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.selbelia.logistics.AppSingleton;
import com.selbelia.logistics.db.dao.LocationDao;
import com.selbelia.logistics.db.database.AppDatabase;
import com.selbelia.logistics.db.entity.LocationEntity;
import com.selbelia.logistics.modules.common.ReportLocation;
import com.selbelia.logistics.network.RetrofitManager;
import com.selbelia.logistics.network.api.ApiService;
import com.selbelia.logistics.utils.LogUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * 定时上报本地轨迹点
 */
public class TimerHandler extends Handler {

	private static final String TAG = "TimerHandler";
	/**
	 * 上报轨迹点
	 */
	private static final int REPORT = 100034;
	/**
	 * 300 * 1000 = 300000 ms, that is five minutes.
	 */
	private static final int DURATION = 300 * 1000;

	private final ApiService apiService;

	public TimerHandler(Context context) {
		apiService = RetrofitManager.getInstance().create(ApiService.class);
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
			case REPORT:
				//上报轨迹点
				report(null);
				// The next run is scheduled whatever the upload's outcome, since report only
				// starts asynchronous work.
				startLoop();
				break;
			default:
				break;
		}
	}

	/**
	 * Reporting goes through a posted REPORT message, so removeCallbacksAndMessages(null) can drop
	 * both the delayed runnable and a queued message.
	 */
	private void run() {
		Message message = obtainMessage();
		message.what = REPORT;
		sendMessage(message);
	}

	/**
	 * 启动定时上报，间隔5分钟
	 */
	public void start() {
		//移除stop 之后不要继续执行
		removeCallbacksAndMessages(null);
		// The first report comes one interval after start, not at once.
		startLoop();
	}

	/**
	 * 开始轮寻
	 */
	private void startLoop() {
		postDelayed(this::run, DURATION);
	}

	public void onDestroy() {
		stop();
	}

	private void report(Consumer<Integer> onNext) {
		LogUtils.getInstance().d(TAG, "上报轨迹点");
		LocationDao locationDao = AppDatabase.getInstance(AppSingleton.getInstance().getAppContext()).getLocationDao();
		// Rows are read on the io scheduler and handled on the main thread.
		locationDao.getAll().subscribeOn(Schedulers.io())
		  .observeOn(AndroidSchedulers.mainThread())
		  .subscribe(entities -> {
			  // With no stored rows nothing is sent and onNext is not called.
			  if (!entities.isEmpty()) {
				  if (entities.size() > 0) {
					  List<ReportLocation> locations = new ArrayList<>();
					  for (int i = 0; i < entities.size(); i++) {
						  LocationEntity location = entities.get(i);
						  ReportLocation reportLocation = new ReportLocation();
						  reportLocation.setUploadTime(location.getUpdateTime());
						  reportLocation.setCarId(location.getCarId());
						  reportLocation.setOrderId(location.getOrderId());
						  // Coordinates are sent as strings by concatenation: 28.1 becomes "28.1".
						  reportLocation.setLat("" + location.getLat());
						  reportLocation.setLon("" + location.getLon());
						  locations.add(reportLocation);
					  }
					  // All stored rows go in one batch; on success onNext runs and then the rows
					  // sent are deleted, not those stored since.
					  apiService.reportLocation(locations)
						.subscribe(response -> {
							if (onNext != null) {
								onNext.accept(1);
							}
							//删除本地轨迹点
							locationDao.delete(entities.size()).subscribeOn(Schedulers.io())
							  .observeOn(AndroidSchedulers.mainThread())
							  .subscribe(() -> {
								  //删除成功
							  }, (error) -> {
								  //删除失败
							  });
						}, (error) -> {
							//上报失败
						});
				  }
			  }
		  }, t -> t.printStackTrace());
	}

	public void stop() {
		// Pending runs are removed, but an upload already in progress still finishes.
		removeCallbacksAndMessages(null);
	}

	public void uploadLastPoints(Consumer<Integer> onNext) {
		report(onNext);
	}
}

/*
 * Binder service that records a location fix every 30 seconds into the local database, tagged with
 * the order and car ids given to startReport, and broadcasts each fix to callbacks registered from
 * other processes. startReport starts the upload timer in LocationReportService and then location.
 * stopReport uploads what is left once and stops both. onCreate must come first, since it creates
 * the location helper that the other methods use.
 */
package com.selbelia.logistics.modules.service.client;

import android.content.Context;
import android.os.RemoteCallbackList;
import android.os.RemoteException;
import android.util.Log;

import com.amap.api.location.AMapLocation;
import com.selbelia.location.LocationReport;
import com.selbelia.location.LocationReportCallBack;
import com.selbelia.logistics.AppSingleton;
import com.selbelia.logistics.db.dao.LocationDao;
import com.selbelia.logistics.db.database.AppDatabase;
import com.selbelia.logistics.db.entity.LocationEntity;
import com.selbelia.logistics.modules.service.LocationReportService;
import com.selbelia.logistics.utils.LogUtils;
import com.selbelia.logistics.utils.TimeUtils;
import com.selbelia.logistics.utils.location.SANYMapLocation;
import com.selbelia.logistics.utils.location.listener.SANYMapLocationListener;

import io.reactivex.schedulers.Schedulers;

public class LocationReportClient extends LocationReport.Stub implements SANYMapLocationListener {

	private static final String TAG = "LocationReportClient";
	private SANYMapLocation sanyMapLocation;
	/**
	 * Holds callbacks from other processes; register and unregister ignore null.
	 */
	private RemoteCallbackList<LocationReportCallBack> remoteCallbackList = new RemoteCallbackList<>();
	private LocationReportService locationReportService;
	private String orderId;
	private String carId;

	public LocationReportClient(LocationReportService locationReportService){
		this.locationReportService = locationReportService;
	}

	public void onCreate(Context context){
		sanyMapLocation = new SANYMapLocation(context, this);
		sanyMapLocation.setDuration(30000);
		// Called right after creation, so location stays off until startReport turns it on.
		sanyMapLocation.onStopLocation();
	}

	public void onDestroy(){
		sanyMapLocation.onDestroy();
	}

	@Override
	public void register(LocationReportCallBack callBack) throws RemoteException {
		if(callBack != null){
			remoteCallbackList.register(callBack);
		}
	}

	@Override
	public void unregister(LocationReportCallBack callBack) throws RemoteException {
		if(callBack != null){
			remoteCallbackList.unregister(callBack);
		}
	}

	@Override
	public void startReport(String orderId, String carId) {
		// The ids are stored before location starts, so every fix saved afterwards carries them; a
		// later call replaces them for the fixes that follow.
		this.carId = carId;
		this.orderId = orderId;
		locationReportService.start();
		sanyMapLocation.onStatLocation();
	}

	@Override
	public void stopReport() {
		// The rest is uploaded once; timer and location stop at once, since with nothing stored or a
		// failed upload the callback never runs. Points kept after a failed upload go with the next
		// report.
		locationReportService.uploadLastPoints(null);
		locationReportService.stop();
		sanyMapLocation.onStopLocation();
	}

	public void locationChanged(double lat, double lon){
		// beginBroadcast and finishBroadcast must be paired; the finally block keeps the pairing
		// even if the loop throws.
		int count = remoteCallbackList.beginBroadcast();

		try {
			for(int i = 0; i < count; i++){
				// A failing callback is only logged, so the remaining callbacks still get the fix.
				try {
					LocationReportCallBack callBack = remoteCallbackList.getBroadcastItem(i);
					callBack.locationChanged(lat, lon);
				} catch (RemoteException e) {
					e.printStackTrace();
				}
			}
		} finally {
			// 每次广播只能结束一次
			remoteCallbackList.finishBroadcast();
		}
	}

	@Override
	public void onLocationChanged(AMapLocation amapLocation) {
		// A null or failed fix is neither saved nor broadcast.
		if (amapLocation != null) {
			if (amapLocation.getErrorCode() == 0) {
				//定位成功回调信息，设置相关消息
				amapLocation.getLocationType();//获取当前定位结果来源，如网络定位结果，详见定位类型表
				double lat = amapLocation.getLatitude();//获取纬度
				double lon = amapLocation.getLongitude();//获取经度
				amapLocation.getAccuracy();//获取精度信息
				String province = amapLocation.getProvince();
				String city = amapLocation.getCity();
				String address = amapLocation.getAddress();

				// Java string concatenation turns a null part into "null"; a null province with
				// city "A" and address "B" gives "nullAB".
				save(lat, lon, province + city + address);
				locationChanged(lat, lon);
				LogUtils.getInstance().d(TAG, "存入定位点: lat = " + lat + ",lon = " + lon + ",province= " + province + ",city = " + city + ",address=" + address);

			} else {
				//显示错误信息ErrCode是错误码，errInfo是错误信息，详见错误码表。
				Log.e("AmapError","location Error, ErrCode:"
						+ amapLocation.getErrorCode() + ", errInfo:"
						+ amapLocation.getErrorInfo());
			}
		}
	}

	/**
	 * The insert runs on the io scheduler. Fixes arriving before startReport are saved with null
	 * order and car ids.
	 */
	private void save(Double lat, Double lon, String address) {
		LocationDao locationDao = AppDatabase.getInstance(AppSingleton.getInstance().getAppContext()).getLocationDao();
		LocationEntity locationEntity = new LocationEntity();
		locationEntity.setLat(lat);
		locationEntity.setLon(lon);
		locationEntity.setOrderId(orderId);
		locationEntity.setCarId(carId);
		// This timestamp later becomes the upload time of the point in TimerHandler.report.
		locationEntity.setUpdateTime(TimeUtils.getCurrentTimeStamp());
		locationEntity.setAddress(address);
		locationDao.insert(locationEntity)
		  .subscribeOn(Schedulers.io())
		  .subscribe(() -> {
			  Log.d("AmapError", "save() called with: lat = [" + lat + "], lon = [" + lon + "], address = [" + address + "]");
		  });
	}
}

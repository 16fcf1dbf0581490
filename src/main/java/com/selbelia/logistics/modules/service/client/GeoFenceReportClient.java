/*
 * Receives geofence points over a binder stub, keeps them by id, hands them to SANYMapGeoFence,
 * and waits for fence events. When a fence is entered and its custom id matches a known point, it
 * starts a one-second location request. The first successful fix stops location and posts that
 * position to hitAfence, with the point's id and order id. The geoPointMap and currentGid fields
 * carry state from trigger to onLocationChanged, and onCreate must run before any other method
 * because it builds both helpers.
 */
package com.selbelia.logistics.modules.service.client;

import android.content.Context;

import com.amap.api.fence.GeoFence;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.DPoint;
import com.selbelia.fence.GeoFenceReport;
import com.selbelia.fence.GeoPoint;
import com.selbelia.logistics.network.RetrofitManager;
import com.selbelia.logistics.network.api.ApiService;
import com.selbelia.logistics.utils.LogUtils;
import com.selbelia.logistics.utils.location.SANYMapGeoFence;
import com.selbelia.logistics.utils.location.SANYMapLocation;
import com.selbelia.logistics.utils.location.listener.SANYGeoFenceListener;
import com.selbelia.logistics.utils.location.listener.SANYMapLocationListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 回调最终客户端，通过这里调用客户端方法
 */
public class GeoFenceReportClient extends GeoFenceReport.Stub implements SANYGeoFenceListener, SANYMapLocationListener {

	private static final String TAG = "GeoFenceReportClient";
	private SANYMapGeoFence sanyMapGeoFence;
	private Context context;

	/**
	 * Keyed by point id; trigger looks points up by the fence's custom id, so a hit resolves only
	 * when that custom id equals a point id. Adding a point with an existing id replaces the
	 * earlier one.
	 */
	private Map<String, GeoPoint> geoPointMap = new HashMap<>();
	private SANYMapLocation sanyMapLocation;
	/**
	 * Id of the last entered known fence, written by trigger and read by onLocationChanged; while
	 * it is null the map lookup returns null and nothing is posted.
	 */
	private String currentGid;

	public GeoFenceReportClient(Context context){
		this.context = context;
	}

	/**
	 * The location helper is set to a 1000 ms interval, and this object is registered as fence
	 * listener before the fence helper's onCreate runs.
	 */
	public void onCreate(){
		sanyMapGeoFence = new SANYMapGeoFence(context);
		sanyMapLocation = new SANYMapLocation(context, this);
		sanyMapLocation.setDuration(1000);
		sanyMapGeoFence.setGeoFenceListener(this);
		sanyMapGeoFence.onCreate();
	}

	public void onDestroy(){
		sanyMapGeoFence.onDestroy();
		sanyMapLocation.onDestroy();
	}

	@Override
	public void addGeoFence(List<GeoPoint> geoPoints) {

		// The text built here only goes to the log; the map is filled in the same loop. An empty
		// list logs "[]" and is still passed on.
		StringBuilder builder = new StringBuilder();
		builder.append("[");
		for(int i = 0, count = geoPoints.size(); i < count; i++){
			GeoPoint point = geoPoints.get(i);
			builder.append("{");
			builder.append("id:").append(point.getId()).append("\n");
			builder.append("lat:").append(point.getLat()).append("\n");
			builder.append("lon:").append(point.getLon()).append("\n");
			builder.append("orderId:").append(point.getOrderId()).append("\n");
			builder.append("radius:").append(point.getRadius()).append("\n");
			builder.append("}");
			geoPointMap.put(point.getId(), point);
			// Separators go only between items, so three points get two ",\n".
			if(i < count - 1){
				builder.append(",\n");
			}
		}
		builder.append("]");
		LogUtils.getInstance().i(TAG,"开始创建需要命中的电子围栏：");
		LogUtils.getInstance().i(TAG,builder);
		LogUtils.getInstance().i(TAG,"结束创建需要命中的电子围栏：");
		sanyMapGeoFence.addGeoFence(geoPoints);
	}

	@Override
	public void removeAllGeoFence() {
		// Both the fence helper and the map are cleared, so old ids no longer resolve in trigger.
		sanyMapGeoFence.removeAllGeoFence();
		geoPointMap.clear();
	}

	@Override
	public void onGeoFenceCreateFinished(List<GeoFence> list, int errorCode, String s) {
		LogUtils.getInstance().i(TAG,"有电子围栏创建信息回调:>>>>>>>>>>>>>>>>>>>");
		StringBuilder builder = new StringBuilder();
		// Fence details are logged only on success; any other error code logs just the two
		// markers.
		if (errorCode == GeoFence.ADDGEOFENCE_SUCCESS) {//判断围栏是否创建成功
			for (int j = 0; j < list.size(); j++) {
				GeoFence fence = list.get(j);
				String customId = fence.getCustomId();
				String fenceId = fence.getFenceId();
				DPoint center = fence.getCenter();
				builder.append("customId:").append(customId).append("\n");
				builder.append("fenceId:").append(fenceId).append("\n");
				builder.append("center:").append("lat:").append(center.getLatitude())
				.append(",lon:").append(center.getLongitude());
			}
			LogUtils.getInstance().i(TAG,builder);
		}
		LogUtils.getInstance().i(TAG,"有电子围栏创建信息回调:<<<<<<<<<<<<<<<<<<<");
	}

	@Override
	public void trigger(int status, String customId, String fenceId, GeoFence fence) {
		GeoPoint point = geoPointMap.get(customId);
		LogUtils.getInstance().i(TAG,"有电子围栏触发");
		String statusStr = "";
		// statusStr only feeds the log line below.
		switch (status) {
			case GeoFence.STATUS_IN:
				statusStr = "进入";
				break;
			case GeoFence.STATUS_OUT:
				statusStr = "离开";
				break;
			case GeoFence.STATUS_STAYED:
				statusStr = "长时间停留";
				break;
			default:
				break;
		}
		// Only entry into a known fence goes on; leaving, staying and unknown ids stop after the
		// first log line.
		if(point != null && status == GeoFence.STATUS_IN) {
			LogUtils.getInstance().i(TAG,"触发了电子围栏：customId = " + customId + ",   fenceId = "
					+ fenceId + "  ,原始：" + fence + "， 转换之后:" + point + ",状态：" + status + "," + statusStr);
			sanyMapLocation.onStatLocation();
			// A second entry before a fix arrives overwrites this, so the fix is reported for the
			// later fence.
			currentGid = point.getId();
		}
	}

	@Override
	public void onLocationChanged(AMapLocation aMapLocation) {
		// A failed fix (nonzero error code) has no position: the entry waits for the next fix.
		if (aMapLocation.getErrorCode() != 0) {
			return;
		}
		// Location is stopped on the first good fix, so one entry gives one report.
		sanyMapLocation.onStopLocation();
		double lat = aMapLocation.getLatitude();
		double lon = aMapLocation.getLongitude();
		GeoPoint point = geoPointMap.get(currentGid);
		if(point == null){
			return;
		}
		// Both the result and the error are ignored, so a failed post is not retried.
		RetrofitManager.getInstance().create(ApiService.class).hitAfence(point.getId(),
				String.valueOf(lat),
				String.valueOf(lon),
				point.getOrderId())
				.subscribe(s -> {

				}, e -> {

				});
	}
}

/*
 * Builds the fixed option objects that configure AMap's logistics driver navigation, and holds
 * formatting helpers for route lists, timestamps, distances and durations. The builders share
 * dp2px so that sizes follow screen density. formatTimeFontSize accepts colon-separated text in
 * the shape formatTime produces and turns its hour and minute parts into spans of different font
 * sizes through buildSpannable. Parcelable objects round-trip through Base64 text via the paired
 * parcelable2String and string2Parcelable. Every member is static, and the private constructor
 * blocks instantiation.
 */
package com.selbelia.logistics.modules.activity.navigation.controller;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.WindowManager;

import com.amap.api.maps.model.CrossOverlay;
import com.amap.api.maps.model.CrossOverlayOptions;
import com.amap.logistics.DriverClientManager;
import com.amap.logistics.DriverNaviView;
import com.amap.logistics.DriverNaviViewOptions;
import com.amap.logistics.model.NaviPathInfo;
import com.amap.logistics.model.RouteOverlayOptions;
import com.amap.logistics.model.VehicleInfo;
import com.autonavi.ae.gmap.gloverlay.AVectorCrossAttr;
import com.selbelia.logistics.AppSingleton;

import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

public class LogisticsUtil {
    // ------------------------------------------------- NAVI CONFIG BEGIN
	
	/**
	 * 司机终端－路线配置对象
	 */
	public static RouteOverlayOptions createRouteOverlayOptions(Context context) {
		// Each call returns a new options object, so one caller's changes do not reach another's.
		RouteOverlayOptions routeOverlayOptions = new RouteOverlayOptions();
		routeOverlayOptions.drawPassedTrace(true);// 是否绘制已经行进过的轨迹
		// 地图手势操作，集成DriverNaviView后会影响driverNaviView的默认实现，使用前请知晓对driverNaviView默认实现的影响
		routeOverlayOptions.forceAdjustMapViewStateWhenRouteUpdate(true);
		routeOverlayOptions.ignoreCarAnimationDistance(500);
		routeOverlayOptions.intervalForAutoAdjustMapViewState(100 * 1000);
		routeOverlayOptions.intervalForDriverTraceUpload(50 * 1000);
		routeOverlayOptions.intervalForRefreshDriverPosition(10 * 1000);
		routeOverlayOptions.intervalForUploadDriverPosition(10 * 1000);
		routeOverlayOptions.margin(100, 300, 200, 100);
		routeOverlayOptions.maxZoomLevelForAutoAdjustMapViewState(20);
		// Line width is given in dp and converted for the screen, e.g. 22 dp becomes 66 px at
		// density 3.0.
		routeOverlayOptions.routeLineWidth(dp2px(context, 22));
		routeOverlayOptions.setAutoAdjustMapViewStateEnable(true);
		routeOverlayOptions.setDrawOrderHistoryTrack(true);
		routeOverlayOptions.setDriveRoutePolylineDisplayAboveMapLabel(true);
		routeOverlayOptions.setDriverTraceUploadEnable(true);
		
		// 路线方向箭头设置
		routeOverlayOptions.setWayPointVisible(true);
		return routeOverlayOptions;
	}

	// ------------------------------------------------- NAVI CONFIG END
	// ------------------------------------------------- OTHER CONFIG BEGIN
	/**
	 * 导航界面－导航控件配置对象
	 */
	public static DriverNaviViewOptions createDriverNaviViewOptions() {
		DriverNaviViewOptions dnvo = new DriverNaviViewOptions();
		dnvo.setAutoChangeNaviZoom(true);
		dnvo.setDriveWayViewEnable(true);
		dnvo.setMapMode(DriverNaviViewOptions.MapMode.AUTO);
		dnvo.setNaviAngleMode(DriverNaviViewOptions.NaviAngleMode.CAR_UP_MODE);
		dnvo.setShowCameraBubble(true);
		dnvo.setShowCrossImage(true);
		dnvo.setShowDefaultNaviLayout(false);
		dnvo.setShowSettingMenu(false);
		dnvo.setShowTrafficButton(true);
		dnvo.setTrafficLightsVisible(true);
		dnvo.setTrafficProgressBarEnable(true );

		return dnvo;
	}

	/**
	 * 路口放大图的矢量配置
	 */
	public static CrossOverlay createCrossOverlay(Context context,DriverNaviView driverNaviView) {

		// All three start as null so the catch and finally blocks can see them; any failure while
		// building, such as a missing asset or a null map, returns null, so callers must check the
		// result.
		AVectorCrossAttr attr = null;
		InputStream inputStream = null;
		CrossOverlay crossOverlay = null;
		try {
			attr = new AVectorCrossAttr();
			// The close-up area spans the full screen width, from 48 dp to 290 dp below the top.
			Rect r = new Rect();
			r.left = 0;
			r.top = dp2px(context,48);
			r.right = getScreenWidth();
			r.bottom = dp2px(context,290);
			attr.stAreaRect = r; // 设置区域
			attr.stAreaColor = Color.argb(217, 95, 95, 95);// 设置区域背景色
			attr.fArrowBorderWidth = dp2px(context,22);// 设置箭头边框线粗细
			attr.stArrowBorderColor = Color.argb(0, 0, 50, 20); // 设置箭头边框线颜色
			attr.fArrowLineWidth = dp2px(context,18); // 设置箭头内部线粗细
			attr.stArrowLineColor = Color.argb(255, 255, 253, 65); // 设置箭头内部线颜色
			attr.fArrowLineWidth = dp2px(context,18); // 设置箭头内部线粗细
			attr.stArrowLineColor = Color.argb(255, 255, 253, 65); // 设置箭头内部线颜色

			// The arrow bitmap is decoded from the app's assets; the stream is closed in the
			// finally block whether or not decoding succeeds.
			inputStream = context.getAssets().open("sctx_navi_vector3d_arrow_in.png");
			Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
			CrossOverlayOptions crossOverlayOptions = new CrossOverlayOptions();
			crossOverlayOptions.setAttribute(attr);
			crossOverlayOptions.setRes(bitmap);
			crossOverlay = driverNaviView.getMap().addCrossOverlay(crossOverlayOptions);
			crossOverlay.setAttribute(attr);
		} catch (Throwable e) {
			e.printStackTrace();
			crossOverlay = null;
		} finally {
			if (inputStream != null) {
				try {
					inputStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return crossOverlay;
	}


	/**
	 * 司机终端－客户端管理对象配置对象
	 */
	public static DriverClientManager createDriverClientManager(Context context,
			DriverNaviView driverNaviView,
			RouteOverlayOptions routeOverlayOptions) {

		// Route events go to a listener that ignores them, and the logger switch is static, so it
		// turns logging off for every manager, not just this one.
		DriverClientManager driverClientManager = new DriverClientManager(context,
				driverNaviView, routeOverlayOptions, ignored -> {});
		driverClientManager.adjustMapViewState();
		DriverClientManager.setLoggerEnable(false, false);
		driverClientManager.setNaviType(-1);
		return driverClientManager;
	}

	/**
	 * 导航参数配置对象
	 */
	public static DriverClientManager.NaviParams createNaviParams() {
		DriverClientManager.NaviParams naviParams = new DriverClientManager.NaviParams();

		naviParams.setNeedCalculateRoute(false);//False: 默认使用传入的路线段绘制到地图上；True: 重新算的跟自己起始点有关系
		naviParams.setShowExitNaviDialog(false);//退出时，是否显示弹窗
		naviParams.setShowRouteStrategyPreferenceView(true);//是否显示路线偏好设置
		naviParams.setTrafficEnable(true);
		naviParams.setUseInnerVoice(true);//设置true：使用语音

		return naviParams;
	}

	/**
	 * 车辆信息配置对象
	 */
	public static VehicleInfo createVehicleInfo() {
		VehicleInfo vehicleInfo = new VehicleInfo();

		/*车辆能源类型*/
		vehicleInfo.setEnergyType(1);

		/*车辆状态*/
		vehicleInfo.setState(3);

		return vehicleInfo;
	}

	 // ------------------------------------------------- OTHER CONFIG END

	private static int getScreenWidth() {
		// Width is read in pixels from the default display through the application-wide context,
		// not the one the builder was given.
		WindowManager wm = (WindowManager) AppSingleton.getInstance().getContext().getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics outMetrics = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(outMetrics);
		return outMetrics.widthPixels;
	}


	/**
	 * 格式化 路线列表
	 */
	public static String[] formatRouteInfos(List<NaviPathInfo> pathInfos) {
		// Null and empty input both give null rather than an empty array, so callers must
		// null-check; otherwise each path maps to one string at the same index.
		if (pathInfos == null || pathInfos.size() == 0)
			return null;
		String[] routeInfos = new String[pathInfos.size()];
		NaviPathInfo path = null;
		for (int i = 0; i < routeInfos.length; i++) {
			path = pathInfos.get(i);
			routeInfos[i] = forRouteInfo(path);
		}
		return routeInfos;
	}

	/**
	 * 格式化 路线信息
	 */
	private static String forRouteInfo(NaviPathInfo naviPathInfo) {
		// Distance is divided by 1000.0 to give kilometres, e.g. 12500 shows as 12.5KM, and the
		// estimated time is divided by 60 to give minutes.
		return "ID: " + naviPathInfo.getRouteId() + " | 里程：" + naviPathInfo.getDistance() / 1000d + "KM" +
				" | 时长：" + (naviPathInfo.getEstimatedTime() / 60) + " 分";
	}


	/**
	 * 获取订单ID
	 */
	public static String generateOrderId() {
		// Ids are only as distinct as the clock's milliseconds: two calls within the same
		// millisecond return the same id.
		return "P" + System.currentTimeMillis();
	}

	/**
	 * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
	 *
	 * @param dipValue dip 大小
	 * @return 转换为当前屏幕密度的像素单位
	 */
	public static int dp2px(Context context, int dipValue) {
		// Zero short-circuits to 0, and a null context returns the dp value unchanged as a pixel
		// count. The cast truncates, e.g. 18 dp at density 1.5 gives 27 px; if the conversion
		// throws, the raw dp value is returned.
		if (dipValue == 0)
			return 0;
		if (context == null)
			return dipValue;

		try {
			return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dipValue, context.getResources().getDisplayMetrics());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return dipValue;
	}

	/**
	 * Returned by formatUTC when the date pattern cannot be built.
	 */
	private static final String STR_NULL = "NULL";

	/**
	 * parcelable 对象转化为String
	 */
	public static String parcelable2String(Parcelable object) {
		Parcel parcel = null;
		byte[] bts = null;
		String bytesString = null;
		try {
			// Writes the object into a pooled Parcel, marshals it to bytes and Base64-encodes them
			// with the same DEFAULT flag that string2Parcelable decodes with; any failure,
			// including a null object, yields null.
			parcel = Parcel.obtain();
			object.writeToParcel(parcel, 0);
			bts = parcel.marshall();
			parcel.recycle();
			bytesString = new String(Base64.encode(bts, Base64.DEFAULT), "utf-8");
		} catch (Throwable e) {
			e.printStackTrace();
			bytesString = null;
		}

		return bytesString;
	}

	/**
	 * String 转化为 parcelable 对象
	 */
	public static <T extends Parcelable> T string2Parcelable(String objectString, Parcelable.Creator<T> creator) {
		byte[] bts = null;
		Parcel parcel;
		T object = null;
		try {
			// Decoding mirrors parcelable2String; a null or malformed string is caught and yields
			// null.
			bts = Base64.decode(objectString.getBytes("utf-8"), Base64.DEFAULT);
			parcel = Parcel.obtain();
			parcel.unmarshall(bts, 0, bts.length);
			// unmarshall leaves the read position at the end of the data, so it must be reset to 0
			// or the creator would not read from the start.
			parcel.setDataPosition(0);
			object = creator.createFromParcel(parcel);
			parcel.recycle();
		} catch (Exception e) {
			e.printStackTrace();
			object = null;
		}
		return object;

	}

	/**
	 * 默认格式为：yyyy-MM-dd HH:mm:ss
	 */
	public static String formatUTC(long time, String strPattern) {

		// A null or empty pattern falls back to the default; a pattern SimpleDateFormat rejects
		// leaves sdf null, and STR_NULL is returned.
		if (TextUtils.isEmpty(strPattern)) {
			strPattern = "yyyy-MM-dd HH:mm:ss";
		}
		SimpleDateFormat sdf = null;
		try {
			sdf = new SimpleDateFormat(strPattern, Locale.CHINA);
			sdf.applyPattern(strPattern);
		} catch (Throwable e) {
			e.printStackTrace();
		}

		// A zero or negative time means now. No time zone is set, so the text is in the device's
		// default zone.
		if (time<=0) {
			time = System.currentTimeMillis();
		}
		return sdf == null ? STR_NULL : sdf.format(time);
	}

	/**
	 * Metres per kilometre, used by formatDisFontSize.
	 */
	public static double KM = 1000.0;


	/**
	 * Values below this get a leading zero in twoDigits.
	 */
	private static int MIN_MINUTE = 10;


	/**
	 * @param distance  真实距离
	 * @param bigSize   数字大小
	 * @param smallSize 单位文字大小
	 */
	public static SpannableStringBuilder formatDisFontSize(int distance, int bigSize, int smallSize) {
		// Below 1000 m, the distance is shown as whole metres, e.g. 850 gives 850米.
		if (distance < KM) { //distance < 1000
			return buildSpannable(distance + "", bigSize, "米", smallSize);
		} else {
			// The integer division first drops everything below 100 m, then the result is turned
			// into kilometres: 1234 becomes 1200 and then 1.2, shown as 1.2公里, while 2050 becomes
			// 2.0, which equals its int part and is shown as 2公里 with no decimal.
			double data = distance / 100 * 100 / KM;
			int temp = (int) data;
			return buildSpannable(temp == data ? (temp + "") : (data + ""), bigSize, "公里", smallSize);
		}
	}

	/**
	 * 支持全角半角小写字母等
	 *
	 * @param number    整颗数字前的text
	 * @param largeSize 字体大小
	 * @param smallStr  中 英 都是整颗数字 同样大小的高度
	 * @param smallSize smallStr 的字体大小
	 */
	public static SpannableStringBuilder buildSpannable(String number, int largeSize, String smallStr, int smallSize) {
		// The number span covers the first number.length() characters and the unit span covers the
		// rest; AbsoluteSizeSpan with true reads sizes as dp, and INCLUSIVE_EXCLUSIVE lets text
		// inserted at a span's start take that span's size.
		SpannableStringBuilder builder = new SpannableStringBuilder();
		builder.append(number);
		builder.setSpan(new
				AbsoluteSizeSpan(largeSize, true), 0, number.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
		builder.append(smallStr);
		builder.setSpan(new
				AbsoluteSizeSpan(smallSize, true), number.length(), builder.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

		return builder;
	}


	/**
	 * 格式HH:mm:ss  时和分连续字符串,需要字体不同,不能是一个text,自行去调用
	 *
	 * @param second 秒数
	 */
	public static String formatTime(int second) {
		// The sign is dropped, so -90 and 90 format the same.
		int second2Hour = Math.abs(second);

		//带0 对于隐藏StringBuilder好,但是无法调整大小和颜色.故自行算.
		StringBuilder sb = new StringBuilder();
		// Seconds that round up to a whole hour carry into it, e.g. 3590 s → "01:00:50".
		int hour = (second2Hour + 59) / 3600;

		// Hours are always printed, as 00 when zero, and from 100 hours on they take more than two
		// digits.
		if (hour == 0) {
			sb.append("00:");
		}
		if (hour > 0) {
			String textH = twoDigits(hour);
			sb.append(textH);
			sb.append(":");
		}
		// 分钟向上取整
		int minute = (second2Hour) % 3600;
		// Minutes round up while seconds are still printed, e.g. 3725 s → hour 1, remainder 125,
		// minutes (125+59)/60 = 3, seconds 5, giving "01:03:05". Sixty minutes carried into the
		// hour above read 00.
		int minuteHour = (minute + 59) / 60 % 60;
		String minuteText = twoDigits(minuteHour);
		sb.append(minuteText);
		sb.append(":");
		// Seconds come from the remainder without rounding, so they stay as given even when the
		// minutes were rounded up.
		int seconds = minute % 60;
		String textS = twoDigits(seconds);
		sb.append(textS);

		return sb.toString();
	}

	/**
	 * @param time 小时或分钟
	 * @return 小于10的封装为0x
	 */
	private static String twoDigits(int time) {
		// Pads 0 to 9 with one zero, e.g. 7 gives 07; 10 and above are returned as is.
		if (time < MIN_MINUTE) {
			return (emptyTimeHour + time);
		} else {
			return time + "";
		}
	}

	/**
	 * Used by formatTimeFontSize: 00 marks a part to omit, 0 is the leading digit to strip, and 2
	 * means the text must split into more than two parts.
	 */
	private static String emptyTime = "00";
	private static String emptyTimeHour = "0";
	private static int maxTimeLen = 2;

	/**
	 * @param str        以":"分割的时间 string
	 * @param hourSize   数字文字大小
	 * @param minuteSize 单位文字大小
	 */
	public static SpannableStringBuilder formatTimeFontSize(String str, int hourSize, int minuteSize) {

		// Null input gives null; a string without at least three colon-separated parts gives empty
		// text, and the seconds part is never shown.
		if (str == null) {
			return null;
		}

		SpannableStringBuilder builderH = new SpannableStringBuilder();

		SpannableStringBuilder builderM = new SpannableStringBuilder();

		String[] ssArray = str.split(":");
		if (ssArray.length > maxTimeLen) {//分割为 时:分:秒

			//小时
			if (!emptyTime.equals(ssArray[0])) {
				if (ssArray[0].contains(emptyTimeHour)) {//包含0,例如= 01  05 09
					int firstIndex = ssArray[0].indexOf(emptyTimeHour);
					String hour = null;
					if (firstIndex == 0) {
						int beginNoIndex = firstIndex + 1;
						if (beginNoIndex < ssArray[0].length()) {
							hour = ssArray[0].substring(beginNoIndex);
						} else {
							hour = ssArray[0];
						}
					} else {
						hour = ssArray[0];
					}

					builderH = buildSpannable(hour, hourSize, "小时", minuteSize);

				} else {
					builderH = buildSpannable(ssArray[0], hourSize, "小时", minuteSize);
				}
			}

			//分钟
			if (!emptyTime.equals(ssArray[1])) {
				// Minutes of 00 are omitted; otherwise the text after the first zero is kept when
				// something follows it, e.g. 05 shows as 5分钟, while 10 and 30 have nothing after
				// the zero and stay whole.
				if (ssArray[1].contains(emptyTimeHour)) {//包含0,例如 01  05 09
					int firstIndex = ssArray[1].indexOf("0");
					String minute = null;
					int beginNoIndex = firstIndex + 1;
					if (beginNoIndex < ssArray[1].length()) {
						minute = ssArray[1].substring(beginNoIndex);
					} else {
						minute = ssArray[1];
					}
					builderM = buildSpannable(minute, hourSize, "分钟", minuteSize);

				} else {
					builderM = buildSpannable(ssArray[1], hourSize, "分钟", minuteSize);
				}
			}
		}
		// Both parts use hourSize for the digits and minuteSize for the unit, e.g. 01:05:30 gives
		// 1小时5分钟, and 00:00:xx gives empty text.
		return builderH.append(builderM);
	}

	/**
	 * Private, so the class is used only through its static members.
	 */
	private LogisticsUtil() {
	}

}

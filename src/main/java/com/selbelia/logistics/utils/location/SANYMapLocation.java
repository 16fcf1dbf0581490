/*
 * Wraps an AMap location client that reports high-accuracy fixes at a chosen interval. The
 * constructor marks the privacy prompt as shown and agreed for both the location and logistics
 * SDKs, then creates the client. setDuration attaches this class as listener and applies the
 * options; onStatLocation and onStopLocation then start and stop updates. Every result reaches the
 * SANYMapLocationListener, and a successful fix also saves its address.
 */
package com.selbelia.logistics.utils.location;

import android.content.Context;
import android.util.Log;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.logistics.AMapLogisticsConfig;
import com.selbelia.logistics.utils.SharedPreferencesUtils;
import com.selbelia.logistics.utils.location.listener.SANYMapLocationListener;

public class SANYMapLocation implements AMapLocationListener {

    private Context context;
    public AMapLocationClient mlocationClient;
    public AMapLocationClientOption mLocationOption = null;
    private SANYMapLocationListener sanyMapLocationListener;

    public SANYMapLocation(Context context, SANYMapLocationListener sanyMapLocationListener) {
        this.context = context;
        Context applicationContext = context.getApplicationContext();
        // Privacy state is recorded before the client is constructed below.
        AMapLocationClient.updatePrivacyShow(applicationContext, true, true);
        AMapLocationClient.updatePrivacyAgree(applicationContext, true);
        AMapLogisticsConfig.updatePrivacyShow(applicationContext, true, true);
        AMapLogisticsConfig.updatePrivacyAgree(applicationContext, true);
        try {
            this.sanyMapLocationListener = sanyMapLocationListener;
            mlocationClient = new AMapLocationClient(applicationContext);
        } catch (Exception e) {
            e.printStackTrace();
        }
        mLocationOption = new AMapLocationClientOption();
    }

    /**
     * Call this before onStatLocation, since only here is the listener attached and the option
     * applied. The duration is in milliseconds, so 5000 asks for a fix every five seconds.
     */
    public void setDuration(int duration) {
        mlocationClient.setLocationListener(this);
        //设置为高精度定位模式
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //设置间隔时间
        mLocationOption.setInterval(duration);
        //设置定位参数
        mlocationClient.setLocationOption(mLocationOption);
    }

    /**
     * 停止定位并销毁定位客户端
     */
    public void onDestroy() {
        mlocationClient.stopLocation();
        mlocationClient.unRegisterLocationListener(this);
        mlocationClient.onDestroy();
        // The client is gone after this, so no other method may be called on this instance.
        mlocationClient = null;
    }

    /**
     * These lifecycle hooks do nothing; updates run only between onStatLocation and
     * onStopLocation.
     */
    public void onResume() {

    }

    public void onPause() {

    }

    public void onStart() {

    }

    public void onStop() {

    }


    /**
     * 开始定位
     */
    public void onStatLocation() {
        mlocationClient.startLocation();
    }

    /**
     * 停止定位
     */
    public void onStopLocation() {
        mlocationClient.stopLocation();
    }

    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        if (amapLocation != null) {
            if (amapLocation.getErrorCode() == 0) {
                //定位成功回调信息，设置相关消息
                amapLocation.getLocationType();//获取当前定位结果来源，如网络定位结果，详见定位类型表
                amapLocation.getAccuracy();//获取精度信息
                String address = amapLocation.getAddress();
                // Only successful fixes overwrite the saved address; a failed fix keeps the
                // previous one.
                SharedPreferencesUtils.getInstance().saveAddress(address);
            } else {
                //显示错误信息ErrCode是错误码，errInfo是错误信息，详见错误码表。
                Log.e("AmapError", "location Error, ErrCode:"
                        + amapLocation.getErrorCode() + ", errInfo:"
                        + amapLocation.getErrorInfo());
            }
        }
        // This runs in every case, so the listener must handle a null or failed location itself.
        if (null != sanyMapLocationListener) {
            sanyMapLocationListener.onLocationChanged(amapLocation);
        }
    }
}

package com.selbelia.logistics.model.map.impl;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.selbelia.logistics.model.map.MapInterface;

/**
 * @Description: 百度地图实现类。
 */
public class BaiduMap extends MapInterface {
    public BaiduMap(Context context) {
        super(context, "com.baidu.BaiduMap", "百度地图");
    }

    @Override
    public void openMapNavi(double slat, double slon, String sname, double dlat, double dlon, String dname) {
        super.openMapNavi(slat, slon, sname, dlat, dlon, dname);
        // gaoDeToBaidu takes longitude first and returns [longitude, latitude], so index 1 goes
        // back into the latitude and index 0 into the longitude.
        double gpsD[] = gaoDeToBaidu(dlon, dlat);
        dlat = gpsD[1];
        dlon = gpsD[0];
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("baidumap://map/direction?mode=driving&");//驾车模式
        // A start latitude of exactly 0 means no start point: origin is left out and only the
        // destination is sent.
        if (slat != 0) {
            double[] origin = gaoDeToBaidu(slon, slat);
            slat = origin[1];
            slon = origin[0];
            stringBuilder.append("origin=latlng:").append(slat).append(",").append(slon).append("|name:").append(Uri.encode(sname));
        }
        stringBuilder.append("&").append("destination=latlng:").append(dlat).append(",").append(dlon).append("|name:").append(Uri.encode(dname));

        String url = stringBuilder.toString();

        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setPackage(getPackageName());
        intent.setData(Uri.parse(url));
        getContext().startActivity(intent);
    }
}

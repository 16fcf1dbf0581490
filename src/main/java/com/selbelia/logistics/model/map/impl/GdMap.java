package com.selbelia.logistics.model.map.impl;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.selbelia.logistics.model.map.MapInterface;

/**
 * @Description: 高德地图实现类
 */
public class GdMap extends MapInterface {
    public GdMap(Context context) {
        super(context, "com.autonavi.minimap", "高德地图");
    }

    @Override
    public void openMapNavi(double slat, double slon, String sname, double dlat, double dlon, String dname) {
        super.openMapNavi(slat, slon, sname, dlat, dlon, dname);
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("amapuri://route/plan?sourceApplication=").append("maxuslife");

        // A start latitude of 0 leaves out sname, slat and slon, so only the destination is sent.
        if (slat != 0) {
            stringBuilder.append("&").append("sname=").append(Uri.encode(sname))
                    .append("&").append("slat=").append(slat)
                    .append("&").append("slon=").append(slon);
        }

        // Names are URI-encoded so spaces or Chinese text cannot break the query; numbers go in as
        // Java's default double text, e.g. 31.23.
        stringBuilder.append("&").append("dlat=").append(dlat)
                .append("&").append("dlon=").append(dlon)
                .append("&").append("dname=").append(Uri.encode(dname))
                .append("&").append("dev=").append("0").append("&")//坐标系  dev=1表以gps设备坐标，dev=0表其他坐标
                .append("t=").append("0");//驾车模式

        String url = stringBuilder.toString();

        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setPackage(getPackageName());
        intent.setData(Uri.parse(url));
        getContext().startActivity(intent);
    }
}

package com.selbelia.logistics.model.map.impl;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.selbelia.logistics.model.map.MapInterface;

/**
 * @Description: 腾讯地图实现类
 */
public class TencentMap extends MapInterface {
    public TencentMap(Context context) {
        super(context, "com.tencent.map", "腾讯地图");
    }

    @Override
    public void openMapNavi(double slat, double slon, String sname, double dlat, double dlon, String dname) {
        super.openMapNavi(slat, slon, sname, dlat, dlon, dname);
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("qqmap://map/routeplan?type=drive&policy=0&referer=zhongshuo");//驾车
        // With a start latitude of 0 the from and fromcoord parameters are left out and only the
        // destination is sent.
        if (slat != 0) {
            stringBuilder.append("&").append("from=").append(Uri.encode(sname))
                    .append("&").append("fromcoord=").append(slat).append(",").append(slon);
        }
        // tocoord is written as lat,lon, e.g. 31.2,121.5.
        stringBuilder.append("&").append("to=").append(Uri.encode(dname))
                .append("&").append("tocoord=").append(dlat).append(",").append(dlon);

        String url = stringBuilder.toString();

        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setPackage(getPackageName());
        intent.setData(Uri.parse(url));
        getContext().startActivity(intent);

    }
}

/*
 * Wraps a single flat map marker for the car, centred on its position and drawn with a generated
 * arrow icon. moveTo sets position and heading together.
 */
package com.amap.logistics.core.overlays.carmarker;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;

/**
 * 地图上的车辆图标：位置与车头方向
 */
public class CarMarker {

    private final Marker marker;

    public CarMarker(AMap map, LatLng position) {
        marker = map.addMarker(new MarkerOptions()
                .position(position)
                .title("车辆")
                .anchor(0.5f, 0.5f)
                .setFlat(true)
                .icon(carIcon()));
    }

    public Marker getMarker() {
        return marker;
    }

    /**
     * 移动到新位置并转向
     */
    public void moveTo(LatLng position, float bearing) {
        marker.setPosition(position);
        // The rotation is 360 minus the bearing: bearing 90 gives 270, and bearing 0 gives 360, a
        // full turn that looks the same as 0.
        marker.setRotateAngle(360 - bearing);
    }

    public void setVisible(boolean visible) {
        marker.setVisible(visible);
    }

    public void remove() {
        marker.remove();
    }

    /**
     * 车辆图标：一个指向车头方向的箭头
     */
    private static BitmapDescriptor carIcon() {
        Bitmap bitmap = Bitmap.createBitmap(48, 48, Bitmap.Config.ARGB_8888);
        Path path = new Path();
        // Arrow on a 48 by 48 bitmap with its tip at top centre (24, 2), rear corners at (4, 46)
        // and (44, 46) and a notch at (24, 36), so with no rotation it points up.
        path.moveTo(24, 2);
        path.lineTo(44, 46);
        path.lineTo(24, 36);
        path.lineTo(4, 46);
        path.close();
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.rgb(20, 110, 240));
        new Canvas(bitmap).drawPath(path, paint);
        return BitmapDescriptorFactory.fromBitmap(bitmap);
    }
}

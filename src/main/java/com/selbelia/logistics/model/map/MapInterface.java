/*
 * Base class for a navigation-app wrapper. It stores the context, package name and display name
 * given at construction, answers whether that app is installed through AMapUtil, and offers
 * openMapNavi as an empty hook for subclasses to override. It also gives subclasses a coordinate
 * conversion that returns longitude and latitude in a two-element array.
 */
package com.selbelia.logistics.model.map;

import android.content.Context;

/**
 * 地图抽象类
 */

public abstract class MapInterface {

    /**
     * 包名
     */
    private String packageName;

    /**
     * 名字
     */
    private String name;

    /**
     * Used for the installation check and exposed to subclasses through getContext.
     */
    private Context context;

    public MapInterface(Context context,String packageName, String name){
        this.packageName=packageName;
        this.context=context;
        this.name=name;
    }

    public final String getPackageName() {
        return packageName;
    }

    public final String getName() {
        return name;
    }

    /**
     * 是否安装相应应用
     * @return true 安装 false 未安装
     */
    public final boolean isInstalled(){
       // packageName has no setter, so the check always uses the value fixed at construction.
       return AMapUtil.isInstallPackage(context,getPackageName());
    }

    /**
     * 打开导航
     */
    public void openMapNavi(double slat, double slon, String sname, double dlat, double dlon, String dname){

    }


    /***
     * 高德转百度地图坐标
     */
    protected double[] gaoDeToBaidu(double gd_lon, double gd_lat) {
        // Index 0 is derived from the longitude input and index 1 from the latitude input.
        double[] bd_lon_lat = new double[2];
        // scaledPi equals pi times 3000 over 180, about 52.36; the sin and cos terms below use it
        // to add tiny position-dependent offsets to the radius and the angle.
        double scaledPi = 3.14159265358979324 * 3000.0 / 180.0;
        double x = gd_lon, y = gd_lat;
        double z = Math.sqrt(x * x + y * y) + 0.00002 * Math.sin(y * scaledPi);
        double theta = Math.atan2(y, x) + 0.000003 * Math.cos(x * scaledPi);
        // Worked example: inputs (0, 0) give z = 0 and theta = 0.000003, so the result is [0.0065,
        // 0.006], which is just the two fixed shifts.
        bd_lon_lat[0] = z * Math.cos(theta) + 0.0065;
        bd_lon_lat[1] = z * Math.sin(theta) + 0.006;
        return bd_lon_lat;
    }


    public Context getContext() {
        return context;
    }
}

/*
 * Creates the navigation-app wrappers and chooses among them. Each getInstalledMaps call builds
 * three fresh wrapper objects, stores them in a static map keyed by package name (replacing the
 * previous ones), and returns those whose app is installed. getInstalledMapsName turns that list
 * into display names, openNavigation looks up a wrapper by such a name, and startNavigation
 * unpacks two LatLng points into the wrapper's openMapNavi call.
 */
package com.selbelia.logistics.model.map;

import android.content.Context;

import com.amap.api.maps.model.LatLng;
import com.selbelia.logistics.model.map.impl.BaiduMap;
import com.selbelia.logistics.model.map.impl.GdMap;
import com.selbelia.logistics.model.map.impl.TencentMap;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 地图工厂
 */

public class MapFactory {
    
    private MapFactory(){}
    
    /**
     * Shared across all calls and filled only by getInstalledMaps; it holds at most three entries,
     * because each refill overwrites entries by package-name key.
     */
    private static Map<String,MapInterface> map = new HashMap<>();
    
    
    public static List<MapInterface> getInstalledMaps(Context context){
        List<MapInterface> list=new ArrayList<>();

        GdMap gdMap=new GdMap(context);
        BaiduMap baiduMap= new BaiduMap(context);
        TencentMap tencentMap=new TencentMap(context);
        map.put(gdMap.getPackageName(),gdMap);
        map.put(baiduMap.getPackageName(),baiduMap);
        map.put(tencentMap.getPackageName(),tencentMap);

        // HashMap iteration order is unspecified, so the returned list does not follow the
        // insertion order above.
        for (Map.Entry<String,MapInterface> entry:map.entrySet()){
            MapInterface mapInterface=entry.getValue();
            if (mapInterface.isInstalled()){
                list.add(mapInterface);
            }
        }

        return list;
    }


    public static String[] getInstalledMapsName(Context context){
        List<MapInterface> list=getInstalledMaps(context);

        // The array is sized from the installed list, so when no supported app is installed it is
        // empty rather than null.
        String[] mapNames=new String[list.size()];
        for (int i=0;i<list.size();i++){
            mapNames[i]=list.get(i).getName();
        }
        return mapNames;
    }


    public static MapInterface openNavigation(Context context, String mapName){
        // Called only to refill the static map, and its result is ignored, so the name is matched
        // against all registered wrappers, installed or not. The first equal name wins, and a name
        // that matches none returns null.
        MapFactory.getInstalledMaps(context);
        for (Map.Entry<String,MapInterface> entry:map.entrySet()){
            if (entry.getValue().getName().equals(mapName)){
               return entry.getValue();
            }
        }
        return null;
    }

    public static void startNavigation(MapInterface mapInterface, LatLng curLatLng, LatLng destLatLng, String curAddress, String destAddress){

        // Arguments are passed start first, then destination, with each point's latitude and
        // longitude followed by its address text.
        mapInterface.openMapNavi(curLatLng.latitude, curLatLng.longitude, curAddress, destLatLng.latitude,
                destLatLng.longitude, destAddress);
    }


}

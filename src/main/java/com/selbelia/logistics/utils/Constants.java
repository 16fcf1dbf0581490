/*
 * App-wide constants: message codes for route, geocoder, POI and bus-line search results, activity
 * request codes, fixed map points and intent extra keys. Result codes sit in separate thousands
 * ranges per search kind, with 1001 for errors.
 */
package com.selbelia.logistics.utils;

import com.amap.api.maps.model.LatLng;

/**
 * 应用层相关常量定义
 */
public class Constants {
    /**
     * LOG TAG
     */
    public static final String LOG_TAG = "amaplogistics";

    /**
     * 路径搜索起点
     */
    public static final int ROUTE_START_SEARCH = 2000;
    public static final int ROUTE_END_SEARCH = 2001;
    /**
     * 路径搜索的公交路径规划返回
     */
    public static final int ROUTE_BUS_RESULT = 2002;
    /**
     * 路径搜索的驾车路径规划返回
     */
    public static final int ROUTE_DRIVING_RESULT = 2003;
    /**
     * 路径搜索的步行路径规划返回
     */
    public static final int ROUTE_WALK_RESULT = 2004;
    /**
     * 路径搜索的路径规划无返回值
     */
    public static final int ROUTE_NO_RESULT = 2005;

    /**
     * 地理编码，经纬度转换成地址文字
     */
    public static final int GEOCODER_RESULT = 3000;
    public static final int GEOCODER_NO_RESULT = 3001;

    /**
     * 有POI搜索结果
     */
    public static final int POISEARCH = 4000;
    /**
     * 无POI搜索结果
     */
    public static final int POISEARCH_NO_RESULT = 4001;

    /**
     * Stands alone in the 5000 range, apart from the 4000-range POI result codes.
     */
    public static final int POISEARCH_NEXT = 5000;

    /**
     * 公交路线查询
     */
    public static final int BUSLINE_LINE_RESULT = 6001;
    public static final int BUSLINE_id_RESULT = 6002;
    public static final int BUSLINE_NO_RESULT = 6003;

    public static final int ERROR = 1001;


    /**
     * These request codes reuse 2001 to 2006, the same numbers held by ROUTE_END_SEARCH through
     * ROUTE_NO_RESULT, so a bare value does not tell which group it came from; compare it only
     * against one group.
     */
    public static final int REQUEST_CODE_SEARCH_START_POI = 2001;
    public static final int REQUEST_CODE_SEARCH_END_POI = 2002;

    public static final int REQUEST_CODE_SEARCH_START_POI_A = 2003;
    public static final int REQUEST_CODE_SEARCH_END_POI_A = 2004;

    public static final int REQUEST_CODE_SEARCH_START_POI_B = 2005;
    public static final int REQUEST_CODE_SEARCH_END_POI_B = 2006;


    /**
     * Each point is given as latitude then longitude, the order the LatLng constructor takes.
     */
    public static final LatLng FANGHENG = new LatLng(39.989614, 116.481763);
    public static final LatLng SHOUKAI = new LatLng(39.993086, 116.474009);
    public static final LatLng HEPINGXIQIAO = new LatLng(39.968559, 116.418362);
    public static final LatLng SANYUANQIAO = new LatLng(39.959311, 116.453039);
    public static final LatLng YONGHEGONG = new LatLng(39.948624, 116.416710);
    public static final LatLng AOTIZHONGXIN = new LatLng(39.985507, 116.400596);
    public static final LatLng RENMINDAXUE = new LatLng(39.971864, 116.318945);
    public static final LatLng SANLITUN = new LatLng(39.938212, 116.455139);
    public static final LatLng YIHEYUAN = new LatLng(39.987656, 116.265605);

    /**
     * Keys for intent extras; sender and receiver must use the same constant for the value to be
     * found.
     */
    public static final String INTENT_KEY_ORDERTYPE="ordertype";

    public static final String INTENT_KEY_ORDERID="orderid";

}

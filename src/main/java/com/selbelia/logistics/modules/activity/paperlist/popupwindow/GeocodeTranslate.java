/*
 * Makes sure a chosen InwardOutward has coordinates before it is passed on. search hands the item
 * straight to the consumer when both coordinates are positive. Otherwise it asks AMap to geocode
 * the name within its address, and onGeocodeSearched writes the first usable point into the same
 * object before delivering it. Each instance handles one item and one consumer.
 */
package com.selbelia.logistics.modules.activity.paperlist.popupwindow;

import android.content.Context;
import android.widget.Toast;

import androidx.core.util.Consumer;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeAddress;
import com.amap.api.services.geocoder.GeocodeQuery;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.selbelia.logistics.modules.activity.paperlist.InwardOutward;

import java.util.List;

public class GeocodeTranslate implements GeocodeSearch.OnGeocodeSearchListener {
    private Context context;
    private final InwardOutward inwardOutward;
    private Consumer<InwardOutward> consumer;
    private GeocodeSearch geocodeSearch;

    public GeocodeTranslate(Context context, InwardOutward inwardOutward) {
        this.context = context;
        this.inwardOutward = inwardOutward;
        try {
            // If creating the search client throws, the exception is swallowed and geocodeSearch
            // stays null.
            geocodeSearch = new GeocodeSearch(context);
            geocodeSearch.setOnGeocodeSearchListener(this);
        } catch (Exception e) {
        }

    }

    public void search(Consumer<InwardOutward> consumer) {
        this.consumer = consumer;
        // Non-positive counts as missing, so a latitude of 0.0 or a negative longitude triggers a
        // lookup. A null item skips the lookup, and the consumer receives null.
        if (inwardOutward != null && (inwardOutward.getLongitude() <= 0 || inwardOutward.getLatitude() <= 0)) {
            // 名称转经纬度
            GeocodeQuery query = new GeocodeQuery(inwardOutward.getName(), inwardOutward.getAddress());
            geocodeSearch.getFromLocationNameAsyn(query);
        } else {
            consumer.accept(inwardOutward);
        }
    }

    /**
     * 逆地理编译
     *
     * @param regeocodeResult
     * @param i
     */
    @Override
    public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {
    }

    /**
     * 地理编译
     *
     * @param geocodeResult
     * @param rCode         成功是1000
     */
    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int rCode) {
        if (rCode == 1000) {
            // The first address with a non-null point wins, and its coordinates overwrite the item
            // in place, so the caller's own object changes.
            List<GeocodeAddress> geocodeAddressList = geocodeResult.getGeocodeAddressList();

            for (GeocodeAddress geocodeAddress : geocodeAddressList) {
                LatLonPoint latLonPoint = geocodeAddress.getLatLonPoint();
                if (null != latLonPoint) {
                    inwardOutward.setLatitude(latLonPoint.getLatitude());
                    inwardOutward.setLongitude(latLonPoint.getLongitude());
                    // With no consumer set, the loop keeps going, so the last point found is what
                    // stays on the item.
                    if (null != consumer) {
                        consumer.accept(inwardOutward);
                        return;
                    }
                }
            }
        } else {
            // Only a failed code shows this toast. A successful search with no usable point
            // delivers nothing and shows nothing.
            Toast.makeText(context, inwardOutward.getName() + ":获取不到经纬度，请换个地址尝试", Toast.LENGTH_LONG).show();
        }
    }


}

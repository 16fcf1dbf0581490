// Stand-in for the AMap search SDK's GeocodeSearch: finds a named place in the stand-in place data.
package com.amap.api.services.geocoder;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.amap.api.maps.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PlaceData;
import com.amap.api.services.core.ServiceSettings;

import java.util.ArrayList;
import java.util.List;

public class GeocodeSearch {

    private static final int CODE_SUCCESS = 1000;
    /** No place of that name in that city. */
    private static final int CODE_NO_RESULT = 1901;

    private OnGeocodeSearchListener listener;

    /**
     * Throws AMapException unless the search privacy consent was given (ServiceSettings).
     */
    public GeocodeSearch(Context context) throws AMapException {
        if (!ServiceSettings.isPrivacyAgreed()) {
            throw new AMapException("隐私合规校验失败：请先调用ServiceSettings.updatePrivacyShow与updatePrivacyAgree");
        }
    }

    public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
        this.listener = listener;
    }

    /**
     * Places whose name holds the query name (or is held by it), in the query's city or region
     * when one is given; an exact name comes first. Posted to the listener on the main thread,
     * with CODE_NO_RESULT when none matches.
     */
    public void getFromLocationNameAsyn(GeocodeQuery query) {
        String name = query.getLocationName() == null ? "" : query.getLocationName().trim();
        String city = query.getCity();
        List<GeocodeAddress> found = new ArrayList<>();
        if (!name.isEmpty()) {
            for (PlaceData place : PlaceData.all()) {
                boolean nameMatches = place.name.contains(name) || name.contains(place.name);
                boolean cityMatches = TextUtils.isEmpty(city) || city.contains(place.city)
                        || place.region().contains(city) || city.equals(place.adcode);
                if (nameMatches && cityMatches) {
                    GeocodeAddress address = new GeocodeAddress(new LatLonPoint(place.latitude, place.longitude));
                    found.add(place.name.equals(name) ? 0 : found.size(), address);
                }
            }
        }
        GeocodeResult result = new GeocodeResult(found);
        int code = found.isEmpty() ? CODE_NO_RESULT : CODE_SUCCESS;
        final OnGeocodeSearchListener target = listener;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (target != null) {
                target.onGeocodeSearched(result, code);
            }
        });
    }

    public interface OnGeocodeSearchListener {
        void onRegeocodeSearched(RegeocodeResult result, int rCode);

        void onGeocodeSearched(GeocodeResult result, int rCode);
    }
}

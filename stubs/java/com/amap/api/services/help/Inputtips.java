// Stand-in for the AMap search SDK's Inputtips: suggests places from the stand-in place data
// whose name, address or region holds the keyword.
package com.amap.api.services.help;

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

public class Inputtips {

    /** Result code of a search that ran. */
    private static final int CODE_SUCCESS = 1000;
    private static final int MAX_TIPS = 10;

    private final InputtipsQuery query;
    private InputtipsListener listener;

    /**
     * Throws AMapException unless the search privacy consent was given (ServiceSettings).
     */
    public Inputtips(Context context, InputtipsQuery query) throws AMapException {
        if (!ServiceSettings.isPrivacyAgreed()) {
            throw new AMapException("隐私合规校验失败：请先调用ServiceSettings.updatePrivacyShow与updatePrivacyAgree");
        }
        this.query = query;
    }

    public void setInputtipsListener(InputtipsListener listener) {
        this.listener = listener;
    }

    /**
     * Matches the query as it stands now and posts the tips to the listener on the main thread.
     * A set type must equal the place's type. With a city, places in it come first, and only they
     * are kept when the city limit is on.
     */
    public void requestInputtipsAsyn() {
        String keyword = query.getKeyword() == null ? "" : query.getKeyword().trim();
        String city = query.getCity();
        List<Tip> inCity = new ArrayList<>();
        List<Tip> others = new ArrayList<>();
        for (PlaceData place : PlaceData.all()) {
            if (keyword.isEmpty() || !(place.name.contains(keyword) || place.address.contains(keyword)
                    || place.region().contains(keyword))) {
                continue;
            }
            if (!TextUtils.isEmpty(query.getType()) && !query.getType().equals(place.type)) {
                continue;
            }
            boolean matchesCity = !TextUtils.isEmpty(city)
                    && (place.region().contains(city) || city.equals(place.adcode));
            if (TextUtils.isEmpty(city) || matchesCity) {
                inCity.add(tip(place));
            } else if (!query.isCityLimit()) {
                others.add(tip(place));
            }
        }
        inCity.addAll(others);
        List<Tip> tips = new ArrayList<>(inCity.subList(0, Math.min(MAX_TIPS, inCity.size())));
        final InputtipsListener target = listener;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (target != null) {
                target.onGetInputtips(tips, CODE_SUCCESS);
            }
        });
    }

    private static Tip tip(PlaceData place) {
        return new Tip(place.name, place.region(), new LatLonPoint(place.latitude, place.longitude));
    }

    public interface InputtipsListener {
        void onGetInputtips(List<Tip> tips, int rCode);
    }
}

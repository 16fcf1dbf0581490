// Stand-in for XPopupExt's CityPickerListener, generic over the picked region type as the app uses it
// (XPopupExt is not served here).
package com.lxj.xpopupext.listener;

import android.view.View;

public interface CityPickerListener<T> {
    /**
     * "确定" was tapped on the shown province, city and area.
     */
    void onCityConfirm(T province, T city, T area, View view);

    /**
     * The user picked another province, city or area.
     */
    void onCityChange(T province, T city, T area);
}

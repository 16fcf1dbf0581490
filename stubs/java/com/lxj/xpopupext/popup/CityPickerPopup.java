// Stand-in for XPopupExt's CityPickerPopup, generic over the app's IRegion as the app uses it
// (XPopupExt is not served here): three lists, province, city and area, from the given options.
package com.lxj.xpopupext.popup;

import android.content.Context;
import android.util.TypedValue;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.core.util.Supplier;

import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopupext.listener.CityPickerListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The provinces come from the region option, the cities and areas from getChildren of the picked
 * item above; each list starts on its first item.
 */
public class CityPickerPopup<T extends IRegion<T>> extends BottomPopupView {

    private Supplier<List<T>> regionOption;
    private CityPickerListener<T> cityPickerListener;
    private final ListView[] columns = new ListView[3];
    private final List<List<T>> levels = new ArrayList<>(Collections.nCopies(3, Collections.emptyList()));
    private final int[] picked = new int[3];

    public CityPickerPopup(@NonNull Context context) {
        super(context);
    }

    /**
     * Supplies the provinces, read when the popup is first shown.
     */
    public CityPickerPopup<T> setRegionOption(Supplier<List<T>> regionOption) {
        this.regionOption = regionOption;
        return this;
    }

    public CityPickerPopup<T> setCityPickerListener(CityPickerListener<T> cityPickerListener) {
        this.cityPickerListener = cityPickerListener;
        return this;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        LinearLayout column = new LinearLayout(getContext());
        column.setOrientation(LinearLayout.VERTICAL);
        column.addView(cancelConfirmBar(v -> {
            if (cityPickerListener != null && picked(2) != null) {
                cityPickerListener.onCityConfirm(picked(0), picked(1), picked(2), v);
            }
            dismiss();
        }));
        LinearLayout lists = new LinearLayout(getContext());
        for (int i = 0; i < 3; i++) {
            int level = i;
            columns[i] = new ListView(getContext());
            columns[i].setChoiceMode(ListView.CHOICE_MODE_SINGLE);
            columns[i].setOnItemClickListener((parent, view, position, id) -> {
                pick(level, position);
                if (cityPickerListener != null && picked(2) != null) {
                    cityPickerListener.onCityChange(picked(0), picked(1), picked(2));
                }
            });
            lists.addView(columns[i], new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 240, getResources().getDisplayMetrics());
        column.addView(lists, LayoutParams.MATCH_PARENT, height);
        addView(column);
        show(0, regionOption == null ? null : regionOption.get());
    }

    /**
     * Lists the items of a level and picks its first one.
     */
    private void show(int level, List<T> items) {
        levels.set(level, items == null ? Collections.emptyList() : items);
        List<String> names = new ArrayList<>();
        for (T item : levels.get(level)) {
            names.add(item.getPickerViewText());
        }
        columns[level].setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_activated_1, names));
        pick(level, 0);
    }

    /**
     * Picks an item of a level and lists its children on the level below.
     */
    private void pick(int level, int position) {
        picked[level] = position;
        if (picked(level) != null) {
            columns[level].setItemChecked(position, true);
        }
        if (level < 2) {
            show(level + 1, picked(level) == null ? null : picked(level).getChildren());
        }
    }

    /**
     * The picked item of a level; null when the level is empty.
     */
    private T picked(int level) {
        List<T> items = levels.get(level);
        return picked[level] < items.size() ? items.get(picked[level]) : null;
    }
}

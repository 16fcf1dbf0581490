/*
 * Builds the fixed list of settings rows with ids 0, 1, 7, 8 and 9, in ascending id order, each
 * with its title, placeholder subtitle and visibility codes. The version row's subtitle is the
 * installed app version.
 */
package com.selbelia.logistics.modules.activity.setting.items;

import android.content.Context;

import com.qmuiteam.qmui.util.QMUIPackageHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ItemsFactory {
    /**
     * Visibility codes passed into SettingItem; 0 and 1 are local values, not android.view.View's
     * constants.
     */
    private static final int GONE = 0;
    private static final int VISIBLE = 1;

    public static List<SettingItem> getItems(Context context) {
        List<SettingItem> list = new ArrayList<>();
        // Keyed by id, so putting a second row with the same id would replace the first.
        Map<Integer, SettingItem> items = new HashMap<>();

        items.put(0, SettingItem.with().id(0).title("头像").titleVisible(VISIBLE).subtitleVisible(GONE).icon("").iconVisible(VISIBLE).arrowVisible(VISIBLE).build());
        items.put(1, SettingItem.with().id(1).title("姓名").titleVisible(VISIBLE).subTitle("张三").subtitleVisible(VISIBLE).icon("").iconVisible(GONE).arrowVisible(GONE).build());
        items.put(7, SettingItem.with().id(7).title("地址").titleVisible(VISIBLE).subTitle("地址").subtitleVisible(VISIBLE).icon("").iconVisible(GONE).arrowVisible(VISIBLE).build());
        items.put(8, SettingItem.with().id(8).title("版本更新").titleVisible(VISIBLE).subTitle(QMUIPackageHelper.getAppVersion(context)).subtitleVisible(VISIBLE).icon("").iconVisible(GONE).arrowVisible(VISIBLE).build());
        // Logout is the last row and the only one built with its bottom-line code set to GONE.
        items.put(9, SettingItem.with().id(9).title("退出登录").titleVisible(VISIBLE).subTitle("地址").subtitleVisible(GONE).icon("").iconVisible(GONE).arrowVisible(VISIBLE).bottomLineVisible(GONE).build());

        for (Map.Entry<Integer, SettingItem> itemEntry : items.entrySet()) {
            list.add(itemEntry.getValue());
        }
        // HashMap iteration order is unspecified, so the list is sorted by id. The result has ids
        // 0, 1, 7, 8 and 9 at positions 0 to 4, and SettingActivity.setDriverInfo relies on
        // positions 0 to 2.
        Collections.sort(list, (o1, o2) -> Integer.compare(o1.getId(), o2.getId()));

        return list;
    }
}

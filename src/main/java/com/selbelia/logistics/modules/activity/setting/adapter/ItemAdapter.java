/*
 * Binds each SettingItem to a RowPersonInfoItem row from R.layout.item_setting, copying its text
 * and visibility codes each time a row is bound.
 */
package com.selbelia.logistics.modules.activity.setting.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.selbelia.logistics.R;
import com.selbelia.logistics.imageload.GlideUtils;
import com.selbelia.logistics.modules.activity.setting.items.SettingItem;
import com.selbelia.logistics.widget.RowPersonInfoItem;

public class ItemAdapter extends BaseQuickAdapter<SettingItem, BaseViewHolder> {
    public ItemAdapter() {
        super(R.layout.item_setting);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder baseViewHolder, SettingItem settingItem) {
        RowPersonInfoItem item = baseViewHolder.getView(R.id.personItem);
        item.setTitle(settingItem.getTitle());
        item.setSubTitle(settingItem.getSubTitle());

        // Only the avatar row, id 0, loads its icon, drawn as a circle; the icon value is the one
        // setDriverInfo put there.
        if(settingItem.getId()==0){
            GlideUtils.loadCircle(getContext(),item.getImageView(),settingItem.getIcon());
        }

        item.setTitleVisible(settingItem.getTitleVisible());
        item.setSubTitleVisible(settingItem.getSubtitleVisible());
        item.setIconVisible(settingItem.getIconVisible());
        item.setIvArrowVisible(settingItem.getArrowVisible());
        item.setBottomLineVisible(settingItem.getBottomLineVisible());
    }
}

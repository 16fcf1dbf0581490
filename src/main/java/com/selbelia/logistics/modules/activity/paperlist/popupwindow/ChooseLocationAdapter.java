/*
 * Renders each suggested InwardOutward as a title row plus a subtitle that labels it as an
 * entrance or exit and shows its address.
 */
package com.selbelia.logistics.modules.activity.paperlist.popupwindow;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.selbelia.logistics.R;
import com.selbelia.logistics.modules.activity.paperlist.InwardOutward;

import java.util.List;

public class ChooseLocationAdapter extends BaseQuickAdapter<InwardOutward, BaseViewHolder> {

    public ChooseLocationAdapter() {
        super(R.layout.item_inwardoutward);
    }


    /**
     * Payload binds go to the base class unchanged.
     */
    @Override
    protected void convert(@NonNull BaseViewHolder holder, InwardOutward item, @NonNull List<?> payloads) {
        super.convert(holder, item, payloads);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, InwardOutward inwardOutward) {
        baseViewHolder.setText(R.id.titleView, inwardOutward.getName());
        // Type 0 is labelled as an entrance; any other type as an exit.
        if (inwardOutward.getType() == 0) {
            baseViewHolder.setText(R.id.subtitleView, "高速路入口:" + inwardOutward.getAddress());
        } else {
            baseViewHolder.setText(R.id.subtitleView, "高速路出口:" + inwardOutward.getAddress());
        }
    }
}

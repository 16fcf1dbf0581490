/*
 * Binds each paper to a row showing its order id, fee, resolved type names, review status,
 * formatted creation time and a horizontal strip of fee images. Type names come from the
 * BillTypeListener passed to the constructor, which the list activity implements.
 */
package com.selbelia.logistics.modules.activity.paperlist.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.selbelia.logistics.R;
import com.selbelia.logistics.modules.activity.paperlist.Paper;
import com.selbelia.logistics.modules.common.adapter.IconImageAdapter;
import com.selbelia.logistics.utils.TimeUtils;

public class PaperListAdapter extends BaseQuickAdapter<Paper, BaseViewHolder> {

    private BillTypeListener billTypeListener;

    public PaperListAdapter(BillTypeListener billTypeListener) {
        super(R.layout.item_paper);
        this.billTypeListener = billTypeListener;
    }


    @Override
    protected void convert(BaseViewHolder baseViewHolder, Paper paper) {
        baseViewHolder.setText(R.id.tv_order, paper.getOrderId());
        baseViewHolder.setText(R.id.tv_price, String.format("金额:%s元", paper.getFee()));
        // With no listener, the type text is left at whatever the layout or the recycled view
        // already holds.
        if (null != billTypeListener) {
            String typeId = paper.getTypeId();
            baseViewHolder.setText(R.id.tv_type, String.format("种类:%s", billTypeListener.getName(typeId)));
        }
        // Status 0 shows the in-review label; any other value shows the reviewed label.
        baseViewHolder.setText(R.id.tv_status, String.format("%s", paper.getBillStatus() == 0 ? "审核中" : "已审核"));
        String s = TimeUtils.timeStampToDate(paper.getCreateTime(), "yyyy.MM.dd-HH:mm:ss");
        baseViewHolder.setText(R.id.tv_time, s);
        String feeImage = paper.getFeeImage();
        // Null becomes empty so that split can run. "".split(",") yields one empty string, so the
        // image strip then receives a one-element array.
        if (TextUtils.isEmpty(feeImage))
            feeImage = "";
        String[] split = feeImage.split(",");
        IconImageAdapter.createChildrenHorizontal(baseViewHolder.getView(R.id.recyclerView),
                split);
    }

    /**
     * Callback that turns a paper's comma-separated type ids into display text.
     */
    public interface BillTypeListener {
        String getName(String typeId);
    }

}

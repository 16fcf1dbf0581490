/*
 * Binds each Mileage complaint record to one row of the item_mileage_complaint layout. A row shows
 * the order id, a status text from HelperUtil, the creation time, the complained and settled
 * kilometres with their labels, and a horizontal strip of photo thumbnails built by
 * IconImageAdapter.
 */
package com.selbelia.logistics.modules.activity.mileagecomplaintlist.adapter;

import android.text.TextUtils;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.selbelia.logistics.R;
import com.selbelia.logistics.helper.HelperUtil;
import com.selbelia.logistics.modules.activity.mileagecomplaintlist.Mileage;
import com.selbelia.logistics.modules.common.adapter.IconImageAdapter;
import com.selbelia.logistics.utils.TimeUtils;

/**
 * 里程申诉列表适配器
 */
public class MileageComplaintListAdapter
        extends BaseQuickAdapter<Mileage, BaseViewHolder> {

    public MileageComplaintListAdapter() {
        super(R.layout.item_mileage_complaint);
    }

    @Override
    protected void convert(BaseViewHolder helper, Mileage item) {
        helper.setText(R.id.tv_order, item.getOrderId());
        helper.setText(R.id.tv_status, HelperUtil.getExceptionStatus(item.getStatus()));
        helper.setText(R.id.tv_time, TimeUtils.timeStampToDate(item.getCreateTime(), "yyyy.MM.dd-HH:mm:ss"));
        // Both kilometre values go through HelperUtil.getKilometre and are shown after a Chinese
        // label: complaint kilometres here, settlement kilometres below.
        String complaintsRange = String.format("申诉公里:%s", HelperUtil.getKilometre(item.getComplaintsRange()));
        helper.setText(R.id.tv_price, complaintsRange);

        String settlement = String.format("结算公里:%s", HelperUtil.getKilometre(item.getSettlement()));
        helper.setText(R.id.t_typp, settlement);

        String photos = item.getPhotos();
        // A null photo string is replaced by an empty one so split cannot throw. Splitting an
        // empty string still yields one empty element, while "p1,p2" yields two URLs.
        if (TextUtils.isEmpty(photos)) photos = "";
        String[] urls = photos.split(",");
        RecyclerView recyclerView = helper.getView(R.id.recyclerView);
        IconImageAdapter.createChildrenHorizontal(recyclerView, urls);
    }

}

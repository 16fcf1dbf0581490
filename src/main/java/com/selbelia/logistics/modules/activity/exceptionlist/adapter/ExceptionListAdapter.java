/*
 * Binds each Audit to an item_exception row: order id, problem label, description, status label,
 * last-update time, and a horizontal strip of photos parsed from a comma-separated string. Rows
 * are recycled, so every bind must set or hide the photo list explicitly.
 */
package com.selbelia.logistics.modules.activity.exceptionlist.adapter;

import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.selbelia.logistics.R;
import com.selbelia.logistics.helper.HelperUtil;
import com.selbelia.logistics.modules.activity.exceptionlist.Audit;
import com.selbelia.logistics.modules.common.adapter.IconImageAdapter;

import java.util.Arrays;

/**
 * 异常上报列表
 */

public class ExceptionListAdapter extends BaseQuickAdapter<Audit, BaseViewHolder> {

    public ExceptionListAdapter() {
        super(R.layout.item_exception);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, Audit item) {
        holder.setText(R.id.tv_order, item.getOrderId());
        // HelperUtil.getProblem turns the numeric typeId into its display label.
        holder.setText(R.id.tv_price, String.format("问题原因: %s", HelperUtil.getProblem(item.getTypeId())));
        holder.setText(R.id.tv_type, String.format("问题描述: %s", item.getContent()));
        holder.setText(R.id.tv_status, HelperUtil.getExceptionStatus(item.getStatus()));
        holder.setText(R.id.tv_time, item.getLastUpdateDate());
        RecyclerView recyclerView = holder.getView(R.id.recyclerView);
        if (!TextUtils.isEmpty(item.getPhotos())) {
            recyclerView.setVisibility(View.VISIBLE);
            // For example "a.jpg,b.jpg" gives two entries, while "a.jpg," gives one because split
            // drops trailing empty strings.
            String[] strings = item.getPhotos().split(",");
            // A recycled row keeps the adapter from its last bind. One is created only on the
            // first bind of this RecyclerView, and after that it is just refilled with the new
            // list.
            IconImageAdapter adapter = (IconImageAdapter) recyclerView.getAdapter();
            if (adapter == null) {
                adapter = IconImageAdapter.createChildrenHorizontal(recyclerView, strings);
            }
            adapter.setNewInstance(Arrays.asList(strings));
        } else {
            // Hiding is needed because a recycled view may still hold photos from a previous item.
            recyclerView.setVisibility(View.GONE);
        }
    }
}

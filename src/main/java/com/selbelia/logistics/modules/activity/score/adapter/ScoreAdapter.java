/*
 * Binds one Score record to an item_score row, showing the dispatch order number, the creation
 * time and the score value.
 */
package com.selbelia.logistics.modules.activity.score.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.selbelia.logistics.R;
import com.selbelia.logistics.modules.activity.score.Score;

public class ScoreAdapter extends BaseQuickAdapter<Score, BaseViewHolder> {
    public ScoreAdapter() {
        super(R.layout.item_score);
    }

    @Override
    protected void convert(BaseViewHolder holder, Score item) {
        // The title reads "调度单号：" followed by the order id, for example "调度单号：D123".
        holder.setText(R.id.tv_score_title, String.format("调度单号：%s", item.getOrderId()));
        holder.setText(R.id.tv_time, item.getCreationDate());
        holder.setText(R.id.tv_score_value, item.getScore());
    }
}

/*
 * Binds each Message to an item_message row: the content as is, then the creation date and the
 * order id, each after a fixed label.
 */
package com.selbelia.logistics.modules.activity.message.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.selbelia.logistics.R;
import com.selbelia.logistics.modules.activity.message.Message;

public class MessageAdapter extends BaseQuickAdapter<Message, BaseViewHolder> {
    
    public MessageAdapter() {
        super(R.layout.item_message);
    }
    
    @Override
    protected void convert(BaseViewHolder helper, Message item) {
        helper.setText(R.id.tv_message, item.getContent());
        // String.format prints a null argument as the text null, so a missing date or order id
        // shows as null after its label.
        helper.setText(R.id.tv_time, String.format("预警时间：%s", item.getCreationDate()));
        helper.setText(R.id.tv_order_number, String.format("调度单号：%s", item.getOrderId()));
    }
}

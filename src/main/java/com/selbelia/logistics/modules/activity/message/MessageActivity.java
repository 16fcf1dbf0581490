/*
 * Shows the message list screen. The refresh-activity base class takes the adapter from
 * bindAdapter, the layout from getLayoutId and the presenter from createPresenter. The presenter
 * then supplies each page from the message API.
 */
package com.selbelia.logistics.modules.activity.message;

import android.content.Context;
import android.content.Intent;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.selbelia.logistics.R;
import com.selbelia.logistics.modules.activity.message.adapter.MessageAdapter;
import com.selbelia.logistics.mvp.base.refresh.activtiy.MvpRefreshActivity;

public class MessageActivity extends MvpRefreshActivity<Message, MessageContract.View, MessagePresenter> implements MessageContract.View {
    
    /**
     * A single adapter instance per activity. bindAdapter returns this final field, so the base
     * class binds the same list on every call.
     */
    private final MessageAdapter messageAdapter = new MessageAdapter();
    
    /**
     * Opens the screen with no extras. The list is loaded by the presenter, not taken from the
     * intent.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, MessageActivity.class));
    }
    
    @Override
    public MessagePresenter createPresenter() {
        return new MessagePresenter(this);
    }
    
    @Override
    protected void initView() {
        super.initView();
        
        setToolBar();
    }
    
    @Override
    protected BaseQuickAdapter<Message, BaseViewHolder> bindAdapter() {
        return messageAdapter;
    }
    
    @Override
    public int getLayoutId() {
        return R.layout.activity_message;
    }
}

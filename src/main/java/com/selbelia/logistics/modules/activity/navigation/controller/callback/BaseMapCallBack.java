/*
 * Base for the navigation callbacks: holds the Handler that events are posted to as Message codes,
 * and the root View from which subclasses look up their child views.
 */
package com.selbelia.logistics.modules.activity.navigation.controller.callback;

import android.os.Handler;
import android.os.Message;
import android.view.View;

public class BaseMapCallBack {
    private final Handler handler;
    private final View rootView;
    public BaseMapCallBack(Handler handler, View rootView) {
        this.handler = handler;
        this.rootView = rootView;
    }

    public void sendEmptyMessage(int msg){
        handler.sendEmptyMessage(msg);
    }

    public void sendMessage(int msg , Object obj){
        // obtainMessage takes a pooled Message bound to this handler; what carries the code and
        // obj the payload.
        Message message = handler.obtainMessage();
        message.what = msg;
        message.obj = obj;
        handler.sendMessage(message);
    }

    public <T extends View> T  findViewById(int id){
        return rootView.findViewById(id);
    }

}

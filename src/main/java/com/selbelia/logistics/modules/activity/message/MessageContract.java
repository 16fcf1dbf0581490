/*
 * Ties the message view to the refresh-view contract for Message items; Presenter adds nothing.
 */
package com.selbelia.logistics.modules.activity.message;

import com.selbelia.logistics.mvp.base.refresh.MvpRefreshView;

public class MessageContract {
    
    public interface View extends MvpRefreshView<Message, MessagePresenter> {
    
    }
    
    public interface Presenter {
    
    }
}

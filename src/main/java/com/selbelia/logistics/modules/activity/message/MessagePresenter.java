/*
 * Supplies pages of messages to the refresh presenter base. getObservable passes the page number
 * straight to the message API, which returns a total-page entity.
 */
package com.selbelia.logistics.modules.activity.message;

import android.app.Activity;

import com.selbelia.logistics.modules.common.BaseTotalPageEntity;
import com.selbelia.logistics.mvp.base.refresh.MvpRefreshPresenter;
import com.selbelia.logistics.network.api.ApiService;

import io.reactivex.Observable;

public class MessagePresenter extends MvpRefreshPresenter<Message, MessageContract.View> implements MessageContract.Presenter {
    
    /**
     * The API proxy is created once per presenter, when this field initializer runs.
     */
    private ApiService apiService = create(ApiService.class);
    
    public MessagePresenter(Activity activity) {
        super(activity);
    }
    
    @Override
    public Observable<BaseTotalPageEntity<Message>> getObservable(int pageNo) {
        return apiService.getMessage(pageNo);
    }
}

/*
 * Supplies score pages to the refresh framework; the base presenter decides when to call
 * getObservable and with which page number.
 */
package com.selbelia.logistics.modules.activity.score;

import android.app.Activity;

import com.selbelia.logistics.modules.common.BaseTotalPageEntity;
import com.selbelia.logistics.mvp.base.refresh.MvpRefreshPresenter;
import com.selbelia.logistics.network.api.ApiService;

import io.reactivex.Observable;

public class ScorePresenter extends MvpRefreshPresenter<Score, ScoreContract.View> implements ScoreContract.Presenter {
    public ScorePresenter(Activity activity) {
        super(activity);
    }

    @Override
    public Observable<BaseTotalPageEntity<Score>> getObservable(int currentPage) {
        // Builds a new API client on each call and asks for the given page; the base class
        // subscribes and merges the results.
        return create(ApiService.class).getScoreList(currentPage);
    }
}

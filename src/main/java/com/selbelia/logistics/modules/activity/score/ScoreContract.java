/*
 * Declares empty MVP roles for the score list; the View gets all its paging behaviour from
 * MvpRefreshView.
 */
package com.selbelia.logistics.modules.activity.score;

import com.selbelia.logistics.mvp.base.refresh.MvpRefreshView;

public interface ScoreContract {

    interface View extends MvpRefreshView<Score, ScorePresenter> {

    }

    interface Presenter {

    }
}

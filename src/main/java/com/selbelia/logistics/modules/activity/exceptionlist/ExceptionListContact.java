/*
 * Pairs the exception-list view with its presenter. The view takes all its paging callbacks from
 * MvpRefreshView and adds none.
 */
package com.selbelia.logistics.modules.activity.exceptionlist;

import com.selbelia.logistics.mvp.base.refresh.MvpRefreshView;

public interface ExceptionListContact {

    interface View extends MvpRefreshView<Audit, ExceptionListPresenter> {

    }

    interface Presenter {

    }
}

/*
 * Binds the paper list view and its presenter. The view takes the refresh-list contract plus a
 * setBillTypes hook, which the presenter calls before each page load. The presenter side declares
 * nothing of its own.
 */
package com.selbelia.logistics.modules.activity.paperlist;

import com.selbelia.logistics.modules.activity.paperappend.BillType;
import com.selbelia.logistics.mvp.base.refresh.MvpRefreshView;

import java.util.List;

public interface PaperListContact {
    interface View extends MvpRefreshView<Paper, PaperListPresenter> {
        void setBillTypes(List<BillType> billTypes);
    }

    interface Presenter {

    }
}

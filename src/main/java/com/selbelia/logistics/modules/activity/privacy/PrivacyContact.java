/*
 * Declares empty view and presenter roles; the privacy page has no callbacks.
 */
package com.selbelia.logistics.modules.activity.privacy;

import com.selbelia.logistics.mvp.base.MvpView;

public interface PrivacyContact {
    interface View extends MvpView<PrivacyPresenter> {

    }

    interface Presenter {
    }
}

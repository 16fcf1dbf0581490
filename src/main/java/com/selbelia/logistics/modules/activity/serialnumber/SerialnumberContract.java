/*
 * Declares the empty view and presenter contracts for serial-number entry, binding the view to
 * SerialnumberPresenter.
 */
package com.selbelia.logistics.modules.activity.serialnumber;

import com.selbelia.logistics.mvp.base.MvpView;

public interface SerialnumberContract {
    interface View extends MvpView<SerialnumberPresenter> {
    }

    interface Presenter {
    }
}

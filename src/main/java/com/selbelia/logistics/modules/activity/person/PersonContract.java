/*
 * Declares the callback the presenter uses to deliver driver info; the presenter role is empty.
 */
package com.selbelia.logistics.modules.activity.person;

import com.selbelia.logistics.mvp.base.MvpView;

public interface PersonContract {
    interface View extends MvpView<PersonPresenter> {
        void bindDriverInfo(DriverInfo driverInfo);
    }

    interface Presenter {
    }
}

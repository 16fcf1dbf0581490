/*
 * Pairs the password screen with its presenter; neither side declares any method, so the contract
 * only fixes their types.
 */
package com.selbelia.logistics.modules.activity.updatepassword;

import com.selbelia.logistics.mvp.base.MvpView;

public interface UploadPasswordContract {
    interface Presenter {

    }

    interface View extends MvpView<UploadPasswordPresenter> {

    }
}

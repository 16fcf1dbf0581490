/*
 * Declares the view and presenter contracts for uploading: submit reads getPaths from the view and
 * reports back through submitSuccessful or onSubmitError.
 */
package com.selbelia.logistics.modules.common.activity.imageselector;

import com.selbelia.logistics.mvp.base.MvpView;

import java.util.List;

public interface ImageSelectorContact {

    interface View<M, P extends ImageSelectorPresenter> extends MvpView<P> {

        void submitSuccessful(M result);

        void onSubmitError();

        List<String> getPaths();
    }

    interface Presenter<M> {
        void submit();
    }
}

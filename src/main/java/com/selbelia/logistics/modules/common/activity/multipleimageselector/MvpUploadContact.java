/*
 * Narrows the image selector contracts for the multiple-image screen without adding methods, so
 * that view must be paired with an MvpUploadPresenter.
 */
package com.selbelia.logistics.modules.common.activity.multipleimageselector;

import com.selbelia.logistics.modules.common.activity.imageselector.ImageSelectorContact;

public interface MvpUploadContact {

    interface View<M, P extends MvpUploadPresenter> extends ImageSelectorContact.View<M, P> {
    }

    interface Presenter<M> extends ImageSelectorContact.Presenter<M> {
    }
}

/*
 * Binds the shared upload presenter to the multiple-image contract without adding behavior.
 * Subclasses still supply getObservable, and both constructors pass the owning Activity or
 * Fragment straight to ImageSelectorPresenter.
 */
package com.selbelia.logistics.modules.common.activity.multipleimageselector;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import com.selbelia.logistics.modules.common.activity.imageselector.ImageSelectorPresenter;

public abstract class MvpUploadPresenter<M, V extends MvpUploadContact.View> extends ImageSelectorPresenter<M, V> implements MvpUploadContact.Presenter<M> {
    public MvpUploadPresenter(Activity activity) {
        super(activity);
    }

    public MvpUploadPresenter(Fragment fragment) {
        super(fragment);
    }


}

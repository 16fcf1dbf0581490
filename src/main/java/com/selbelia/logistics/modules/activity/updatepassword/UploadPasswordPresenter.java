/*
 * Presenter for the password screen; it only passes the activity to the base Presenter and adds no
 * behaviour of its own.
 */
package com.selbelia.logistics.modules.activity.updatepassword;

import android.app.Activity;

import com.selbelia.logistics.mvp.base.Presenter;

public class UploadPasswordPresenter extends Presenter<UploadPasswordContract.View> implements UploadPasswordContract.Presenter{

    public UploadPasswordPresenter(Activity activity) {
        super(activity);
    }
}

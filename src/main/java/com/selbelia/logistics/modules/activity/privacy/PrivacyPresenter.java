/*
 * Adds nothing to the base presenter beyond the constructor that createPresenter calls.
 */
package com.selbelia.logistics.modules.activity.privacy;

import android.app.Activity;

import com.selbelia.logistics.mvp.base.Presenter;

public class PrivacyPresenter extends Presenter<PrivacyContact.View> implements PrivacyContact.Presenter {
    public PrivacyPresenter(Activity activity) {
        super(activity);
    }
}

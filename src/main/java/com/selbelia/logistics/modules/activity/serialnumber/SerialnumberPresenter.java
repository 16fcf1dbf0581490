/*
 * Empty presenter for serial-number entry; it only passes the fragment to the base Presenter
 * constructor.
 */
package com.selbelia.logistics.modules.activity.serialnumber;

import androidx.fragment.app.Fragment;

import com.selbelia.logistics.mvp.base.Presenter;

public class SerialnumberPresenter extends Presenter<SerialnumberContract.View> implements SerialnumberContract.Presenter {
    public SerialnumberPresenter(Fragment fragment) {
        super(fragment);
    }
}

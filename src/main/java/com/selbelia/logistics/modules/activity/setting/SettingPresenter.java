/*
 * Backs the settings screen. It builds the profile-update upload from the view's address and area
 * plus the photo data, loads profile details, and checks for upgrades, passing each reply back to
 * the view. Details are loaded again on every resume.
 */
package com.selbelia.logistics.modules.activity.setting;

import android.app.Activity;

import com.selbelia.logistics.modules.common.activity.imageselector.ImageSelectorPresenter;
import com.selbelia.logistics.network.observer.BaseDisposableObserver;

import io.reactivex.Observable;

import java.util.List;

public class SettingPresenter extends ImageSelectorPresenter<String, SettingContract.View>
        implements SettingContract.Presenter {
    public SettingPresenter(Activity activity) {
        super(activity);
    }

    @Override
    public Observable<String> getObservable(List<String> toUpload) {
        String address = getView().getAddress();
        String area = getView().getArea();
        return getApiService().updateUserInfo(address, getPhotos(toUpload), area);
    }

    @Override
    public void getUserDetails() {
        // The base observer is given the view, and its onNext runs before the details are handed
        // to setDriverInfo.
        getApiService().getUserDetails().subscribe(new BaseDisposableObserver<DriverInfoDetails, SettingContract.View>(getView()) {
            @Override
            public void onNext(DriverInfoDetails details) {
                super.onNext(details);
                SettingPresenter.this.getView().setDriverInfo(details);
            }
        });
    }

    @Override
    public void checkUpgrade() {
        // The upgrade response string goes to the view unchanged; the view decides whether it is
        // newer.
        getApiService().checkUpgrade(1)
                .subscribe(new BaseDisposableObserver<String, SettingContract.View>(getView()) {
                    @Override
                    public void onNext(String s) {
                        super.onNext(s);
                        SettingPresenter.this.getView().upgrade(s);
                    }
                });

    }

    @Override
    public void onResume() {
        super.onResume();
        getUserDetails();
    }
}

/*
 * Loads driver info from the API on each onResume and hands it to the view on the main thread.
 */
package com.selbelia.logistics.modules.activity.person;

import android.app.Activity;

import com.selbelia.logistics.mvp.base.Presenter;
import com.selbelia.logistics.network.api.ApiService;
import com.selbelia.logistics.network.observer.BaseDisposableObserver;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class PersonPresenter extends Presenter<PersonContract.View> implements PersonContract.Presenter {
    private ApiService apiService;

    public PersonPresenter(Activity activity) {
        super(activity);
        // The service is created once here and reused on every resume.
        apiService = create(ApiService.class);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The request runs on an io thread and its result is observed on the main thread, because
        // bindDriverInfo sets text and images on views.
        apiService.driverInfo().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseDisposableObserver<DriverInfo, PersonContract.View>(getView()) {
                    @Override
                    public void onNext(DriverInfo driverInfo) {
                        super.onNext(driverInfo);
                        PersonPresenter.this.getView().bindDriverInfo(driverInfo);
                    }
                });
    }
}

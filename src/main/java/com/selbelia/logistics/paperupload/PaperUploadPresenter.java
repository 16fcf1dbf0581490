/*
 * Uploads every receipt the screen holds in a single request when submit is pressed; the shared
 * observer handles dialogs and failures, so only success is handled here.
 */
package com.selbelia.logistics.paperupload;

import android.app.Activity;

import com.selbelia.logistics.mvp.base.Presenter;
import com.selbelia.logistics.network.api.ApiService;
import com.selbelia.logistics.network.observer.BaseDisposableObserver;

import java.util.List;

public class PaperUploadPresenter extends Presenter<PaperUploadContact.View> implements PaperUploadContact.Presenter {

    private ApiService apiService = create(ApiService.class);

    public PaperUploadPresenter(Activity view) {
        super(view);
    }

    @Override
    public void submitPapers() {
        List<PaperParams> paperParams = getView().getPaperParams();

        // The observer shows the loading dialog on subscribe; super.onNext clears the dialogs
        // before submitSuccessful closes the screen.
        apiService.uploadPaper(paperParams).subscribe(new BaseDisposableObserver<String, PaperUploadContact.View>(getView()) {
            @Override
            public void onNext(String o) {
                super.onNext(o);
                getView().submitSuccessful();
            }
        });

    }
}

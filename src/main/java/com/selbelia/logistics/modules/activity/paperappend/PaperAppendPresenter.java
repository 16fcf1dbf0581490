/*
 * Uploads the bill photo for recognition and loads the bill types for the spinner. getObservable
 * first stores the photo path on the view, then posts the first photo as a one-part multipart form
 * to the recognition endpoint and returns that call as an Observable of BillPaper. The type list
 * is fetched only on the first onResume and handed to the view's setPaperTypes.
 */
package com.selbelia.logistics.modules.activity.paperappend;

import android.app.Activity;

import com.selbelia.logistics.modules.common.activity.multipleimageselector.MvpUploadPresenter;
import com.selbelia.logistics.network.api.ApiService;
import com.selbelia.logistics.network.observer.BaseDisposableObserver;

import io.reactivex.Observable;

import java.io.File;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class PaperAppendPresenter extends MvpUploadPresenter<BillPaper, PaperContract.View> implements PaperContract.Presenter {
    /**
     * Keeps the type list from being fetched again on later resumes of the same presenter.
     */
    private boolean isInit = false;

    private ApiService apiService = create(ApiService.class);

    public PaperAppendPresenter(Activity activity) {
        super(activity);
    }

    @Override
    public Observable<BillPaper> getObservable(List<String> photos) {
        // The path is stored first so that sure has it. The view holds at most one photo, so entry
        // 0 is the one just chosen.
        getView().setPath(getPhotos(photos));
        String path = getView().getPaths().get(0);
        File file = new File(path);
        // The form has one part, named "file", which carries the file under its own name.
        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);
        RequestBody body = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        builder.addFormDataPart("file", file.getName(), body);
        return apiService.oCrRecognition(builder.build().parts());
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is set before the request, so later resumes do not fetch again even if this
        // request fails.
        if (!isInit) {
            isInit = true;
            getPaperTypes();
        }
    }

    /**
     * 获取票据类型
     */
    @Override
    public void getPaperTypes() {
        apiService.getPaperTypes().subscribe(new BaseDisposableObserver<List<BillType>, PaperContract.View>(getView()) {
            @Override
            public void onNext(List<BillType> billTypes) {
                super.onNext(billTypes);
                // The list is forwarded as received, and the view adds the placeholder.
                PaperAppendPresenter.this.getView().setPaperTypes(billTypes);
            }
        });
    }


}

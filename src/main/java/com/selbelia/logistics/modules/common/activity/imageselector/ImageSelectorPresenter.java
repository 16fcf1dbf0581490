/*
 * Uploads the view's photos and turns the results into the subclass's final request. submit reads
 * the paths, optionally rewrites each through the watermark tool, and builds one multipart upload
 * per file. It then waits for all uploads together and passes their results, in photo order, to
 * getObservable. The M that request emits reaches the view through submitSuccessful. Preparation
 * runs on the io scheduler and is observed on the main thread.
 */
package com.selbelia.logistics.modules.common.activity.imageselector;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import com.selbelia.logistics.mvp.base.Presenter;
import com.selbelia.logistics.network.api.ApiService;
import com.selbelia.logistics.network.observer.BaseDisposableObserver;
import com.selbelia.logistics.utils.WaterImageTools;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public abstract class ImageSelectorPresenter<M, V extends ImageSelectorContact.View> extends Presenter<V> implements ImageSelectorContact.Presenter<M> {

    public ImageSelectorPresenter(Activity activity) {
        super(activity);
    }

    public ImageSelectorPresenter(Fragment fragment) {
        super(fragment);
    }

    /**
     * The field initializer runs after the super constructor, so create can use the state that
     * constructor set up.
     */
    private ApiService apiService = create(ApiService.class);


    public ApiService getApiService() {
        return apiService;
    }

    @Override
    public void submit() {
        // Each override calls super first, so the base observer's handling runs before the view is
        // told the outcome.
        BaseDisposableObserver<M, V> observer = new BaseDisposableObserver<M, V>(getView()) {

            @Override
            public void onNext(M result) {
                super.onNext(result);
                getView().submitSuccessful(result);
            }

            @Override
            public void onError(String msg) {
                super.onError(msg);
                getView().onSubmitError();
            }
        };

        // Observable.just evaluates its argument at once, so getPaths runs on the thread calling
        // submit, not on the io scheduler. The cast is needed because V is a raw View type.
        Observable.just((List<String>) getView().getPaths())
                .flatMap((Function<List<String>, ObservableSource<List<String>>>) paths -> {
                    List<String> list = new ArrayList<>();

                    // Since i always equals list.size(), add(i, path) appends. Result i therefore
                    // stays matched to photo i whether or not the watermark rewrites it.
                    for (int i = 0; i < paths.size(); i++) {
                        String path = paths.get(i);
                        if (isAddWatermark()) {
                            path = WaterImageTools.saveFile(getContext(), path);
                        }
                        list.add(i, path);
                    }
                    return Observable.just(list);
                })
                .flatMap((Function<List<String>, ObservableSource<List<Observable<String>>>>) paths -> {
                    List<Observable<String>> observables = new ArrayList<>();
                    for (String path : paths) {
                        // One request is built per path. All requests share the same directory and
                        // bucketName fields. This stage only collects the upload observables and
                        // does not subscribe to them.
                        File file = new File(path);
                        MultipartBody.Builder multipartBodyBuilder = new MultipartBody.Builder();
                        multipartBodyBuilder.setType(MultipartBody.FORM);
                        RequestBody fileBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
                        multipartBodyBuilder.addFormDataPart("directory", "test");
                        multipartBodyBuilder.addFormDataPart("bucketName", "vps");
                        multipartBodyBuilder.addFormDataPart("file", file.getName(), fileBody);
                        observables.add(apiService.uploadFile(multipartBodyBuilder.build().parts()));
                    }
                    return Observable.just(observables);
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observables -> {
                    // zip over an empty list completes without emitting, so getObservable would
                    // never run. The else branch calls it directly with an empty list, so a submit
                    // with no photos still sends its request.
                    if (!observables.isEmpty()) {
                        // zip waits for one emission from every upload and keeps source order, so
                        // objects[i] answers paths[i]. An error in any upload fails the whole
                        // chain into the observer.
                        Observable.zip(observables, objects -> objects)
                                .flatMap((Function<Object[], ObservableSource<List<String>>>) objects -> {
                                    List<String> list = new ArrayList<>();
                                    for (Object object : objects) {
                                        // Each upload result becomes a string through
                                        // String.valueOf.
                                        list.add(String.valueOf(object));
                                    }
                                    return Observable.just(list);
                                })
                                .flatMap((Function<List<String>, ObservableSource<M>>) this::getObservable)
                                .subscribe(observer);
                    } else {
                        getObservable(new ArrayList<>()).subscribe(observer);
                    }
                }, observer::onError);
    }

    /**
     * 是否需要添加水印
     */
    public boolean isAddWatermark() {
        // Leaves paths unchanged by default. It is read once per path on the io stage.
        return false;
    }


    /**
     * Joins with commas and no trailing one: ["a","b","c"] gives "a,b,c". A null or empty list
     * gives null, not "".
     */
    protected final String getPhotos(List<String> photos) {
        if (photos != null && !photos.isEmpty()) {
            StringBuilder builder = new StringBuilder();
            int size = photos.size();
            for (int i = 0; i < size; i++) {
                builder.append(photos.get(i));
                if (i < size - 1) {
                    builder.append(",");
                }
            }
            return builder.toString();
        }
        return null;
    }

    /**
     * Receives the upload results in photo order, or an empty list when there were no photos.
     */
    public abstract Observable<M> getObservable(List<String> paths);


}

/*
 * Drives the receipt upload screen: it pushes the selected photos to the file upload endpoint,
 * hands the returned strings back to the view, and later posts the order receipt built from the
 * view's current values. submit prepares the photos on the io scheduler, observes on the main
 * thread, then zips the per-file uploads, while orderReceipt sends the receipt and reports the
 * result. getObservable instead sends the first selected image to the recognition endpoint.
 * Results and errors go back through getView().
 */
package com.selbelia.logistics.modules.activity.deliveray;

import android.app.Activity;

import com.selbelia.logistics.modules.activity.paperappend.BillPaper;
import com.selbelia.logistics.modules.common.activity.multipleimageselector.MvpUploadPresenter;
import com.selbelia.logistics.network.api.ApiService;
import com.selbelia.logistics.network.observer.BaseDisposableObserver;
import com.selbelia.logistics.utils.WaterImageTools;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * @Description: 上传回单界面P层
 */
public class DeliverayUploadPresenter extends MvpUploadPresenter<BillPaper, DeliverayUploadContact.View> implements DeliverayUploadContact.Presenter {

    private ApiService apiService;

    private boolean isInit = false;

    public DeliverayUploadPresenter(Activity context) {
        super(context);
        apiService = create(ApiService.class);
    }


    @Override
    public Observable<BillPaper> getObservable(List<String> photos) {
        getView().setUploadImages(photos);
        getView().setPath(getPhotos(photos));
        String imgPath = getView().getPaths().get(0);
        File file = new File(imgPath);
        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);
        RequestBody body = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        builder.addFormDataPart("file", file.getName(), body);
        return apiService.oCrRecognition(builder.build().parts());
    }


    @Override
    public void submit() {
        // Step one runs on the io scheduler: each selected path is replaced by a watermarked copy
        // when isAddWatermark() is true, keeping its index, e.g. [a, b] becomes [a', b'].
        Observable.just(getView().getPaths()).flatMap(images -> {
            List<String> newImages = new ArrayList<>();
            String image;
            for (int i = 0; i < images.size(); i++) {
                image = images.get(i);
                if (isAddWatermark()) {
                    image = WaterImageTools.saveFile(getContext(), image);
                }
                newImages.add(i, image);
            }
            return Observable.just(newImages);
        }).flatMap(photos -> {
            // Builds one multipart upload request per photo, each with the same directory and
            // bucketName fields; none is subscribed to here, and zip below subscribes to all of
            // them.
            List<Observable<String>> data = new ArrayList<>();
            for (String photo : photos) {
                File file = new File(photo);
                MultipartBody.Builder builder = new MultipartBody.Builder();
                builder.setType(MultipartBody.FORM);
                RequestBody body = RequestBody.create(MediaType.parse("multipart/form-data"), file);
                builder.addFormDataPart("directory", "test");
                builder.addFormDataPart("bucketName", "vps");
                builder.addFormDataPart("file", file.getName(), body);
                Observable<String> observable = apiService.uploadFile(builder.build().parts());
                data.add(observable);
            }
            return Observable.just(data);
        }).subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread())
                .subscribe(observables -> {
                    // An empty list, from no selected paths, ends here with no callback to the
                    // view.
                    if (!observables.isEmpty()) {
                        // zip emits once, after every upload has produced a result, as an array in
                        // the same order as the requests, and each result becomes text through
                        // String.valueOf. If any upload fails, onError runs instead and the view
                        // drops its first image.
                        Observable.zip(observables, objects -> objects).flatMap(results -> {
                            List<String> images = new ArrayList<>();
                            for (Object o : results) {
                                images.add(String.valueOf(o));
                            }
                            return Observable.just(images);
                        }).subscribe(new BaseDisposableObserver<List<String>, DeliverayUploadContact.View>(getView()) {
                            @Override
                            public void onNext(List<String> images) {
                                super.onNext(images);
                                DeliverayUploadPresenter.this.getView().setUploadImages(images);
                                DeliverayUploadPresenter.this.getView().setPath(DeliverayUploadPresenter.this.getPhotos(images));
                            }

                            @Override
                            public void onError(String message) {
                                super.onError(message);
                                DeliverayUploadPresenter.this.getView().onSubmitError();
                            }
                        });
                    }
                }, throwable -> {
                    // Errors from the watermark or request-building steps land here and get the
                    // same onSubmitError handling.
                    throwable.printStackTrace();
                    getView().onSubmitError();
                });
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!isInit) {
            isInit = true;
        }
    }


    /**
     * Sends the receipt built from the view's current values on the io scheduler; success shows a
     * message and tells the view, while failure only shows a message and leaves the screen open.
     */
    public void orderReceipt() {
        OrderReceipt orderReceipt = getOrderReceipt();
        apiService.orderReceipt(orderReceipt).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseDisposableObserver<String, DeliverayUploadContact.View>(
                        getView()) {
                    @Override
                    public void onNext(String s) {
                        super.onNext(s);
                        DeliverayUploadPresenter.this.getView().showShortMessage("上传回单成功");
                        DeliverayUploadPresenter.this.getView().onOrderReceiptSuccess();
                    }

                    @Override
                    public void onError(String message) {
                        super.onError(message);
                        DeliverayUploadPresenter.this.getView().showShortMessage("上传回单失败");
                    }
                });
    }

    /**
     * Takes a snapshot of the order id, gathered receipt files and remark at call time.
     */
    private OrderReceipt getOrderReceipt() {
        OrderReceipt orderReceipt = new OrderReceipt();
        orderReceipt.setOrderId(getView().getOrderId());
        orderReceipt.setReceiptFile(getView().getReceiptFile());
        orderReceipt.setReceiptRemark(getView().getRemark());
        return orderReceipt;
    }

}

/*
 * Sends each order-stage action to ApiService and turns the reply into view updates. Every request
 * reads the order id or order number from the view at call time and subscribes a
 * BaseDisposableObserver bound to that view. Most successful replies end by calling
 * getOrderDetails, which this abstract class leaves to its subclass, so the screen is rebuilt from
 * fresh data after each step. Certificate photos take two requests: a file upload, then a post of
 * the returned path.
 */
package com.selbelia.logistics.modules.activity.order;

import android.app.Activity;

import com.selbelia.logistics.modules.activity.navigation.Fence;
import com.selbelia.logistics.modules.activity.navigation.Route;
import com.selbelia.logistics.mvp.base.Presenter;
import com.selbelia.logistics.network.api.ApiService;
import com.selbelia.logistics.network.observer.BaseDisposableObserver;

import java.io.File;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public abstract class OrderPresenter<V extends OrderContract.View> extends Presenter<V> implements OrderContract.Presenter {
  /**
   * Each presenter instance creates its own service through the base class's create method; the
   * field is private, so subclasses must hold their own.
   */
  private ApiService apiService = create(ApiService.class);

  public OrderPresenter(Activity activity) {
    super(activity);
  }

  @Override
  public void confirmTheOrder() {
    String orderId = getView().getOrderId();
    apiService.confirmTheOrder(orderId)
            .subscribe(new BaseDisposableObserver<String, V>(getView()) {
              @Override
              public void onNext(String s) {
                super.onNext(s);
                getOrderDetails();
              }
            });
  }

  @Override
  public void admissionClock(String gid,Double lat, Double lon) {
    String orderId = getView().getOrderId();
    apiService.admissionClock(lat, lon,orderId)
            .subscribe(new BaseDisposableObserver<String, V>(getView()) {
              @Override
              public void onNext(String s) {
                super.onNext(s);
                // The server's reply text is shown as a message before the details reload.
                getView().showShortMessage(s);
                getOrderDetails();
              }
            });
  }

  @Override
  public void artificialClock(Double lat, Double lon) {
    String orderId = getView().getOrderId();
    // Uses the same admissionClock endpoint as the fence-based clock-in; it differs only in
    // showing the reply after the reload has been started rather than before.
    apiService.admissionClock(lat, lon, orderId)
            .subscribe(new BaseDisposableObserver<String, V>(getView()) {
              @Override
              public void onNext(String s) {
                super.onNext(s);
                getOrderDetails();
                getView().showShortMessage(s);
              }
            });
  }

  @Override
  public void scanPick(Double lat, Double lon, String traceProductId) {
    String orderId = getView().getOrderId();
    apiService.scanPick(lat, lon, orderId, traceProductId)
            .subscribe(new BaseDisposableObserver<String, V>(getView()) {
              @Override
              public void onNext(String s) {
                super.onNext(s);
                // A successful scan only triggers a reload; the reply string is not shown.
                getOrderDetails();
              }
            });
  }

  @Override
  public void confirmTo(double lat, double lon) {
    String orderId = getView().getOrderId();
    apiService.confirmInfo(lat, lon, orderId)
            .subscribe(new BaseDisposableObserver<String, V>(getView()) {
              @Override
              public void onNext(String s) {
                super.onNext(s);
                // Arrival ends the flow: unlike the other steps it does not reload details but
                // moves the view to its success page.
                getView().showShortMessage("运抵成功");
                getView().toSuccess();
              }
            });
  }


  @Override
  public void getGid() {
    // Fences are looked up by order number here, whereas the subclass's detail chain looks them up
    // by the id inside the fetched order.
    String orderNumber = getView().getOrderNumber();
    apiService.getOrderGidInfo(orderNumber)
            .subscribe(new BaseDisposableObserver<List<Fence>, V>(getView()) {
              @Override
              public void onNext(List<Fence> fences) {
                super.onNext(fences);
                getView().applyGid(fences);
              }
            });
  }

  @Override
  public void getPlantList() {
    String orderNumber = getView().getOrderNumber();
    apiService.getPlantList(orderNumber)
            .subscribe(new BaseDisposableObserver<List<Route>, V>(getView()) {
              @Override
              public void onNext(List<Route> routes) {
                super.onNext(routes);
              }
            });
  }

  @Override
  public void hitAfence(double lat, double lon) {
    String orderNumber = getView().getOrderNumber();
    // Coordinates are sent as strings through String.valueOf, so 31.2 goes out as "31.2".
    apiService.hitAfence("750f1b92-01ce-4359-bed8-e51bf93028d3", String.valueOf(lat), String.valueOf(lon), orderNumber)
            .subscribe(new BaseDisposableObserver<String, V>(getView()) {
              @Override
              public void onNext(String s) {
                super.onNext(s);
              }
            });
  }

  //超速上报
  @Override
  public void overspeedReport() {
    // This is the only request in this class whose observer answers false to showDialog; it also
    // has no onNext override, so the reply is not used.
    apiService.overspeed(getView().getOrderNumber())
            .subscribe(new BaseDisposableObserver<String, V>(getView()) {
              @Override
              public boolean showDialog() {
                return false;
              }
            });
  }

  //type:1:提货,2:运抵
  public void postCertificateImage(int type, String filePath) {
    // filePath must name a readable file, because the request body is built directly from it.
    File file = new File(filePath);

    MultipartBody.Builder builder = new MultipartBody.Builder();
    //这里表示创建的表单是 MultipartBody.FORM
    builder.setType(MultipartBody.FORM);
    RequestBody imageBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
    // The form carries two fixed text fields plus a file part named after the file itself; for
    // example, /sdcard/a.jpg is sent as a.jpg.
    builder.addFormDataPart("directory", "test");
    builder.addFormDataPart("bucketName", "vps");
    builder.addFormDataPart("file", file.getName() , imageBody);

    // parts() hands the built parts to the upload call as a list rather than as one multipart
    // body.
    apiService.uploadFile(builder.build().parts())
            .subscribe(new BaseDisposableObserver<String, V>(getView()) {
              @Override
              public void onNext(String path) {
                super.onNext(path);
                // The upload's reply is used as the stored path and passed on together with the
                // original type.
                post(type, path);
              }
            });
  }

  private void post(int type, String path) {
    // One observer serves both endpoints: on success it tells the view the certificate is saved,
    // then reloads the order.
    BaseDisposableObserver observer = new BaseDisposableObserver<String, V>(getView()) {
      @Override
      public void onNext(String s) {
        super.onNext(s);
        getView().postCertificateImageSuccess();
        getOrderDetails();
      }
    };

    // Type 1 posts the path as the pickup certificate and type 2 as the arrival certificate. Any
    // other type subscribes nothing, so the upload completes but the view gets no callback.
    switch (type) {
      case 1: // 提货
        apiService.postCertificateImageStart(path,getView().getOrderNumber()).subscribe(observer);
        break;
      case 2: // 运抵
        apiService.postCertificateImageEnd(path,getView().getOrderNumber()).subscribe(observer);
        break;
      default:
        break;
    }
  }
}

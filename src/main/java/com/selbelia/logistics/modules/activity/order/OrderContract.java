/*
 * Pairs the order screen's presenter actions with the view callbacks they feed. Presenter methods
 * take coordinates or ids and start requests. The view supplies the order id and order number
 * those requests need, and it receives fences, routes, order details and success signals back.
 */
package com.selbelia.logistics.modules.activity.order;

import com.selbelia.logistics.modules.activity.navigation.Fence;
import com.selbelia.logistics.modules.activity.navigation.OrderDetails;
import com.selbelia.logistics.modules.activity.navigation.Route;
import com.selbelia.logistics.mvp.base.MvpView;

import java.util.List;

public class OrderContract {
  public interface Presenter {

    // 确认订单
    void confirmTheOrder();

    // 进场打卡(在围栏外）
    void admissionClock(String gid,Double lat, Double lon);

    // 扫描磅单
    void scanPick(Double lat, Double lon, String traceProductId);

    // 确认送达(在围栏内)
    void confirmTo(double lat, double lon);

    // 获取围栏
    void getGid();

    // 获取工厂
    void getPlantList();

    // 订单详情
    void getOrderDetails();

    //人工打卡
    void artificialClock(Double lat, Double lon);

    void hitAfence(double lat, double lon);

    //超速上报
    void overspeedReport();
  }

  /**
   * P is bounded by OrderPresenter, so any view built on this contract is tied to that abstract
   * presenter or one of its subclasses.
   */
  public interface View<P extends OrderPresenter> extends MvpView<P> {

    // 设置围栏结果
    void applyGid(List<Fence> fences);

    // 设置路线结果
    void applyRoutes(List<Route> routes);

    // 更新登记凭证
    void postCertificateImageSuccess();

    // button显示在中间
    void showConfirmButton();

    // 是否含有订单
    void setNoOrder(boolean hasOrder);

    //成功页面
    void toSuccess();

    void locationChanged(double lat, double lon);

    void bind(OrderDetails orderDetails);

    // 订单id
    String getOrderId();

    // 订单号
    String getOrderNumber();

    // 初始订单id
    String getInitOrderId();
  }
}

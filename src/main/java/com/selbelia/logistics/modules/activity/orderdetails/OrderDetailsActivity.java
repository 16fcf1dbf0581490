/*
 * Shows one order on a map with a status panel, a trip header and an action button, and routes the
 * button's taps to the matching step. start passes the order id in the intent. The presenter reads
 * that id back through getOrderId, fetches details, fences and routes, and calls back into the
 * view. The panels stay hidden until bind runs, and the MapView's lifecycle is forwarded from the
 * activity's own callbacks.
 */
package com.selbelia.logistics.modules.activity.orderdetails;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.selbelia.logistics.R;
import com.selbelia.logistics.model.index.DrivingLayout;
import com.selbelia.logistics.model.index.OrderBottomLayout;
import com.selbelia.logistics.model.index.OrderInfo;
import com.selbelia.logistics.modules.activity.complaintreport.ComplaintReportActivityMultiple;
import com.selbelia.logistics.modules.activity.navigation.Fence;
import com.selbelia.logistics.modules.activity.navigation.FenceUtils;
import com.selbelia.logistics.modules.activity.navigation.NavigationActivity;
import com.selbelia.logistics.modules.activity.navigation.OrderDetails;
import com.selbelia.logistics.modules.activity.navigation.OrderStatus;
import com.selbelia.logistics.modules.activity.navigation.Route;
import com.selbelia.logistics.modules.activity.order.OrderActivity;
import com.selbelia.logistics.paperupload.PaperUploadActivity;
import com.selbelia.logistics.utils.MapUtils;
import com.selbelia.logistics.widget.OrderBottomButton;

import java.util.List;

public class OrderDetailsActivity extends OrderActivity<OrderDetailsContact.View, OrderDetailsPresenter>
    implements OrderDetailsContact.View {

  /**
   * Intent extra key shared by start and getOrderId; both must use this constant or the id is
   * lost.
   */
  private static final String ORDER_ID = "OrderDetailsActivity:ORDER_ID";

  private MapView mapView;

  // 导航底部布局
  private OrderBottomLayout bottomLayout;

  // 导航顶部布局
  private DrivingLayout drivingLayout;

  // 进场打卡与运抵登记button
  private OrderBottomButton orderBottomButton;

  @Override
  public OrderDetailsPresenter createPresenter() {
    return new OrderDetailsPresenter(this);
  }

  public static void start(Context context, String orderId) {
    Intent starter = new Intent(context, OrderDetailsActivity.class);
    starter.putExtra(ORDER_ID, orderId);
    context.startActivity(starter);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_order_details);

    orderBottomButton = findViewById(R.id.order_bottom_button);
    // 状态栏浅色模式
    QMUIStatusBarHelper.setStatusBarLightMode(this);

    setToolBar().setBackListener(this::finish);

    bottomLayout = findViewById(R.id.order_bottom_layout);
    // These views are hidden here and made visible in bind, so no panel appears before order data
    // exists.
    bottomLayout.setVisibility(View.GONE);

    drivingLayout = findViewById(R.id.drivingLayout);
    drivingLayout.setVisibility(View.GONE);

    orderBottomButton.setVisibility(View.GONE);

    mapView = getView(R.id.mapView);
    // AMap's MapView needs onCreate with the saved state before use; onResume, onPause and
    // onDestroy below complete that lifecycle.
    mapView.onCreate(savedInstanceState);
  }

  @Override
  protected void onResume() {
    super.onResume();
    final AMap aMap = mapView.getMap();
    mapView.onResume();
    // Runs on every resume, so the map's location setup is applied again each time the activity
    // returns to the foreground.
    MapUtils.location(aMap);
  }

  @Override
  protected void onPause() {
    super.onPause();
    mapView.onPause();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    mapView.onDestroy();
  }

  @Override
  public String getOrderId() {
    return getString(ORDER_ID);
  }

  @Override
  public void bind(OrderDetails orderDetails, List<Fence> fences, List<Route> routes) {
    // One OrderInfo and one OrderStatus are built per bind and shared by all three widgets, so
    // they show the same state.
    OrderInfo orderInfo = buildInfo();
    bottomLayout.setOrderInfo(orderInfo);
    drivingLayout.setOrderInfo(orderInfo, false);
    orderBottomButton.setOrderInfo(orderInfo);

    OrderStatus orderStatus = getOrderStatus();
    bottomLayout.setOrderStatus(orderStatus);
    drivingLayout.setOrderStatus(orderStatus);
    drivingLayout.setVisibility(View.VISIBLE);
    bottomLayout.setVisibility(View.VISIBLE);

    // 规划路线
    Fence start = FenceUtils.getFence(fences, 1);
    Fence end = FenceUtils.getFence(fences, 2);
    // A route is drawn only when getFence returns a fence for both key 1 and key 2. With only one
    // of them present, the panels still show but the map gets no route.
    if (start != null && end != null) {
      LatLng startLatLng = new LatLng(start.getLat(), start.getLon());
      LatLng endLatLng = new LatLng(end.getLat(), end.getLon());
      MapUtils.planningRoute(this, mapView.getMap(), routes,
          startLatLng, start.getRadius(), endLatLng, end.getRadius(),
          start.getAddress(), end.getAddress());
    }

    orderBottomButton.setOrderStatusFromOrderDetails(orderStatus);
    // The status listener calls changeStatus on each tap. The mileage click uses the planned
    // mileage, planned time and max mileage of the orderDetails passed to this bind call.
    orderBottomButton.setVisibility(View.VISIBLE);

    // 修改状态
    orderBottomButton.setOrderStatusListener(this::changeStatus);

    // 里程上报
    orderBottomButton.setMileageClick(() -> ComplaintReportActivityMultiple.start(OrderDetailsActivity.this, getOrderId(),
        orderDetails.getPlannedMileage(), orderDetails.getPlanCostTime(), orderDetails.getMaxMileage()));
  }

    /**
     * 改变当前的订单的状态
     */
  private void changeStatus() {
    // Status key mapping: 0 confirms the order, 1 is manual clock-in, 2 opens the camera, 4
    // navigates, 5 and 6 upload papers. Any other key does nothing.
    switch (getOrderStatus().key()){
      // getOrderStatus is called on each tap rather than captured in bind, so the action follows
      // whatever status is current at that moment.
      case 0://确定抢单
        getPresenter().confirmTheOrder();
        break;
      case 1://人工打卡
        artificialClock();
        break;
      case 2://打开相机
        requestCameraPermission();
        break;
      case 4://导航
        // Navigation needs a loaded fence list; when the list is empty, the tap only shows a
        // message and returns.
        if(fences.isEmpty()){
          showShortMessage("路线未规划");
          return;
        }
        // String.valueOf turns a null order id into the text "null" rather than throwing.
        NavigationActivity.start(OrderDetailsActivity.this, String.valueOf(getOrderId()));
        break;
      case 5://上传单据
      case 6:
        // Uploads are keyed by order number, while navigation above is keyed by order id.
        PaperUploadActivity.start(OrderDetailsActivity.this, getOrderNumber());
        break;
      default:
        break;
    }
  }

  @Override
  public void refreshOrderStatus() {
    // Reloads through the presenter's chained fetch, which binds the view again and refreshes
    // fences and routes.
    getPresenter().getOrderDetails();
  }
}

/*
 * Hosts the order map screen. It shows the route of the current or a given order between its start
 * and end fences, moves the order through its statuses from the bottom button, and runs
 * turn-by-turn navigation through MapController. NavigationPresenter's onResume reloads the order
 * and routes and hands them to bind. bind redraws the map and the bottom panels unless GPS
 * navigation is active; startNavigation and exitNavigation switch that through naviStatus.
 * Location messages from MapController reach handler for overspeed checks, and locationChanged
 * confirms arrival once the driver enters the end fence. A bound WarningMessageService pushes
 * warning banners through warningCallBack.
 */
package com.selbelia.logistics.modules.activity.navigation;

import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.model.LatLng;
import com.amap.api.navi.model.AMapNaviLocation;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.selbelia.logistics.R;
import com.selbelia.logistics.WarningCallBack;
import com.selbelia.logistics.WarningManager;
import com.selbelia.logistics.model.index.DrivingLayout;
import com.selbelia.logistics.model.index.OrderBottomLayout;
import com.selbelia.logistics.modules.activity.exceptionreport.ExceptionReportActivity;
import com.selbelia.logistics.modules.activity.message.MessageActivity;
import com.selbelia.logistics.modules.activity.navigation.controller.MapController;
import com.selbelia.logistics.modules.activity.navigation.controller.callback.Code;
import com.selbelia.logistics.modules.activity.navigation.controller.listener.CallBackInterface;
import com.selbelia.logistics.modules.activity.order.OrderActivity;
import com.selbelia.logistics.modules.activity.orderdetails.OrderDetailsActivity;
import com.selbelia.logistics.modules.activity.orderlist.OrderListActivity;
import com.selbelia.logistics.modules.activity.person.PersonActivity;
import com.selbelia.logistics.modules.service.WarningMessageService;
import com.selbelia.logistics.utils.DialogUtil;
import com.selbelia.logistics.utils.location.SANYMapLocation;
import com.selbelia.logistics.utils.location.listener.SANYMapLocationListener;
import com.selbelia.logistics.widget.AnimationUtils;
import com.selbelia.logistics.widget.MarqueeTextView;
import com.selbelia.logistics.widget.OrderBottomButton;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.List;

public class NavigationActivity extends OrderActivity<NavigationContract.View, NavigationPresenter>
        implements NavigationContract.View, CallBackInterface, SANYMapLocationListener {
    /**
     * 参数
     */
    public static final String ORDER_ID = "NavigationActivity:ORDERID";
    /**
     * start sets this to true only when a non-empty order id was passed. getInitOrderId reads it
     * to choose between ORDER_ID and the parent's default.
     */
    public static final String IS_FROM_ORDER = "NavigationActivity:IS_FROM_ORDER";
    /**
     * start always writes false here; isFromNotification reads it back.
     */
    public static final String IS_NOTIFICATION = "NavigationActivity:IS_NOTIFICATION";
    /**
     * 常量
     */
    private static final String TAG = "NavigationActivity";
    private static final String WX_APP_ID = "YOUR_WECHAT_APP_ID";
    private final MapController mapController = new MapController(this);
    private static final int NAVI_GPS = 0;
    private static final int NAVI_NONE = 1;
    /**
     * Holds NAVI_GPS from startNavigation until exitNavigation, and NAVI_NONE otherwise. bind and
     * setNoOrder check it, so a reload during navigation neither redraws the map nor reopens the
     * panels.
     */
    private int naviStatus = NAVI_NONE;
    /**
     * Null until the service connects and again after it disconnects; onDestroy only unregisters
     * the callback while this is non-null.
     */
    private WarningManager warningManager;
    /**
     * Shows each warning of WarningMessageService sliding in at the top of the map, and slides it out
     * again, in the banner colour that the service sends.
     */
    private final WarningCallBack warningCallBack = new WarningCallBack.Stub() {
        @Override
        public void showWarningInfo(String message, int color) {
            // The banner view is looked up on each call, filled with the given text and colour,
            // made visible, then animated in from the left.
            MarqueeTextView warning = findViewById(R.id.tv_warning);
            warning.setText(message);
            warning.setBackgroundColor(color);
            warning.setVisibility(View.VISIBLE);
            AnimationUtils.startLeftToRightAnimation(warning);
        }

        @Override
        public void dismissWarningInfo(boolean isAnimator) {
            AnimationUtils.dimissRightToLeftAnimation(findViewById(R.id.tv_warning), isAnimator);
        }
    };
    private final ServiceConnection warningConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // Wraps the binder and registers the banner callback so the service can show and hide
            // warnings. A RemoteException is only printed, leaving the callback unregistered.
            warningManager = WarningManager.Stub.asInterface(service);
            try {
                warningManager.register(warningCallBack);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            warningManager = null;
        }
    };
    private IWXAPI iwxapi;
    /*
     * view
     */
    private DrivingLayout drivingLayout;
    private OrderBottomLayout orderBottomLayout;
    private OrderBottomButton orderBottomButton;
    private SANYMapLocation sanyMapLocation;

    /**
     * A null or empty orderId stores IS_FROM_ORDER as false. The screen then uses the parent's
     * initial order id, and when that is empty NavigationPresenter asks for the current order.
     */
    public static void start(Context context, String orderId) {
        Intent intent = new Intent(context, NavigationActivity.class);
        intent.putExtra(ORDER_ID, orderId);
        intent.putExtra(IS_FROM_ORDER, !TextUtils.isEmpty(orderId));
        intent.putExtra(IS_NOTIFICATION, false);
        context.startActivity(intent);
    }

    @Override
    public boolean isFromNotification() {
        return getBoolean(NavigationActivity.IS_NOTIFICATION);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so that getIntent() afterwards returns the new extras.
        // Without this, a relaunch carrying another order id would still see the first one.
        setIntent(intent);
    }

    @Override
    public String getInitOrderId() {
        boolean isFromOrder = getBoolean(IS_FROM_ORDER);
        if (isFromOrder) {
            return getString(ORDER_ID);
        } else {
            return super.getInitOrderId();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        QMUIStatusBarHelper.setStatusBarDarkMode(this);
        setContentView(R.layout.activity_map_index);

        // The IWXAPI instance is created and registered once here, then reused by the share dialog
        // in onIconClick.
        iwxapi = WXAPIFactory.createWXAPI(this, WX_APP_ID, false);
        iwxapi.registerApp(WX_APP_ID);
        // Keeps the action column and the bottom panels invisible until the presenter has loaded
        // the order and calls setNoOrder(true).
        setNoOrder(false);
        orderBottomButton = findViewById(R.id.order_bottom_button);
        setToolBar()
                .setBackListener(this::gotoPerson)
                .setRightClickListener(this::gotoMessage);

        // MapController reports navigation events through this activity's CallBackInterface
        // methods and sends location messages to handler.
        mapController.setCallback(this);
        mapController.setHandler(handler);
        mapController.onCreate(savedInstanceState);
        setOnClick(this::onIconClick,
                R.id.label_order,
                R.id.label_exception,
                R.id.label_customer,
                R.id.label_warning,
                R.id.label_share,
                R.id.label_location,
                R.id.label_current_location);

        drivingLayout = findViewById(R.id.single_number_information);
        orderBottomLayout = findViewById(R.id.order_bottom_layout);
        // Fixes from sanyMapLocation arrive in onLocationChanged; in this class it is only started
        // by the current-location icon.
        sanyMapLocation = new SANYMapLocation(this, this);
        sanyMapLocation.setDuration(500);
        // BIND_AUTO_CREATE starts the warning service if it is not running; the connection is
        // unbound in onDestroy.
        bindService(WarningMessageService.newInstance(this), warningConnection, Service.BIND_AUTO_CREATE);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        //在activity执行onSaveInstanceState时执行mapController.onSaveInstanceState(outState)，保存地图当前的状态
        mapController.onSaveInstanceState(outState);
    }

    @Override
    public NavigationPresenter createPresenter() {
        return new NavigationPresenter(this);
    }


    private void gotoPerson() {
        PersonActivity.start(this);
    }

    private void gotoMessage() {
        MessageActivity.start(this);
    }


    /**
     * While GPS navigation runs, this returns right after looking up the fences and leaves the map
     * untouched. Otherwise it clears the map and plans the route when both a type 1 start and a
     * type 2 end fence exist. It then pushes the order info and status into the three bottom
     * views, and finally runs the step for the current status.
     */
    @Override
    public void bind(OrderDetails orderDetails, List<Fence> fences, List<Route> routes) {
        //起终点
        Fence startFence = FenceUtils.getFence(fences, 1);
        Fence endFence = FenceUtils.getFence(fences, 2);
        if (naviStatus == NAVI_GPS) return;
        mapController.clear();
        OrderStatus status = getOrderStatus();
        if (startFence != null && endFence != null) {
            LatLng startLatLng = new LatLng(startFence.getLat(), startFence.getLon());
            LatLng endLatLng = new LatLng(endFence.getLat(), endFence.getLon());
            mapController.planningRoute(routes,
                    startLatLng, startFence.getRadius(), endLatLng, endFence.getRadius(),
                    startFence.getAddress(), endFence.getAddress());

        }
        // buildInfo is called once for each of the three views rather than shared.
        drivingLayout.setOrderInfo(buildInfo(), true);
        orderBottomLayout.setOrderInfo(buildInfo());
        orderBottomButton.setOrderInfo(buildInfo());
        drivingLayout.setOrderStatus(status);
        orderBottomLayout.setOrderStatus(status);
        orderBottomButton.setOrderStatusFromNavigation(status);
        orderBottomButton.setOrderStatusListener(this::changeStatus);
        setCurrentLocationVisible(status);
        // Key 1 needs a start fence with a non-zero radius before clocking in automatically;
        // without one it shows a message and stops, after the views were already updated. Key 4
        // starts location reporting and creates the target fence again on every bind.
        switch (status.key()) {
            case 1:

                if (startFence == null || startFence.getRadius() == 0) {
                    showShortMessage("入场电子围栏为空，请联系调度人员");
                    return;
                }
                autoArtificialClock();
                break;
            case 4:
                startReportLocation();
                createTargetFence();
                break;
            default:
                break;

        }
    }

    /**
     * The current-location icon shows only for keys 2 to 5, from scanning the car through
     * confirming arrival. Key 1 or key 6, for example, hides it with GONE.
     */
    private void setCurrentLocationVisible(OrderStatus status) {
        boolean visible = status.key() >= 2 && status.key() <= 5;
        setVisible(visible ? View.VISIBLE : View.GONE, R.id.label_current_location);
    }


    /**
     * Handles the bottom button for the current status. Key 0 confirms the order, key 2 asks for
     * the camera permission, key 1 clocks in when the start fence has a radius, and key 4 starts
     * navigation. Keys 3, 5, 6 and any other key do nothing.
     */
    private void changeStatus() {
        OrderStatus orderStatus = getOrderStatus();
        Fence startFence = FenceUtils.getFence(fences, 1);
        Fence endFence = FenceUtils.getFence(fences, 2);
        switch (orderStatus.key()) {
            case 0:
                confirmTheOrder();
                break;
            case 2:
                requestCameraPermission();
                break;
            case 1:
                if (startFence == null || startFence.getRadius() == 0) {
                    showShortMessage("入场电子围栏为空，请联系调度人员");
                    return;
                }
                artificialClock();
                break;
            case 3:

                break;
            case 4:
                // Navigation needs the start and end fences and route mpids from the server. Any one
                // missing stops the action with a message.
                if (fences.isEmpty() || startFence == null || endFence == null) {
                    showShortMessage("路线未规划,请联系调度人员");
                    return;
                }
                if (getMpids().isEmpty()) {
                    showShortMessage("后端没有返回规划路线的 mpids,路线规划失败，请联系调度人员");
                    return;
                }
                // Reporting and the target fence are set up before the hasNextMapid check, so they
                // happen even when no route segment is left. When one is left, the route is
                // rebuilt from the two fences and the next mapid, and navigation starts.
                startReportLocation();
                createTargetFence();

                if (hasNextMapid()) {
                    mapController.reductionRoute(getOrderNumber(),
                            new LatLng(startFence.getLat(), startFence.getLon()),
                            new LatLng(endFence.getLat(), endFence.getLon()), getNextMapid());
                    mapController.startNavigation();
                }
                break;
            case 5:
            case 6:
            default:
                break;
        }
    }

    @Override
    public void setNoOrder(boolean noOrder) {
        if (noOrder) {
            if (naviStatus == NAVI_GPS) return;
        }
        setVisible(noOrder ? View.VISIBLE : View.INVISIBLE, R.id.rightActions, R.id.bottom_sheet, R.id.bottom_layout);
    }

    @Override
    public void showConfirmButton() {
        // Labels the button as confirm-arrival and makes a click run the parent's
        // showConfirmButton; the parent's version also runs right away.
        setText("确认运抵", R.id.bt_confirm_order);
        setOnClick(super::showConfirmButton, R.id.bt_confirm_order);
        super.showConfirmButton();
    }

    /*
     *  Activity 生命周期管理
     */
    @Override
    protected void onStart() {
        mapController.onStart();
        super.onStart();
    }

    @Override
    protected void onResume() {
        //在activity执行onResume时必须调用mapController.onResume()
        mapController.onResume();
        super.onResume();
    }

    @Override
    protected void onPause() {
        //在activity执行onPause时必须调用mapController.onPause()
        mapController.onPause();
        super.onPause();
    }

    @Override
    protected void onStop() {
        mapController.onStop();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        //在activity执行onDestroy时必须调用mapController.onDestroy()
        mapController.onDestroy();
        // After the map, the location client is destroyed. The warning callback is unregistered
        // only if the service is connected, and the service is unbound before the parent's
        // onDestroy.
        sanyMapLocation.onDestroy();
        try {
            if (warningManager != null) warningManager.unregister(warningCallBack);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        unbindService(warningConnection);
        super.onDestroy();
    }

    /**
     * Dispatches the floating map icons. The share entry builds a link from the order number and
     * opens the share dialog with the IWXAPI from onCreate.
     */
    private void onIconClick(View view) {
        switch (view.getId()) {
            case R.id.label_order:
                OrderListActivity.start(this, 0);
                break;
            case R.id.label_exception:
                ExceptionReportActivity.start(this, getOrderNumber());
                break;
            case R.id.label_customer:
                callCustomerPhone();
                break;
            case R.id.label_warning:
                gotoMessage();
                break;
            case R.id.label_share:
                String url = "https://logistics.example:8080/share.html?id=" + getOrderNumber();
                DialogUtil.showShare(NavigationActivity.this, iwxapi, url);
                break;
            case R.id.label_location:
                mapController.resetLocation();
                break;
            case R.id.label_current_location:
                // Asks for a location; onLocationChanged stops location again after the first
                // result.
                sanyMapLocation.onStatLocation();
                break;
            default:
                break;

        }
    }

    @Override
    public void startNavigation() {
        // Marks GPS navigation as active, forces the right action column fully opaque, and hides
        // the bottom panels, the card, and the location, order and share icons.
        naviStatus = NAVI_GPS;
        getView(R.id.rightActions).setAlpha(1.0f);
        setVisible(View.INVISIBLE, R.id.bottom_layout, R.id.bottom_sheet, R.id.layout_bottom_sheet, R.id.view_card,
                R.id.label_location, R.id.label_order, R.id.label_share);
    }

    @Override
    public void exitNavigation() {
        naviStatus = NAVI_NONE;
        setVisible(View.VISIBLE, R.id.bottom_layout, R.id.bottom_sheet, R.id.layout_bottom_sheet, R.id.view_card,
                R.id.label_location, R.id.label_share, R.id.label_order);

        // bind skips redrawing while navigating, so leaving navigation replans the route between
        // the start and end fences from the stored routes.
        Fence startFence = FenceUtils.getFence(fences, 1);
        Fence endFence = FenceUtils.getFence(fences, 2);
        if (startFence != null && endFence != null) {
            mapController.planningRoute(routes(), new LatLng(startFence.getLat(), startFence.getLon()),
                    startFence.getRadius(), new LatLng(endFence.getLat(), endFence.getLon()),
                    endFence.getRadius(), startFence.getAddress(), endFence.getAddress());
        }
    }

    @Override
    public void toSuccess() {
        // After the parent's success handling, this stops location reporting, ends navigation,
        // clears the map, removes the geofence and opens the order details.
        super.toSuccess();
        mapController.clear();
        stopReportLocation();
        mapController.exitNavigation();
        mapController.clear();
        removeGeoFence();
        OrderDetailsActivity.start(this, getOrderId());
    }

    @Override
    public void arriveEndPoint() {
        // When another mapid follows, reaching this end point only runs addMapInIndex. Arrival is
        // confirmed only after the last segment.
        addMapInIndex();
        if (hasNextMapid()) {
            return;
        }
        confirmTo();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back sends the whole task to the background instead of finishing, so the map and
        // navigation stay alive; returning true consumes the key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            moveTaskToBack(true);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void doOnBackPressed() {
        super.doOnBackPressed();
        moveTaskToBack(true);
    }

    // 导航定位回调，按道路类型做超速上报
    private final Handler handler = new Handler(Looper.myLooper(), message -> {
        bindService();
        if (message.what == Code.MSG_LOCATION_CHANGED) {
            AMapNaviLocation naviLocation = (AMapNaviLocation) message.obj;
            if (naviLocation != null && naviLocation.getSpeed() > 0) {
                // The speed is truncated to an int before the check. On a highway, 80.9 becomes 80
                // and is not reported, while 81.2 becomes 81 and is. On other roads the limit is
                // 60.
                int speed = (int) naviLocation.getSpeed();
                Log.d(TAG, "null() called:speed = " + speed);

                if (isHighway()) {
                    if (speed > 80) {
                        getPresenter().overspeedReport();
                    }
                } else {
                    if (speed > 60) {
                        getPresenter().overspeedReport();
                    }
                }
            }
        }
        // Returning false marks the message as not handled by this callback, so
        // Handler.handleMessage still runs.
        return false;
    });

    @Override
    public void locationChanged(double lat, double lon) {
        super.locationChanged(lat, lon);
        OrderStatus orderStatus = getOrderStatus();
        boolean flag = orderStatus == OrderStatus.WAITING_TO_START_NAVIGATION;
        if (!flag) return;
        //是否进入终点电子围栏
        boolean inEndRange = inEndRange(lat, lon);
        if (inEndRange) {
            if (checkEnd()) return;
            getPresenter().confirmTo(lat, lon);
        }
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // One fix is enough: location stops at once, and the position goes to inTransit with an
        // empty driver id, longitude before latitude.
        sanyMapLocation.onStopLocation();
        getPresenter().inTransit("", aMapLocation.getLongitude(), aMapLocation.getLatitude());
    }

    @Override
    public float getPercent() {
        return 0.9f;
    }
}

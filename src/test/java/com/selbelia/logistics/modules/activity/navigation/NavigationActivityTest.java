/*
 * Drives NavigationActivity under Robolectric against a freshly seeded local backend, logged in as
 * one driver whose location is fixed. Each test opens the screen through the same intent
 * NavigationActivity.start builds and waits for the order button's label, which tells which order
 * state loaded. It then taps controls, moves the fixed location or uploads certificate photos, and
 * checks the screen, the map overlays and the order the backend stored. The helpers chain:
 * certificate waits for the photo dialog, submit photographs and uploads through it, and redrawn
 * uses the identity of the first route polyline to tell that the order reloaded. The last tests
 * bind the services directly through their AIDL stubs.
 */
package com.selbelia.logistics.modules.activity.navigation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.DeadObjectException;
import android.os.RemoteException;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ailiwean.core.view.style1.NBZxingView;
import com.amap.api.maps.AMap;
import com.amap.api.maps.model.Circle;
import com.amap.api.maps.model.Polyline;
import com.amap.logistics.DriverNaviView;
import com.google.gson.JsonObject;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.luck.picture.lib.PictureSelectorCameraEmptyActivity;
import com.selbelia.distance.DistancePen;
import com.selbelia.distance.DistancePenCallBack;
import com.selbelia.logistics.Host;
import com.selbelia.logistics.R;
import com.selbelia.logistics.modules.activity.exceptionreport.ExceptionReportActivity;
import com.selbelia.logistics.modules.activity.message.MessageActivity;
import com.selbelia.logistics.modules.activity.order.OrderActivity;
import com.selbelia.logistics.modules.activity.orderlist.OrderListActivity;
import com.selbelia.logistics.modules.activity.person.PersonActivity;
import com.selbelia.logistics.modules.activity.qrcode.ScanQrCodeActivity;
import com.selbelia.logistics.modules.service.DistancePenService;
import com.selbelia.logistics.modules.service.handler.MusicPlayerService;
import com.selbelia.logistics.utils.QRCodeUtils;
import com.selbelia.logistics.widget.CertificateDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import localbackend.LocalBackend;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The home map screen as a driver uses it, against the local backend: the order loads with its
 * route and fences, and accept, check-in, the mileage photos, scan pick-up, the current-location
 * report, the side actions, the sign-in codes and Back work through the real services.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NavigationActivityTest {

    /**
     * Centre of the start fence of the seeded orders. The first test asserts that the first map
     * circle sits here. The check-in test moves the fix 0.0005 degrees of latitude north of it,
     * about 55 m, which is well inside the 500 m radius, so the fence fires.
     */
    private static final double GATE_LAT = 28.232937;
    private static final double GATE_LON = 113.129023;

    /**
     * A single Host per test instance runs the main looper, starts activities and waits on
     * conditions. setUp reseeds the backend before every test, so the backend reference always
     * belongs to the current test.
     */
    private final Host host = new Host();
    private LocalBackend backend;

    @Before
    public void setUp() {
        // Order matters here: a fresh backend, then permissions, then a fix about 15 km from the
        // start gate and far from the end fence, and only then the login. The screen therefore
        // opens as a logged-in driver at a position that triggers no fence.
        backend = Host.prepare();
        Host.grant();
        Host.fix(28.1941, 112.9823);
        Host.login("13800138000");
    }

    /** Opens the screen as NavigationActivity.start does (null: the driver's current order). */
    private NavigationActivity open(String orderId) {
        // The wrapper records the intent that start hands to startActivity instead of launching
        // it. The test then starts exactly that intent through Host, so the extras are the ones
        // the app itself builds.
        Intent[] started = new Intent[1];
        NavigationActivity.start(new ContextWrapper(Host.app()) {
            @Override
            public void startActivity(Intent intent) {
                started[0] = intent;
            }
        }, orderId);
        // host.start returns the activity that received the intent. For a screen that is already
        // open this can be the same instance, as anOrderThatCannotLoadHidesThePanels asserts.
        return (NavigationActivity) host.start(started[0]);
    }

    /** Waits until the order button reads the label (the order loaded in that state). */
    private TextView button(Activity screen, String label) {
        TextView button = screen.findViewById(R.id.bt_confirm_order);
        View panels = screen.findViewById(R.id.bottom_sheet);
        // Both conditions are needed. The label could match before loading finishes, so the shown
        // bottom sheet confirms that an order was loaded. The assertion message is the label that
        // failed to appear within 20 s.
        assertTrue(label, host.until(() -> panels.isShown() && label.contentEquals(button.getText()), 20000));
        return button;
    }

    /** The tap brings the toast. */
    private void toastAfter(View tap, String toast) {
        // Resetting first makes showedToast see only toasts raised after this tap, not an
        // identical one shown earlier in the test.
        ShadowToast.reset();
        tap.performClick();
        assertTrue(toast, host.until(() -> ShadowToast.showedToast(toast), 20000));
    }

    /** Waits for the mileage certificate dialog with this prompt. */
    private Dialog certificate(String prompt) {
        // The latest dialog must be a CertificateDialog and still showing, so an earlier dismissed
        // one does not satisfy the wait.
        assertTrue(host.until(() -> ShadowDialog.getLatestDialog() instanceof CertificateDialog
                && ShadowDialog.getLatestDialog().isShowing(), 20000));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(Host.texts(dialog.getWindow().getDecorView()).contains(prompt));
        // Lets layout settle for 100 ms so the submit button has its final position before it is
        // measured.
        host.run(100);
        View submit = dialog.findViewById(R.id.tv_certificate);
        int[] at = new int[2];
        submit.getLocationInWindow(at);
        // The bottom edge of the submit button, in window coordinates, must not pass the dialog
        // window's declared height. For example, a top of 600 and a height of 120 pass only if the
        // height attribute is at least 720.
        assertTrue("提交 inside the window", at[1] + submit.getHeight() <= dialog.getWindow().getAttributes().height);
        return dialog;
    }

    /** The driver takes the photo in the certificate dialog and submits it; the order reloads. */
    private void submit(Dialog dialog) {
        // The screen is captured before the camera activity covers it, so later map reads still
        // target the navigation screen.
        Activity screen = host.top();
        dialog.findViewById(R.id.iv_certificate).performClick();
        // The photo tap opens the picture library's camera activity, and handBackPhoto returns a
        // photo from it to the dialog.
        host.until(PictureSelectorCameraEmptyActivity.class, 5000);
        // Returning from the camera resumes the screen, which reloads the order. The current route
        // is kept so the redraw can be detected, and the same is done again after the upload
        // succeeds.
        Polyline route = map(screen).getPolylines().get(0);
        host.handBackPhoto();
        redrawn(screen, route);
        route = map(screen).getPolylines().get(0);
        toastAfter(dialog.findViewById(R.id.tv_certificate), "上传凭证成功");
        // A successful upload shows its toast and closes the dialog.
        assertFalse(dialog.isShowing());
        redrawn(screen, route);
    }

    private static AMap map(Activity screen) {
        // The map is the one inside the layout's DriverNaviView. The tests read its polylines,
        // circles and camera updates.
        return ((DriverNaviView) screen.findViewById(R.id.driverNaviView)).getMap();
    }

    /** Waits until the order has loaded again (on resume, after an action): its route is drawn anew. */
    private void redrawn(Activity screen, Polyline route) {
        AMap map = map(screen);
        // A reload replaces the polyline object, so a reference different from the earlier first
        // polyline marks a fresh load even when the points are identical.
        assertTrue(host.until(() -> !map.getPolylines().isEmpty() && map.getPolylines().get(0) != route, 20000));
    }

    /** The picture at a URL the backend gave, decoded. */
    private static Bitmap fetch(String url) throws IOException {
        // try-with-resources closes the response. The whole body is read and decoded, and
        // BitmapFactory returns null if the bytes are not an image.
        try (Response response = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
            byte[] bytes = response.body().bytes();
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        }
    }

    private static String decode(Bitmap bitmap) throws Exception {
        // Copies the ARGB pixels row by row into one array, with the stride equal to the width.
        // ZXing then binarizes the luminance and tries each format it supports; decode throws
        // NotFoundException when it finds no code.
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        return new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels)))).getText();
    }

    private static <T extends View> T find(View view, Class<T> type) {
        // Pre-order depth-first search: the view is checked before its children, and the first
        // match in child order wins. The method returns null when no view in the tree matches.
        if (type.isInstance(view)) return type.cast(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void currentOrderLoadsWithRouteFencesAndPanels() {
        // Null opens the driver's current order, which is in transit and so shows the navigate
        // label.
        NavigationActivity screen = open(null);
        button(screen, "立即导航");
        String texts = Host.texts(screen.getWindow().getDecorView());
        assertTrue(texts, texts.contains("[调度单号:211217000005] [在途中/已发运]"));
        assertTrue(texts, texts.contains("[星沙工业园北门] [湖南省长沙市长沙县] [江汉经销中心] [湖北省武汉市江汉区]"));
        assertTrue(texts, texts.contains("[订单] [异常上报] [客服] [消息] [分享] [定位] [当前位置]"));
        // The side-action column must end above the bottom sheet, so that the two do not overlap.
        assertTrue(screen.findViewById(R.id.rightActions).getBottom() <= screen.findViewById(R.id.bottom_sheet).getTop());
        AMap map = map(screen);
        // The seeded route has five points. The first circle is the 500 m start fence at the gate,
        // and the second circle is the end fence, identified here by its latitude.
        assertEquals(5, map.getPolylines().get(0).getPoints().size());
        Circle start = map.getCircles().get(0);
        assertEquals(GATE_LAT, start.getCenter().latitude, 1e-6);
        assertEquals(500, start.getRadius(), 0);
        assertEquals(30.6012, map.getCircles().get(1).getCenter().latitude, 1e-6);
    }

    @Test
    public void anOrderThatCannotLoadHidesThePanels() {
        NavigationActivity screen = open(null);
        button(screen, "立即导航");
        // Opening another order with the screen already up reuses the same instance. That order
        // does not load, and the screen hides the sheet, the side actions and the bottom layout as
        // INVISIBLE, not GONE.
        assertSame(screen, open("2001"));
        assertTrue(host.until(() -> screen.findViewById(R.id.bottom_sheet).getVisibility() == View.INVISIBLE, 20000));
        assertEquals(View.INVISIBLE, screen.findViewById(R.id.rightActions).getVisibility());
        assertEquals(View.INVISIBLE, screen.findViewById(R.id.bottom_layout).getVisibility());
    }

    @Test
    public void acceptsTheOrderItWasOpenedFor() {
        NavigationActivity screen = open("1001");
        TextView button = button(screen, "确认接单");
        String texts = Host.texts(screen.getWindow().getDecorView());
        assertTrue(texts, texts.contains("[调度单号:211217000001] [待接单]"));
        // Accepting sets the order's status to 2 in the backend and turns the button to the
        // check-in label.
        button.performClick();
        button(screen, "入场打卡");
        assertEquals(2, backend.getOrder("1001").get("status").getAsInt());
    }

    @Test
    public void checksInWhenTheStartFenceIsReachedAfterTheStartPhoto() throws Exception {
        NavigationActivity screen = open("1002");
        button(screen, "入场打卡");
        // Entering the start fence does not check in right away. It first asks for the start
        // mileage photo, and driverStatus stays 0 until that photo is uploaded.
        Host.fix(GATE_LAT + 0.0005, GATE_LON);
        Dialog dialog = certificate("请上传发货出发前里程图片");
        assertEquals(0, backend.getOrder("1002").get("driverStatus").getAsInt());
        submit(dialog);
        button(screen, "扫码接车");
        JsonObject order = backend.getOrder("1002");
        assertEquals(1, order.get("driverStatus").getAsInt());
        // The stored certificate URL serves the uploaded picture back. Its width is expected to be
        // 900.
        Bitmap uploaded = fetch(order.get("startMileageCertificate").getAsString());
        assertEquals(900, uploaded.getWidth());
    }

    @Test
    public void checkInByTheButtonNeedsTheStartPhotoFirst() {
        NavigationActivity screen = open("1002");
        TextView button = button(screen, "入场打卡");
        button.performClick();
        Dialog dialog = certificate("请上传发货出发前车辆里程图片");
        assertEquals(0, backend.getOrder("1002").get("driverStatus").getAsInt());
        submit(dialog);
        // For at least 3 s after the upload, the button still reads check-in. Only the second tap
        // performs the check-in, which shows its toast and sets driverStatus to 1.
        host.run(3000);
        assertEquals("入场打卡", button.getText().toString());
        toastAfter(button, "入场打卡成功");
        button(screen, "扫码接车");
        assertEquals(1, backend.getOrder("1002").get("driverStatus").getAsInt());
    }

    @Test
    public void scansTheCarAfterThePickUpPhoto() {
        NavigationActivity screen = open("1003");
        TextView button = button(screen, "扫码接车");
        // The first tap asks for the pick-up photo. Only the tap after that upload opens the
        // scanner.
        button.performClick();
        submit(certificate("请上传提货出发前里程图片"));
        button.performClick();
        ScanQrCodeActivity scan = host.until(ScanQrCodeActivity.class, 5000);
        assertTrue(Host.texts(scan.getWindow().getDecorView()).contains("[扫码] [输入]"));
        NBZxingView camera = find(scan.getWindow().getDecorView(), NBZxingView.class);
        // A QR image of the serial number is fed to the scanner view's frame decoder, which
        // returns true when it reads a code. The screen then records the serial as traceProductId
        // and sets status 3.
        assertTrue(camera.decodeFrame(QRCodeUtils.createQrCodeImage("SY215C-0003", scan, null)));
        button(screen, "等待调度发运");
        JsonObject order = backend.getOrder("1003");
        assertEquals(3, order.get("status").getAsInt());
        assertEquals("SY215C-0003", order.get("traceProductId").getAsString());
    }

    @Test
    public void arrivalAsksForTheEndPhotoFirst() {
        NavigationActivity screen = open(null);
        button(screen, "立即导航");
        // A fix at the end fence's centre triggers arrival. Arrival asks for the end mileage photo
        // while the status stays 3, and after submission the stored URL points at the local
        // backend.
        Host.fix(30.6012, 114.2712);
        Dialog dialog = certificate("请上传运抵前车辆里程图片");
        assertEquals(3, backend.getOrder("1005").get("status").getAsInt());
        submit(dialog);
        assertTrue(backend.getOrder("1005").get("endMileageCertificate").getAsString().startsWith(backend.getUrl()));
    }

    @Test
    public void serialNumberTabChecksTheFieldAndAnswersWhatWasTyped() {
        Activity scan = host.start(ScanQrCodeActivity.newIntent(Host.app()));
        View root = scan.getWindow().getDecorView();
        com.google.android.material.tabs.TabLayout tabs = scan.findViewById(R.id.tabLayout);
        // Tab 1 is where the serial number is typed. An empty submit shows the prompt toast and
        // keeps the screen open. A value with surrounding spaces comes back trimmed in the result
        // intent, together with RESULT_CODE.
        tabs.getTabAt(1).select();
        host.run(500);
        View submit = root.findViewById(R.id.bt_submit);
        toastAfter(submit, "请输入产品系列号");
        assertFalse(scan.isFinishing());
        ((EditText) root.findViewById(R.id.et_serial_number)).setText(" SY215C-0003 ");
        submit.performClick();
        assertTrue(scan.isFinishing());
        assertEquals(ScanQrCodeActivity.RESULT_CODE, shadowOf(scan).getResultCode());
        assertEquals("SY215C-0003", shadowOf(scan).getResultIntent().getStringExtra(ScanQrCodeActivity.PRODUCT_TRACEID));
    }

    @Test
    public void currentLocationStartsTheTransportAndShowsTheAnswer() {
        NavigationActivity screen = open("1004");
        button(screen, "等待调度发运");
        // Reporting the current location for order 1004 starts transport, and the backend sets
        // driverStatus to 3. The refresh control reloads the order, and the button turns to
        // navigate.
        toastAfter(screen.findViewById(R.id.label_current_location), "已发运，开始运输");
        assertEquals(3, backend.getOrder("1004").get("driverStatus").getAsInt());
        screen.findViewById(R.id.refresh_order_status).performClick();
        button(screen, "立即导航");
    }

    /** An order in transit whose fences lack the end gate asks for the route instead of navigating. */
    @Test
    @SuppressWarnings("unchecked")
    public void navigationWithoutTheEndFenceAsksForTheRoute() throws Exception {
        NavigationActivity screen = open("1005");
        TextView button = button(screen, "立即导航");
        // fences is a private field declared on OrderActivity and read reflectively from the
        // screen. Every fence of type 2 is removed from the in-memory list, so none is left when
        // the button is tapped.
        Field fences = OrderActivity.class.getDeclaredField("fences");
        fences.setAccessible(true);
        ((List<Fence>) fences.get(screen)).removeIf(fence -> fence.getType() == 2);
        toastAfter(button, "路线未规划,请联系调度人员");
    }

    @Test
    public void currentLocationBeforePickUpShowsTheRefusal() {
        NavigationActivity screen = open("1003");
        button(screen, "扫码接车");
        // Before pick-up the screen shows the refusal toast, and the backend status stays 2.
        toastAfter(screen.findViewById(R.id.label_current_location), "车辆未接车，不能开始运输");
        assertEquals(2, backend.getOrder("1003").get("status").getAsInt());
    }

    @Test
    public void sideActionsAndToolbarOpenTheirScreens() {
        NavigationActivity screen = open(null);
        button(screen, "立即导航");
        screen.findViewById(R.id.label_order).performClick();
        // getNextStartedActivity removes each recorded intent as it returns it, so every tap is
        // checked against exactly the intent it started.
        assertEquals(OrderListActivity.class.getName(), shadowOf(Host.app()).getNextStartedActivity().getComponent().getClassName());
        screen.findViewById(R.id.label_exception).performClick();
        Intent report = shadowOf(Host.app()).getNextStartedActivity();
        assertEquals(ExceptionReportActivity.class.getName(), report.getComponent().getClassName());
        // The exception report receives the dispatch number shown on screen, not the backend's
        // order id.
        assertEquals("211217000005", report.getStringExtra("ExceptionReportActivity:ORDER_ID"));
        screen.findViewById(R.id.label_customer).performClick();
        Intent dial = shadowOf(Host.app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:4008000000", dial.getDataString());
        screen.findViewById(R.id.label_warning).performClick();
        assertEquals(MessageActivity.class.getName(), shadowOf(Host.app()).getNextStartedActivity().getComponent().getClassName());
        Host.find(screen.findViewById(R.id.toolBar), "我的").performClick();
        assertEquals(PersonActivity.class.getName(), shadowOf(Host.app()).getNextStartedActivity().getComponent().getClassName());
        screen.findViewById(R.id.toolbar_right).performClick();
        assertEquals(MessageActivity.class.getName(), shadowOf(Host.app()).getNextStartedActivity().getComponent().getClassName());
        screen.findViewById(R.id.label_share).performClick();
        Intent share = shadowOf(Host.app()).getNextStartedActivity();
        // Sharing starts an intent aimed at a fixed package, carrying a thumbnail byte array among
        // its extras.
        assertEquals("com.tencent.mm", share.getComponent().getPackageName());
        assertNotNull(share.getByteArrayExtra("_wxobject_thumbdata"));
        AMap map = map(screen);
        Host.fix(29.0, 113.1);
        // The location tap must add exactly one camera update, and its bounds must start at the
        // new fix's latitude of 29.0.
        int moves = map.getCameraUpdates().size();
        screen.findViewById(R.id.label_location).performClick();
        assertEquals(moves + 1, map.getCameraUpdates().size());
        assertEquals(29.0, map.getCameraUpdates().get(moves).getBounds().southwest.latitude, 1e-9);
    }

    @Test
    public void arrivedOrderShowsTheSignInCodes() throws Exception {
        NavigationActivity screen = open("1006");
        button(screen, "票据上传");
        assertTrue(Host.texts(screen.getWindow().getDecorView()).contains("[已运抵]"));
        ImageView signIn = screen.findViewById(R.id.iv_camera);
        ImageView esign = screen.findViewById(R.id.iv_code_camera);
        assertTrue(signIn.isShown());
        // MD5 of the dispatch number as lowercase hex. BigInteger with signum 1 keeps the value
        // positive, and toString(16) drops leading zeros, so the expected string is shorter than
        // 32 characters when the digest starts with a zero nibble.
        String md5 = new java.math.BigInteger(1, java.security.MessageDigest.getInstance("MD5")
                .digest("211217000006".getBytes("UTF-8"))).toString(16);
        // Both codes are read back from the bitmaps in the ImageViews and decoded, so the test
        // checks the drawn images rather than the strings they were built from.
        assertEquals("http://signin.example/Home/Index/signin?mask=" + md5,
                decode(((BitmapDrawable) signIn.getDrawable()).getBitmap()));
        assertEquals("https://esign.example/mobile/saas/#/login", decode(((BitmapDrawable) esign.getDrawable()).getBitmap()));
    }

    @Test
    public void backKeepsTheAppRunningWithItsKeepAliveNotification() {
        NavigationActivity screen = open(null);
        button(screen, "立即导航");
        // Sends a full Back press, down then up. The screen moves its task to the back instead of
        // finishing, and it posts a keep-alive notification whose content intent reopens
        // NavigationActivity with IS_NOTIFICATION set.
        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        host.run(1000);
        assertTrue(shadowOf(screen).isTaskMovedToBack());
        assertFalse(screen.isFinishing());
        NotificationManager notifications = (NotificationManager) Host.app().getSystemService(android.content.Context.NOTIFICATION_SERVICE);
        Notification keepAlive = shadowOf(notifications).getAllNotifications().get(0);
        assertEquals("三一物流正在运行", keepAlive.extras.getString(Notification.EXTRA_TITLE));
        Intent opens = shadowOf(keepAlive.contentIntent).getSavedIntent();
        assertEquals(NavigationActivity.class.getName(), opens.getComponent().getClassName());
        assertTrue(opens.getBooleanExtra(NavigationActivity.IS_NOTIFICATION, false));
    }

    /** Stopped by its stopService, the keep-alive service does not start itself again as it is destroyed. */
    @Test
    public void theKeepAliveServiceStopsWhenStopped() {
        ServiceController<MusicPlayerService> service = Robolectric.buildService(MusicPlayerService.class).create();
        // stopService is called while the service is created, and destroy runs after it. No
        // service start may be recorded afterwards.
        MusicPlayerService.stopService(Host.app());
        service.destroy();
        assertNull(shadowOf(Host.app()).getNextStartedService());
    }

    /** A client of the distance service whose callback fails (its process died) stops no later clock-in. */
    @Test
    public void clockInsReachTheClientAfterOneOfItsCallbacksFailed() throws Exception {
        // onBind(null) yields the service binder, and asInterface on a binder in the same process
        // returns the stub itself, so every call runs in-process.
        DistancePen pen = DistancePen.Stub.asInterface(Robolectric.buildService(DistancePenService.class).create().get().onBind(null));
        List<String> heard = new ArrayList<>();
        pen.register(new DistancePenCallBack.Stub() {
            @Override
            public void admissionClock(String gid, double lat, double lon) throws RemoteException {
                heard.add(gid);
                // Throwing DeadObjectException makes this callback act like a client whose process
                // has died, on each fence clock-in.
                throw new DeadObjectException();
            }

            @Override
            public void artificialClock(double lat, double lon) {
                heard.add("manual");
            }

            @Override
            public void confirmTo(double lat, double lon) {
            }

            @Override
            public void showConfirmButton() {
            }

            @Override
            public void sweepCodeByCar(double lat, double lon, String serialNumber) {
            }

            @Override
            public void navigationToRigin(double startLat, double startLon, String startAddress, double endLat, double endLon, String endAddress) {
            }
        });
        // The fence clock-in reaches the callback, which throws. The manual clock-in sent after it
        // must still arrive.
        pen.admissionClock("gate", 28.1941, 112.9823, 500);
        assertTrue(host.until(() -> heard.contains("gate"), 5000));
        pen.artificialClock();
        assertTrue(host.until(() -> heard.contains("manual"), 5000));
    }
}

package com.selbelia.logistics.modules.activity.navigation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.amap.api.maps.model.LatLng;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.selbelia.logistics.Host;
import com.selbelia.logistics.R;
import com.selbelia.logistics.model.map.MapFactory;
import com.selbelia.logistics.model.map.MapInterface;
import com.selbelia.logistics.model.map.impl.BaiduMap;
import com.selbelia.logistics.model.map.impl.GdMap;
import com.selbelia.logistics.model.map.impl.TencentMap;
import com.selbelia.logistics.modules.activity.navigation.controller.LogisticsUtil;
import com.selbelia.logistics.modules.activity.orderdetails.OrderDetailsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import localbackend.LocalBackend;

/**
 * C6–C8: navigation from the home screen's "立即导航" through com.amap.logistics and the navigation
 * stand-in, driven by the fixes of the location device, to the arrival; C11: "去这里" by an
 * installed map app.
 */
@RunWith(RobolectricTestRunner.class)
public class NavigationActivityNaviTest {

    private final LocalBackend backend = Host.prepare();
    private final Host host = new Host();
    private NavigationActivity home;

    /** Logs in at the start gate and waits for the current order's "立即导航". */
    private void open(String phone) {
        open(phone, "立即导航");
    }

    /** Logs in at the start gate and waits for the current order's panel to show the label. */
    private void open(String phone, String label) {
        Host.grant();
        Host.fix(28.2329, 113.1290);
        Host.login(phone);
        host.launch();
        home = host.until(NavigationActivity.class, 10_000);
        assertNotNull(home);
        assertTrue(host.until(() -> Host.find(decor(), label) != null, 20_000));
    }

    /** Taps "立即导航": the view switches to navi mode and the order panels hide. */
    private void navigate(String phone) {
        open(phone);
        Host.find(decor(), "立即导航").performClick();
        assertTrue(host.until(() -> visible(R.id.layout_custom_navi) && !visible(R.id.bottom_layout), 5000));
    }

    private View decor() {
        return home.getWindow().getDecorView();
    }

    private boolean visible(int id) {
        return home.findViewById(id).getVisibility() == View.VISIBLE;
    }

    private String text(int id) {
        return ((TextView) home.findViewById(id)).getText().toString();
    }

    /**
     * C6: the navi view shows the way to the end of the order from each fix, the fences on the
     * way are reported, the voice picker sets its mode and exit returns to the order view.
     */
    @Test
    public void navigationShowsTheWayFromTheFixesAndExitReturnsToTheOrder() {
        navigate("13800138000");
        Host.fix(29.365, 113.172);
        assertTrue(host.until(() -> !backend.getFenceEntries("13800138000").isEmpty(), 10_000));
        assertEquals("f-yy-toll", backend.getFenceEntries("13800138000").get(0).get("gid").getAsString());
        assertEquals("167.8公里", text(R.id.tv_remaining_distance));
        assertEquals("2小时48分钟", text(R.id.tv_remaining_time));
        assertEquals("167.8公里", text(R.id.tv_naviinfo_disText));
        assertEquals("目的地", text(R.id.tv_next_road));

        home.findViewById(R.id.voice).performClick();
        assertTrue(visible(R.id.voice_layout));
        home.findViewById(R.id.voice_jingying).performClick();
        assertTrue(!visible(R.id.voice_layout) && Host.texts(home.findViewById(R.id.voice)).contains("[静音]"));

        home.findViewById(R.id.exit_navi).performClick();
        assertTrue(host.until(() -> !visible(R.id.layout_custom_navi) && visible(R.id.bottom_layout), 5000));
        assertNotNull(Host.find(decor(), "立即导航"));
    }

    /**
     * C7, the end fence entered while navigating (470 m from its centre, radius 500 m): the end
     * mileage photo is asked for first (C4's dialog) and uploaded.
     */
    private void enterTheEndFenceAndTakeThePhoto() throws Exception {
        navigate("13800138000");
        Host.fix(30.60543, 114.271);
        assertTrue(host.until(() -> ShadowDialog.getLatestDialog() != null && Host.texts(ShadowDialog
                .getLatestDialog().getWindow().getDecorView()).contains("请上传运抵前车辆里程图片"), 5000));
        takeEndPhoto();
    }

    /** C7, arrival by the navigation: it confirms at once, reporting stops and the details open. */
    @Test
    public void arrivalOfTheNavigationConfirmsTheOrder() throws Exception {
        enterTheEndFenceAndTakeThePhoto();
        Host.fix(30.6012, 114.271);
        OrderDetailsActivity details = host.until(OrderDetailsActivity.class, 3000);
        assertNotNull(details);
        assertEquals("运抵成功", ShadowToast.getTextOfLatestToast());
        assertEquals(4, backend.getOrder("211217000005").get("status").getAsInt());
        assertFalse(backend.getLocations("13800138000").isEmpty());
        assertTrue(host.until(() -> Host.texts(details.getWindow().getDecorView()).contains("[已运抵]"), 5000));
    }

    /** C7, a reported fix inside the end fence (400 m, off the navigation's end) confirms the order. */
    @Test
    public void reportedFixInsideTheEndFenceConfirmsTheOrder() throws Exception {
        enterTheEndFenceAndTakeThePhoto();
        Host.fix(30.6048, 114.271);
        assertNotNull(host.until(OrderDetailsActivity.class, 35_000));
    }

    /**
     * C7, the end fence entered without navigating (470 m, outside the fixes' 90 % margin): once the
     * photo is uploaded the order reloads, the fence is set again and its entry confirms the order.
     */
    @Test
    public void enteringTheEndFenceConfirmsTheOrder() throws Exception {
        open("13800138000");
        Host.fix(30.60543, 114.271);
        assertTrue(host.until(() -> ShadowDialog.getLatestDialog() != null && Host.texts(ShadowDialog
                .getLatestDialog().getWindow().getDecorView()).contains("请上传运抵前车辆里程图片"), 5000));
        takeEndPhoto();
        assertNotNull(host.until(OrderDetailsActivity.class, 10_000));
        assertEquals(4, backend.getOrder("211217000005").get("status").getAsInt());
    }

    /** C8 on a highway order: 75 km/h is within its limit of 80, 90 km/h is reported. */
    @Test
    public void overspeedOnTheHighwayIsReportedOver80() {
        navigate("13800138000");
        Host.fix(28.30, 113.13, 21);
        assertTrue(host.until(() -> "75".equals(text(R.id.tv_navi_speed)), 5000));
        host.run(2000);
        assertFalse(backend.getOrder("211217000005").has("speedingTime"));
        Host.fix(28.31, 113.13, 25);
        assertTrue(host.until(() -> backend.getOrder("211217000005").has("speedingTime"), 5000));
    }

    /** C8 off the highway: 75 km/h is over the limit of 60. */
    @Test
    public void overspeedOffTheHighwayIsReportedOver60() {
        navigate("13600136000");
        Host.fix(28.10, 113.10, 21);
        assertTrue(host.until(() -> backend.getOrder("211220000001").has("speedingTime"), 5000));
    }

    /** C11 without a map app: "去这里" on a new order only tells the driver to install one. */
    @Test
    public void goHereWithoutAMapAppAsksToInstallOne() {
        open("13900139000", "去这里");
        Host.find(decor(), "去这里").performClick();
        assertTrue(host.until(() -> "请安装第三方地图后再操作".equals(ShadowToast.getTextOfLatestToast()), 5000));
        assertNull(ShadowDialog.getLatestDialog());
    }

    /** The map app chosen in "去这里"'s picker, opened by its deep link. */
    private Intent goHere(String app) {
        int opened = host.outside.size();
        Dialog before = ShadowDialog.getLatestDialog();
        Host.find(decor(), "去这里").performClick();
        assertTrue(host.until(() -> ShadowDialog.getLatestDialog() != before, 5000));
        Host.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), app).performClick();
        assertTrue(host.until(() -> host.outside.size() > opened, 2000));
        return host.outside.get(host.outside.size() - 1);
    }

    /**
     * C11 with AMap and Baidu installed: the picker lists them and opens the chosen one by its deep
     * link to the start gate, in Baidu's coordinates for Baidu.
     */
    @Test
    public void goHereOpensTheChosenMapApp() {
        for (String app : new String[]{"com.autonavi.minimap", "com.baidu.BaiduMap"}) {
            PackageInfo info = new PackageInfo();
            info.packageName = app;
            shadowOf(Host.app().getPackageManager()).installPackage(info);
        }
        open("13900139000", "去这里");
        Intent intent = goHere("高德地图");
        assertEquals("com.autonavi.minimap", intent.getPackage());
        assertTrue(intent.getDataString().startsWith("amapuri://route/plan?"));
        assertTrue(intent.getDataString().contains("&dlat=28.232937&dlon=113.129023&dname="));
        assertEquals("湖南省长沙市长沙县", intent.getData().getQueryParameter("dname"));
        String baidu = goHere("百度地图").getData().getQueryParameter("destination");
        assertTrue(baidu, baidu.matches("latlng:28\\.23892\\d*,113\\.13554\\d*\\|name:湖南省长沙市长沙县"));
    }

    /** Each map app's link keeps place names with '#' and '&' whole. */
    @Test
    public void mapLinksKeepNamesWithHashAndAmpersand() {
        List<Uri> links = new ArrayList<>();
        Context context = new ContextWrapper(Host.app()) {
            @Override
            public void startActivity(Intent intent) {
                links.add(intent.getData());
            }
        };
        String name = "星沙3#库&北门";
        for (MapInterface map : new MapInterface[]{new GdMap(context), new TencentMap(context), new BaiduMap(context)}) {
            MapFactory.startNavigation(map, new LatLng(28.19, 112.98), new LatLng(28.23, 113.13), name, name);
        }
        assertEquals(name, links.get(0).getQueryParameter("sname"));
        assertEquals(name, links.get(0).getQueryParameter("dname"));
        assertEquals(name, links.get(1).getQueryParameter("from"));
        assertEquals(name, links.get(1).getQueryParameter("to"));
        assertTrue(links.get(2).getQueryParameter("origin").endsWith("|name:" + name));
        assertTrue(links.get(2).getQueryParameter("destination").endsWith("|name:" + name));
    }

    /** The remaining time rounds up to whole minutes, and sixty of them make an hour. */
    @Test
    public void remainingTimeCarriesRoundedMinutesIntoTheHour() {
        assertEquals("1小时", LogisticsUtil.formatTimeFontSize(LogisticsUtil.formatTime(3590), 23, 15).toString());
        assertEquals("2小时48分钟", LogisticsUtil.formatTimeFontSize(LogisticsUtil.formatTime(10068), 23, 15).toString());
    }

    /** Takes the photo in the open mileage dialog and posts it, as the driver does. */
    private void takeEndPhoto() throws Exception {
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        dialog.findViewById(R.id.iv_certificate).performClick();
        assertTrue(host.until(() -> host.top() != home, 2000));
        File photo = new File(home.getCacheDir(), "end.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        LocalMedia media = new LocalMedia();
        media.setPath(photo.getAbsolutePath());
        media.setMimeType("image/png");
        ArrayList<LocalMedia> taken = new ArrayList<>();
        taken.add(media);
        Activity camera = host.top();
        camera.setResult(Activity.RESULT_OK, PictureSelector.putIntentResult(taken));
        camera.finish();
        assertTrue(host.until(() -> host.top() == home, 2000));
        dialog.findViewById(R.id.tv_certificate).performClick();
        assertTrue(host.until(() -> !backend.getOrder("211217000005").get("endMileageCertificate").getAsString()
                .isEmpty(), 5000));
    }
}

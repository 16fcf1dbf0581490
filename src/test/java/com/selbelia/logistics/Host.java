package com.selbelia.logistics;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationManager;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.navi.AMapNavi;
import com.amap.logistics.core.location.LocationTracker;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.DoubleUtils;
import com.selbelia.logistics.db.database.AppDatabase;
import com.selbelia.logistics.manager.QDUpgradeManager;
import com.selbelia.logistics.modules.activity.orderlist.OrderListActivity;
import com.selbelia.logistics.modules.activity.person.PersonActivity;
import com.selbelia.logistics.utils.SharedPreferencesUtils;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import io.reactivex.plugins.RxJavaPlugins;

import localbackend.LocalBackend;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * The host's part of a run under Robolectric, for the start and the tests: the local backend and
 * the host setting, the permissions a user grants, location fixes, and the activities and started
 * services that Android would run (Robolectric only records them; bound services are real through
 * robolectric.bindRealServices).
 */
public final class Host {

    private static LocalBackend backend;
    /** Background (RxJava) tasks running now: requests, their conversion and the app's work off the main thread. */
    private static final AtomicInteger BUSY = new AtomicInteger();

    /** The activities in the task, bottom first, with the request code of those started for a result. */
    public final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    private final List<Integer> requestCodes = new ArrayList<>();
    private final List<Service> services = new ArrayList<>();
    /** Intents for screens that are not this app's (other apps, library screens), oldest first. */
    public final List<Intent> outside = new ArrayList<>();
    private boolean print;

    /**
     * Starts a freshly seeded local backend, points the host setting at it, forgets the last
     * test's app and gives the media device its sounds.
     */
    public static LocalBackend prepare() {
        if (backend != null) backend.stop();
        try {
            backend = LocalBackend.start(0);
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        System.setProperty("logistics.host.produce", backend.getUrl());
        System.setProperty("logistics.host.develop", backend.getUrl());
        reset(SharedPreferencesUtils.class, "instance");
        reset(AppDatabase.class, "instance");
        reset(QDUpgradeManager.class, "instance");
        reset(AMapNavi.class, "instance");
        reset(LocationTracker.class, "instance");
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3_600_000, 0));
        RxJavaPlugins.setScheduleHandler(task -> () -> {
            BUSY.incrementAndGet();
            try {
                task.run();
            } finally {
                BUSY.decrementAndGet();
            }
        });
        return backend;
    }

    private static void reset(Class<?> type, String field) {
        try {
            Field f = type.getDeclaredField(field);
            f.setAccessible(true);
            f.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Grants every permission the manifest asks for, as a user would. */
    public static void grant() {
        try {
            PackageInfo info = app().getPackageManager()
                    .getPackageInfo(app().getPackageName(), PackageManager.GET_PERMISSIONS);
            shadowOf(app()).grantPermissions(info.requestedPermissions);
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The location device reports a GPS fix. */
    public static void fix(double lat, double lon) {
        fix(lat, lon, 0);
    }

    /** The location device reports a GPS fix of a car moving at speed metres a second. */
    public static void fix(double lat, double lon, float speed) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lon);
        location.setSpeed(speed);
        location.setAccuracy(5);
        location.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app().getSystemService(android.content.Context.LOCATION_SERVICE))
                .simulateLocation(location);
    }

    /** Logs in by SMS code through the prepared backend and saves what LoginActivity saves. */
    public static void login(String phone) {
        try {
            OkHttpClient client = new OkHttpClient();
            String api = backend.getUrl() + "/vps_capacity_center/app/";
            client.newCall(new Request.Builder().url(api + "send-code?phone=" + phone).build()).execute().close();
            String body = "{\"phone\":\"" + phone + "\",\"code\":\"" + backend.getSentCode(phone) + "\"}";
            Response response = client.newCall(new Request.Builder().url(api + "login")
                    .post(RequestBody.create(MediaType.get("application/json"), body)).build()).execute();
            JsonObject tokens = new JsonParser().parse(response.body().string()).getAsJsonObject();
            SharedPreferencesUtils settings = SharedPreferencesUtils.getInstance();
            settings.saveToken(tokens.get("token").getAsString());
            settings.saveAccessToken(tokens.get("accessToken").getAsString());
            settings.saveTokenType(tokens.get("tokenType").getAsString());
            settings.saveRefreshToken(tokens.get("refreshToken").getAsString());
            settings.savePhone(phone);
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public Host printing() {
        print = true;
        return this;
    }

    /** Starts the launcher activity from the manifest's MAIN/LAUNCHER intent. */
    public Activity launch() {
        return start(app().getPackageManager().getLaunchIntentForPackage(app().getPackageName()));
    }

    /**
     * From the profile, opens the order list on this tab and taps the button in the order's row, as
     * a driver does; answers the list.
     */
    public Activity tapInOrderList(int tab, String order, String button) {
        start(new Intent(app(), PersonActivity.class));
        OrderListActivity.start(top(), tab);
        run(2000);
        Activity orders = top();
        find(row(orders.getWindow().getDecorView(), order), button).performClick();
        return orders;
    }

    public Activity start(Intent intent) {
        handle(intent, -1);
        return top();
    }

    public Activity top() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
    }

    /** Runs the main looper for about ms of its clock, doing the host's part after each step. */
    public void run(long ms) {
        until(() -> false, ms);
    }

    /** Runs until the condition holds or ms of the looper's clock pass; answers the condition. */
    public boolean until(BooleanSupplier condition, long ms) {
        for (long t = 0; t <= ms; t += 20) {
            if (condition.getAsBoolean()) return true;
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            step();
            // the looper's clock waits for requests and other background work in flight
            long deadline = System.currentTimeMillis() + 15000;
            do {
                try {
                    Thread.sleep(print ? 20 : 2);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
            } while (BUSY.get() > 0 && System.currentTimeMillis() < deadline);
        }
        return condition.getAsBoolean();
    }

    /** Runs until the top activity is of the given class. */
    @SuppressWarnings("unchecked")
    public <T extends Activity> T until(Class<T> type, long ms) {
        until(() -> type.isInstance(top()), ms);
        return type.isInstance(top()) ? (T) top() : null;
    }

    private void step() {
        Intent intent;
        while ((intent = shadowOf(app()).getNextStartedActivity()) != null) {
            int requestCode = -1;
            Activity caller = top();
            if (caller != null) {
                ShadowActivity.IntentForResult forResult = shadowOf(caller).getNextStartedActivityForResult();
                if (forResult != null) requestCode = forResult.requestCode;
            }
            handle(intent, requestCode);
        }
        while ((intent = shadowOf(app()).getNextStartedService()) != null) {
            startService(intent);
        }
        for (int i = stack.size() - 1; i >= 0; i--) {
            Activity activity = stack.get(i).get();
            if (activity.isFinishing()) finish(i);
        }
    }

    private void handle(Intent intent, int requestCode) {
        ComponentName component = intent.getComponent();
        ActivityInfo info = null;
        if (component == null) {
            android.content.pm.ResolveInfo resolved = app().getPackageManager().resolveActivity(intent, 0);
            if (resolved != null) info = resolved.activityInfo;
        } else {
            try {
                info = app().getPackageManager().getActivityInfo(component, 0);
            } catch (PackageManager.NameNotFoundException ignored) {
                // not an activity of this app
            }
        }
        if (info == null || !app().getPackageName().equals(info.packageName)) {
            if (print) System.out.println("[host] not an activity of this app: " + intent);
            outside.add(intent);
            return;
        }
        Class<? extends Activity> type;
        try {
            type = Class.forName(info.name).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
        boolean clearTop = (intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0
                || info.launchMode == ActivityInfo.LAUNCH_SINGLE_TASK;
        for (int i = stack.size() - 1; clearTop && i >= 0; i--) {
            if (type.isInstance(stack.get(i).get())) {
                while (stack.size() > i + 1) finish(stack.size() - 1);
                ActivityController<? extends Activity> controller = stack.get(i);
                controller.pause().newIntent(intent).resume();
                screen();
                return;
            }
        }
        if (!stack.isEmpty()) stack.get(stack.size() - 1).pause().stop();
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent);
        stack.add(controller);
        requestCodes.add(requestCode);
        controller.setup();
        if (!controller.get().isFinishing()) screen();
    }

    private void finish(int index) {
        ActivityController<? extends Activity> controller = stack.remove(index);
        int requestCode = requestCodes.remove(index);
        Activity activity = controller.get();
        boolean wasTop = index == stack.size();
        if (!activity.isDestroyed()) controller.pause().stop().destroy();
        if (wasTop && !stack.isEmpty()) {
            Activity previous = top();
            if (requestCode >= 0) {
                shadowOf(previous).callOnActivityResult(requestCode,
                        shadowOf(activity).getResultCode(), shadowOf(activity).getResultIntent());
            }
            stack.get(stack.size() - 1).start().resume();
            screen();
        }
    }

    /**
     * The user takes or picks one new photo in PictureSelector's screen on top (the camera and the
     * gallery are the host's part): the screen closes with it in the picker's own result format,
     * after its crop (and, when asked, compression) step. The gallery hands back the selection it was
     * given with it, the camera only the new shot.
     */
    public void handBackPhoto() {
        handBackPhoto(photo());
    }

    /** As handBackPhoto(), with this photo file. */
    public void handBackPhoto(File file) {
        Activity picker = top();
        PictureSelectionConfig config = PictureSelectionConfig.getInstance();
        List<LocalMedia> result = new ArrayList<>();
        if (!config.camera && config.selectionMedias != null) result.addAll(config.selectionMedias);
        LocalMedia media = new LocalMedia();
        media.setPath(file.getPath());
        media.setRealPath(file.getPath());
        media.setFileName(file.getName());
        media.setMimeType("image/jpeg");
        media.setWidth(900);
        media.setHeight(400);
        media.setSize(file.length());
        media.setCut(config.enableCrop);
        media.setCutPath(config.enableCrop ? file.getPath() : null);
        media.setCompressed(config.isCompress);
        media.setCompressPath(config.isCompress ? file.getPath() : null);
        result.add(media);
        picker.setResult(Activity.RESULT_OK, PictureSelector.putIntentResult(result));
        picker.finish();
        until(() -> top() != picker, 2000);
    }

    /** A new photo (JPEG, 900x400, one colour each) in the app's pictures folder, as the camera saves it. */
    public static File photo() {
        File file = new File(app().getExternalFilesDir(Environment.DIRECTORY_PICTURES), "IMG_" + System.nanoTime() + ".jpeg");
        Bitmap bitmap = Bitmap.createBitmap(900, 400, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.HSVToColor(new float[]{(file.hashCode() & 0xffff) % 360, 0.6f, 0.8f}));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return file;
    }

    private void startService(Intent intent) {
        try {
            if (bound(intent.getComponent())) return;
            Class<? extends Service> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Service.class);
            for (Service running : services) {
                if (type.isInstance(running)) {
                    running.onStartCommand(intent, 0, services.size());
                    return;
                }
            }
            services.add(Robolectric.buildService(type, intent).create().startCommand(0, 1).get());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Whether a service is bound (robolectric.bindRealServices runs one instance of it): Robolectric
     * lists each bindService among the started services too, and Android would make no second one.
     */
    private static boolean bound(ComponentName component) {
        Object instrumentation = Shadow.extract(ShadowInstrumentation.getInstrumentation());
        Map<?, ?> records = ReflectionHelpers.getField(ReflectionHelpers.getField(instrumentation, "realBoundServices"), "records");
        return records.containsKey(component);
    }

    /**
     * A user adds a photo to the photo grid (R.id.recyclerView of the screen): taps the camera tile
     * at its end, then "相机" or "相册" in the dialog, and takes or picks the photo.
     */
    public void addPhoto(String source) {
        addPhoto(source, photo());
    }

    /** As addPhoto(source), with this photo file. */
    public void addPhoto(String source, File photo) {
        // A user's taps are seconds apart: the picker's guard against a double tap (800 ms of the
        // real clock) never drops them.
        ReflectionHelpers.setStaticField(DoubleUtils.class, "lastClickTime", 0L);
        Activity form = top();
        RecyclerView grid = form.findViewById(R.id.recyclerView);
        grid.findViewHolderForAdapterPosition(grid.getAdapter().getItemCount() - 1).itemView.performClick();
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), source).performClick();
        until(() -> top() != form, 2000);
        handBackPhoto(photo);
        run(300);
    }

    /** The innermost row of a list under root (an item of a RecyclerView) that shows this text, or null. */
    public static View row(View root, String text) {
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View row = row(((ViewGroup) root).getChildAt(i), text);
            if (row != null) return row;
        }
        return root.getParent() instanceof RecyclerView && texts(root).contains(text) ? root : null;
    }

    /**
     * Sends a request to the backend with the saved login's token headers, as the app does, for a
     * test's own setup; answers the body.
     */
    public static String send(String path, RequestBody body) {
        SharedPreferencesUtils settings = SharedPreferencesUtils.getInstance();
        Request.Builder request = new Request.Builder().url(backend.getUrl() + path).header("token", settings.getToken())
                .header("Authorization", settings.getTokentype() + " " + settings.getAccesstoken());
        if (body != null) request.post(body);
        try (Response response = new OkHttpClient().newCall(request.build()).execute()) {
            return response.body().string();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Prints the top screen with its visible texts. */
    private void screen() {
        if (!print || top() == null) return;
        StringBuilder texts = new StringBuilder();
        texts(top().getWindow().getDecorView(), texts);
        System.out.println("[screen] " + top().getClass().getSimpleName() + ": " + texts);
    }

    public static String texts(View view) {
        StringBuilder texts = new StringBuilder();
        texts(view, texts);
        return texts.toString();
    }

    /** The first visible TextView at or under view that shows text, or null: the view a user taps by its label. */
    public static TextView find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) return null;
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return (TextView) view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TextView found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    private static void texts(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.length() > 0) out.append('[').append(text).append("] ");
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) texts(group.getChildAt(i), out);
        }
    }
}

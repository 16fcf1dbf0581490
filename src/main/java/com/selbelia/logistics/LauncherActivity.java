/*
 * Runs the start screen. onResume starts one chain: an upgrade check over the network, an optional
 * update dialog, a request for storage and location permissions, and then a location fix through
 * sanyMapLocation, which reports back to onLocationChanged. The first result, good or bad, stops
 * location and starts a countdown on the main-thread handler. When the countdown ends or the user
 * taps the counter, skip saves the address and opens NavigationActivity if the user is logged in,
 * or LoginActivity if not. An intent carrying FLAG_ACTIVITY_CLEAR_TOP instead makes the activity
 * finish at once.
 */
package com.selbelia.logistics;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;

import com.amap.api.location.AMapLocation;
import com.qmuiteam.qmui.util.QMUIPackageHelper;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.selbelia.logistics.modules.activity.navigation.NavigationActivity;
import com.selbelia.logistics.modules.fragment.login.LoginActivity;
import com.selbelia.logistics.network.RetrofitManager;
import com.selbelia.logistics.network.api.ApiService;
import com.selbelia.logistics.utils.DialogUtil;
import com.selbelia.logistics.utils.LogUtils;
import com.selbelia.logistics.utils.SharedPreferencesUtils;
import com.selbelia.logistics.utils.location.SANYMapLocation;
import com.selbelia.logistics.utils.location.listener.SANYMapLocationListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import io.reactivex.disposables.Disposable;

public class LauncherActivity extends AppCompatActivity implements SANYMapLocationListener {
    private static final String TAG = LauncherActivity.class.getSimpleName();

    private SANYMapLocation sanyMapLocation;
    private final List<String> permissions = new ArrayList<>();
    private TextView tvDuration;
    /**
     * Seconds left on the counter. Starting at 3, TIMER shows 3, 2 and 1 one second apart, and the
     * tick that finds 0 sends SKIP, about three seconds after the first TIMER.
     */
    private int duration = 3;
    private static final int TIMER = 0;
    private static final int SKIP = 1;
    /**
     * Filled only on a successful fix; otherwise skip saves this initial value.
     */
    private String address = "";
    /** Whether onResume has started the upgrade check, permission and location chain. */
    private boolean started;
    /**
     * Kept so that onDestroy can dispose it, which stops the upgrade callbacks once the activity
     * is gone.
     */
    private Disposable upgradeCheck;

    /**
     * Registered in a field initializer so that it exists before the activity starts, as
     * registerForActivityResult requires.
     */
    private ActivityResultLauncher<String []> activityResultLauncher = registerForActivityResult(
            new ActivityResultContracts.RequestMultiplePermissions(),
            new ActivityResultCallback<Map<String, Boolean>>() {
                @Override
                public void onActivityResult(Map<String, Boolean> result) {
                    // Starts false, so an empty result also counts as denied. Only the location
                    // permissions decide (storage may be denied, or not grantable on newer
                    // Android): the loop stops at the first denied one, and its denial shows a
                    // toast and closes the screen.
                    boolean granted = false;
                    for (Map.Entry<String, Boolean> entry : result.entrySet()) {
                        LogUtils.getInstance().i(TAG,entry.getKey() + "------" + entry.getValue());
                        if (entry.getKey().endsWith("_EXTERNAL_STORAGE")) continue;
                        granted = entry.getValue();
                        if(!granted) break;
                    }
                    // This activity was passed to sanyMapLocation as its listener in onCreate, so
                    // the result arrives in onLocationChanged.
                    if(granted) sanyMapLocation.onStatLocation();
                    else {
                        Toast.makeText(LauncherActivity.this,"没有定位权限",Toast.LENGTH_SHORT).show();
                        finish();
                    }
                }
            }
    );

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        QMUIStatusBarHelper.setStatusBarDarkMode(this);
        // Must come before setContentView, because window features cannot be requested once
        // content is set.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        QMUIStatusBarHelper.translucent(this);

        // A CLEAR_TOP launch, such as the one AppSingleton.exitApp sends, ends the screen before
        // its views or sanyMapLocation exist. onResume then does not run, and the null check in
        // onDestroy covers sanyMapLocation.
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0) {
            finish();
            return;
        }

        setContentView(R.layout.activty_launcher);

        tvDuration = findViewById(R.id.tv_duration);


        sanyMapLocation = new SANYMapLocation(this,this);
        sanyMapLocation.setDuration(500);

    }


    @Override
    protected void onResume() {
        super.onResume();

        // onResume runs again after the permission dialog closes or another screen returns; the
        // chain runs once, so a second fix starts no second countdown.
        if (started) return;
        started = true;
        permissions.clear();
        permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        permissions.add(Manifest.permission.ACCESS_FINE_LOCATION);
        permissions.add(Manifest.permission.ACCESS_COARSE_LOCATION);
        permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);

        // The permission launcher takes a String array, so the list is copied into one.
        String [] array = new String[permissions.size()];
        for (int i = 0; i < permissions.size(); i++) {
            array[i] = permissions.get(i);
        }

        upgradeCheck = RetrofitManager.getInstance().create(ApiService.class)
                .checkUpgrade(1)
                .subscribe(
                        responseBody ->{
                            if(QMUIPackageHelper.hasNewVersion(this,responseBody)){
                                // Choice 1 opens the download page and does not request
                                // permissions, so the screen stays waiting. Any other choice, or
                                // the dialog's second callback, goes on to the permission request.
                                DialogUtil.showUpdateDialog(this,"更新提示", "检测到新版本",type ->{
                                    if(type == 1){
                                        Intent intent = new Intent(Intent.ACTION_VIEW);
                                        intent.setData(Uri.parse("https://appstore.example/dist/#/download?app_id=YOUR_APP_ID"));
                                        startActivity(intent);
                                    }else{
                                        launch(array);
                                    }
                                },(view) -> launch(array));
                            }else {
                                launch(array);
                            }
                        },
                        throwable -> {
                            // A failed check still goes on to the permission request, so a network
                            // error does not block start-up.
                            throwable.printStackTrace();
                            launch(array);
                        }
                );
    }

    private void launch(String [] array){
        if(activityResultLauncher != null){
            activityResultLauncher.launch(array);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Stores the new intent so that getIntent below reads its flags rather than the ones from
        // onCreate.
        setIntent(intent);

        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops location, cancels the upgrade subscription and drops any queued TIMER and SKIP
        // messages, so nothing touches the views after destruction.
        if (sanyMapLocation != null) sanyMapLocation.onDestroy();
        if (upgradeCheck != null) upgradeCheck.dispose();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void finish() {
        super.finish();
        // With zero animations, the screen closes with no exit transition.
        overridePendingTransition(0, 0);
    }

    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        // A null result is ignored, so no countdown starts.
        if (amapLocation != null) {
            int errorCode = amapLocation.getErrorCode();
            if (errorCode == 0) {
                address = amapLocation.getAddress();
                // Location is stopped after the first result, whether it succeeded or failed. Both
                // start the countdown and enable tap-to-skip.
                sanyMapLocation.onStopLocation();
                // Starts the countdown; the click listener below lets a tap send SKIP before it
                // ends.
                handler.sendEmptyMessage(TIMER);
                tvDuration.setOnClickListener(view -> {
                    handler.sendEmptyMessage(SKIP);
                });
            } else {
                sanyMapLocation.onStopLocation();

                String errInfo = amapLocation.getErrorInfo();
                // Only error code 4 shows a toast. Every error is logged and still starts the
                // countdown, so the app moves on without an address.
                if (errorCode == 4) {
                    Toast.makeText(this, "定位失败，请设置网络或者检查定位权限", Toast.LENGTH_SHORT).show();
                }
                LogUtils.getInstance().d(TAG, "AmapError:errorCode=" + errorCode + "errInfo:" + errInfo);
                handler.sendEmptyMessage(TIMER);
                tvDuration.setOnClickListener(view -> handler.sendEmptyMessage(SKIP));
            }
        }
    }

    /**
     * Bound to the main looper, so handleMessage runs on the UI thread and may update tvDuration.
     */
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case TIMER:
                    if(duration > 0){
                        tvDuration.setVisibility(View.VISIBLE);
                        tvDuration.setText(String.format("%d秒跳过",duration));
                        duration--;
                        handler.sendEmptyMessageDelayed(TIMER, 1000);
                    }else {
                        // Reached once duration has counted down to 0.
                        handler.sendEmptyMessage(SKIP);
                    }
                    break;
                case SKIP:
                    skip();
                    break;
            }
        }
    };

    private void skip(){
        // Clears the pending TIMER first, so a tap during the countdown is not followed by a
        // second skip when the counter runs out.
        handler.removeCallbacksAndMessages(null);
        SharedPreferencesUtils.getInstance().saveAddress(address);
        if(SharedPreferencesUtils.getInstance().isLogin()){
            NavigationActivity.start(this,null);
        }else {
            Intent intent = new Intent(this, LoginActivity.class);
            startActivity(intent);
        }
    }
}

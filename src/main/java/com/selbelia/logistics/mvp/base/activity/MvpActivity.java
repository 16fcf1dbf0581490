/*
 * Base activity for the MVP screens. It creates its presenter lazily, attaches itself in onCreate,
 * forwards each lifecycle callback to it and detaches it in onDestroy. It backs the view's dialog
 * contract with three QMUI tip dialogs that close one another when shown. Launchers registered as
 * fields turn permission, photo capture and QR-scan results into empty hooks that subclasses
 * override. It also caches views by id, reads intent extras with defaults, and pins the font scale
 * to 1.0.
 */
package com.selbelia.logistics.mvp.base.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.SparseArray;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.qmuiteam.qmui.arch.QMUIActivity;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.selbelia.logistics.R;
import com.selbelia.logistics.modules.activity.qrcode.ScanQrCodeActivity;
import com.selbelia.logistics.mvp.base.MvpView;
import com.selbelia.logistics.mvp.base.Presenter;
import com.selbelia.logistics.utils.DialogType;
import com.selbelia.logistics.utils.PhotoUtils;
import com.selbelia.logistics.utils.SharedPreferencesUtils;
import com.selbelia.logistics.utils.ToastUtils;
import com.selbelia.logistics.utils.Watermark;
import com.selbelia.logistics.widget.toolbar.CustomToolBar;

import java.util.Collections;
import java.util.List;

/**
 * @description：MVP Activity
 */
@SuppressWarnings({"unused", "RedundantCast"})
public abstract class MvpActivity<V extends MvpView<P>, P extends Presenter<V>> extends QMUIActivity implements MvpView<P> {
    // Each dialog field holds the instance last shown; onStop dismisses and clears all three, so
    // the next show call builds a fresh one.
    private QMUITipDialog loadingDialog;//Loading异常框
    private QMUITipDialog successfulDialog;//成功异常框
    private QMUITipDialog errorDialog;//失败异常框
    // View cache for getView, keyed by resource id; a null lookup is stored as null, so that id is
    // looked up again on the next call.
    private final SparseArray<View> maps = new SparseArray<>();
    // Main-looper handler for the delayed dialog dismissals; created in onCreate and emptied in
    // onDestroy.
    private Handler handler;//避免内存泄漏
    // Created on first getPresenter call, or replaced through setPresenter.
    private P presenter;
    //需要注册，不然别想回调了
    protected ActivityResultLauncher<String> cameraLauncher = registerForActivityResult(new ActivityResultContracts.RequestPermission(), isGranted -> {
        // Launchers are registered as fields, before the activity starts, as the result API
        // requires; a refused permission ends the flow with no callback.
        if (isGranted) {
            openCamera();
        }
    });
    //拍照回调
    ActivityResultLauncher<Intent> certificateLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
        // Only RESULT_OK is handled; each picked item reaches setCertificateImage in order, one
        // call per item.
        if (result.getResultCode() == RESULT_OK) {
            List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(result.getData());
            for (LocalMedia localMedia : selectList) {
                setCertificateImage(localMedia);
            }
        }
    });

    // Empty hook; a subclass overrides it to use the captured certificate images.
    public void setCertificateImage(LocalMedia localMedia) {

    }

    //授权后才能进行拍照
    ActivityResultLauncher<String> certificateCameraLauncher = registerForActivityResult(new ActivityResultContracts.RequestPermission(), isGranted -> {
        // Reached through takeCertificate; capture starts only once the camera permission is
        // granted.
        if (isGranted) {
            // The capture result arrives in certificateLauncher.
            PhotoUtils.takeCamera(this, false, false, Collections.emptyList(), 1, certificateLauncher);
        }
    });
    // A granted storage-read permission leads to the openGallery hook.
    protected ActivityResultLauncher<String> photoLauncher = registerForActivityResult(new ActivityResultContracts.RequestPermission(), isGranted -> {
        if (isGranted) {
            openGallery();
        }
    });
    // Backs requestPermission(String); every granted permission ends in the same grantPermission
    // hook, so the hook is not told which one was granted.
    protected ActivityResultLauncher<String> requestPermission = registerForActivityResult(new ActivityResultContracts.RequestPermission(), isGranted -> {
        if (isGranted) {
            grantPermission();
        }
    });
    protected ActivityResultLauncher<Intent> startCamera = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
        // The scan screen signals success with its own RESULT_CODE; any other result code is
        // ignored.
        if (result.getResultCode() == ScanQrCodeActivity.RESULT_CODE) {
            //处理扫描结果
            Intent intent = result.getData();
            Bundle bundle = intent.getExtras();
            // A missing or null PRODUCT_TRACEID gives "", which the next check filters out, so
            // handScanResult only sees non-empty text.
            String scanResult = bundle.getString("PRODUCT_TRACEID", "");
            if (!TextUtils.isEmpty(scanResult)) {
                handScanResult(scanResult);
            }
        }
    });


    // Empty hooks ending the launcher flows above; subclasses override the ones they use.
    public void grantPermission() {

    }

    public void handScanResult(String scanResult) {

    }

    public void openCamera() {

    }

    public void openGallery() {

    }

    // The scan result comes back through startCamera and, if non-empty, reaches handScanResult.
    public final void startScanQR() {
        startCamera.launch(ScanQrCodeActivity.newIntent(this));
    }

    // The result goes to cameraLauncher, which calls openCamera if granted.
    public void requestCameraPermission() {
        cameraLauncher.launch(Manifest.permission.CAMERA);
    }

    // The result goes to photoLauncher, which calls openGallery if granted.
    public void requestGalleryPermission() {
        photoLauncher.launch(Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    // The result goes to the shared requestPermission launcher and its grantPermission hook.
    public void requestPermission(String permission) {
        requestPermission.launch(permission);
    }

    /**
     * 返回P层实例
     */
    public abstract P createPresenter();

    /**
     * 返回P层实例
     */
    @SuppressWarnings({"JavadocReference", "unchecked"})
    @Override
    public P getPresenter() {
        // Lazy creation lets lifecycle methods and subclasses call getPresenter in any order and
        // share one instance.
        if (presenter == null)
            presenter = createPresenter();
        return presenter;
    }

    @Override
    public void setPresenter(P p) {
        // Presenter.attachView calls this with itself, so after onCreate the field holds the
        // attached presenter.
        this.presenter = p;
    }

    /**
     * 生命周期
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The view is attached before the presenter's onCreate, so getView already returns the
        // proxy there.
        super.onCreate(savedInstanceState);
        getPresenter().attachView(((V) this));
        getPresenter().onCreate();
        // The dialog methods post delayed dismissals on this handler, so they need onCreate to
        // have run.
        handler = new Handler(Looper.getMainLooper());
        initFontScale();//改变app字体大小不随系统字体大小改变而改变
    }

    @Override
    protected void onStart() {
        super.onStart();
        // 水印文字：有手机号时显示手机号，否则显示默认文字
        String phone = SharedPreferencesUtils.getInstance().getPhone();
        if (!TextUtils.isEmpty(phone)) {
            Watermark.getInstance().setTextColor(Color.parseColor("#0DF6F7F7")).show(this, phone);
        } else {
            Watermark.getInstance().setTextColor(Color.parseColor("#0DF6F7F7")).show(this, "示例水印");
        }
        // The presenter's onStart runs after the watermark is in place.
        getPresenter().onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The base Presenter's onResume runs the upgrade-tip check each time the screen resumes.
        getPresenter().onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        getPresenter().onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Dialogs are closed and dropped on stop so none stays tied to a window that is no longer
        // shown.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
        if (successfulDialog != null) {
            successfulDialog.dismiss();
            successfulDialog = null;
        }
        if (errorDialog != null) {
            errorDialog.dismiss();
            errorDialog = null;
        }
        getPresenter().onStop();
    }

    @Override
    protected void onDestroy() {
        // The presenter gets onDestroy while still attached, then is detached, then pending
        // callbacks are removed before super.onDestroy.
        getPresenter().onDestroy();
        getPresenter().detachView();
        // A null token removes every pending runnable, including the 3-second dialog dismissals.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * 通用异常框
     */
    @Override
    public void showShortMessage(String message) {
        ToastUtils.showToastShortMessage(getContext(), message);
    }

    @Override
    public void showSuccessfulDialog(String message) {
        // Hides the soft keyboard before any dialog appears; the loading and error paths do the
        // same.
        hideKeyBord();
        // The other two dialogs are only dismissed and keep their fields; the success dialog is
        // dropped and rebuilt so it shows the new message.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        if (errorDialog != null) {
            errorDialog.dismiss();
        }
        if (successfulDialog != null) {
            successfulDialog.dismiss();
            successfulDialog = null;
        }
        // Example: success at 0 s, another at 1 s; the first timer fires at 3 s on the already
        // closed first dialog, and the second dialog closes at 4 s.
        successfulDialog = DialogType.createSuccess(this, message);
        successfulDialog.show();
        // The method reference binds this dialog instance, so the timer closes no dialog opened
        // after it.
        handler.postDelayed(successfulDialog::dismiss, 3000);
    }

    @Override
    public void dimisssSuccessdialog() {
        // Closes all three dialogs but keeps every reference.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        if (errorDialog != null) {
            errorDialog.dismiss();
        }
        if (successfulDialog != null) {
            successfulDialog.dismiss();
        }
    }

    @Override
    public void showLoadingDialog(String message) {
        hideKeyBord();
        // An older loading dialog is dismissed and dropped first, so only the newest one can stay
        // open.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
        if (successfulDialog != null) {
            successfulDialog.dismiss();
        }
        if (errorDialog != null) {
            errorDialog.dismiss();
        }
        // If the window is not active, no dialog is made and loadingDialog stays null after the
        // reset above.
        if (getWindow().isActive()) {
            loadingDialog = DialogType.createLoading(this, message);
            loadingDialog.show();
        }
    }

    @Override
    public void dimissLoadingDialog() {
        // Does nothing when no loading dialog was created.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void showErrorDialog(String message) {
        hideKeyBord();
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        if (successfulDialog != null) {
            successfulDialog.dismiss();
        }
        if (errorDialog != null) {
            errorDialog.dismiss();
            errorDialog = null;
        }
        // A null or empty message falls back to the default network-error text.
        errorDialog = DialogType.createFail(this, TextUtils.isEmpty(message) ? "网络异常" : message);
        errorDialog.show();
        // Same 3-second auto-close as the success dialog, bound to this instance.
        handler.postDelayed(errorDialog::dismiss, 3000);
    }

    @Override
    public void dimissEErrorDialog() {
        // Only the error dialog field is cleared; the other two are just dismissed.
        if (errorDialog != null) {
            errorDialog.dismiss();
            errorDialog = null;
        }
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        if (successfulDialog != null) {
            successfulDialog.dismiss();
        }
    }

    /**
     * 设置ToolBar
     */
    protected CustomToolBar setToolBar() {
        // Needs a CustomToolBar with id toolBar in the current layout; its back action finishes
        // the activity.
        CustomToolBar customToolBar = findViewById(R.id.toolBar);
        customToolBar.setBackListener(this::finish);
        return customToolBar;
    }

    /**
     * finViewById
     */
    public <T extends View> T getView(int id) {
        // Example: the first getView(R.id.title) runs findViewById and stores the result; later
        // calls return the cached view without searching the tree.
        View view = maps.get(id);
        if (view == null) {
            view = findViewById(id);
            maps.put(id, view);
        }
        // Unchecked cast: the caller's target type decides the view type, and a mismatch throws
        // ClassCastException at the caller.
        return (T) view;
    }

    /**
     * Read Intent Data
     */
    public Boolean getBoolean(String key, boolean defaultValue) {
        // An intent with no extras gives the default, here and in every getter below.
        return getIntent().getBooleanExtra(key, defaultValue);
    }

    public Boolean getBoolean(String key) {
        // A missing key gives false.
        return getBoolean(key, false);
    }

    public Long getLong(String key, Long defaultValue) {
        return getIntent().getLongExtra(key, defaultValue);
    }

    public Long getLong(String key) {
        // A missing key gives 0.
        return getLong(key, 0L);
    }

    public Double getDouble(String key) {
        // A missing key gives 0.0.
        return getIntent().getDoubleExtra(key, 0);
    }

    public Integer getInteger(String key, Integer defaultValue) {
        return getIntent().getIntExtra(key, defaultValue);
    }

    public Integer getInteger(String key) {
        // A missing key gives -1.
        return getInteger(key, -1);
    }

    public String getString(String key, String defaultValue) {
        // Only a missing or null extra takes the default; an empty string is returned as is.
        String value = getIntent().getStringExtra(key);
        return value == null ? defaultValue : value;
    }

    public String getString(String key) {
        // A missing key gives null.
        return getString(key, null);
    }

    /**
     * set Text
     */
    public TextView setText(Spanned spanned, int viewId) {
        TextView viewById = getView(viewId);
        viewById.setText(spanned);
        return viewById;
    }

    public TextView setText(String text, int id) {
        TextView viewById = getView(id);
        viewById.setText(text);
        // Empty or null text hides the view as INVISIBLE, which keeps its space in the layout.
        if (TextUtils.isEmpty(text)) {
            viewById.setVisibility(View.INVISIBLE);
        } else {
            viewById.setVisibility(View.VISIBLE);
        }
        return viewById;
    }

    public TextView setTextHint(String text, int id) {
        TextView viewById = getView(id);
        viewById.setHint(text);
        // Same rule as setText, applied to the hint.
        if (TextUtils.isEmpty(text)) {
            viewById.setVisibility(View.INVISIBLE);
        } else {
            viewById.setVisibility(View.VISIBLE);
        }
        return viewById;
    }

    // T lets the caller get back the concrete TextView subclass.
    public <T extends TextView> T setColor(int color, int id) {
        T viewById = getView(id);
        viewById.setTextColor(color);
        return viewById;
    }


    public void setClickable(boolean clickable, int... ids) {
        for (int id : ids) {
            // Each id goes through the getView cache; the same holds for the loops below.
            getView(id).setClickable(clickable);
        }
    }

    public void setEnabled(boolean enabled, int... ids) {
        for (int id : ids) {
            getView(id).setEnabled(enabled);
        }
    }

    public void setVisible(int visible, int... ids) {
        for (int id : ids) {
            View viewById = getView(id);
            // Only views whose visibility differs from the requested value are changed.
            if (viewById.getVisibility() != visible) {
                viewById.setVisibility(visible);
            }
        }
    }

    public void setOnClick(View.OnClickListener v, int... ids) {
        for (int id : ids) {
            View viewById = getView(id);
            viewById.setOnClickListener(v);
        }
    }

    public void setOnClick(Runnable r, int... ids) {
        for (int id : ids) {
            View viewById = getView(id);
            // The runnable is wrapped, so the clicked view is not passed on.
            viewById.setOnClickListener(v -> r.run());
        }
    }

    /**
     * read UI data
     */
    public <T extends TextView> String getTextString(int id) {
        T viewById = getView(id);
        // Returns the displayed text as a plain string, losing any spans.
        return viewById.getText().toString();
    }

    public <T extends TextView> String getTextHintString(int id) {
        T viewById = getView(id);
        return viewById.getHint().toString();
    }

    /**
     * 隐藏键盘
     */
    private void hideKeyBord() {
        // Uses the content root's window token; the isActive check skips the call when no input
        // method is active.
        InputMethodManager methodManager = (InputMethodManager) getSystemService(android.content.Context.INPUT_METHOD_SERVICE);
        if (methodManager.isActive()) {
            methodManager.hideSoftInputFromWindow(getView(android.R.id.content).getWindowToken(), 0);
        }
    }

    @Override
    public boolean useQMUISkinLayoutInflaterFactory() {
        // Turns off QMUI's skin layout inflater factory for these screens.
        return false;
    }

    @Override
    public Context getContext() {
        // The activity itself is the context given to toasts and used by the presenter.
        return this;
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Pins fontScale to 1.0 on the base context before the activity starts, so the system font
        // size setting does not scale text.
        Configuration configuration = newBase.getResources().getConfiguration();
        configuration.fontScale = 1.0f;
        Context mainContext = newBase.createConfigurationContext(configuration);
        super.attachBaseContext(mainContext);
    }

    //改变app字体大小不随系统字体大小改变而改变
    private void initFontScale() {
        // Runs again after onCreate against the live resources and display metrics.
        Configuration configuration = getResources().getConfiguration();
        configuration.fontScale = 1.0f;
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // scaledDensity = fontScale × density; with fontScale 1.0 and density 2.75 it becomes
        // 2.75, so sp and dp give the same pixel size.
        metrics.scaledDensity = configuration.fontScale * metrics.density;
        MvpActivity.this.getBaseContext().getResources().updateConfiguration(configuration, metrics);
    }

    @Override
    public Resources getResources() {
        // On every call the resources are reset to a default configuration, which keeps fontScale
        // at 1.0 whatever the system settings are.
        Resources res = super.getResources();
        Configuration newConfig = new Configuration();
        newConfig.setToDefaults();//设置默认，让显示不受配置改变的影响。
        res.updateConfiguration(newConfig, res.getDisplayMetrics());
        return res;
    }

    // Certificate capture chain: camera permission, then certificateCameraLauncher, then
    // PhotoUtils capture, then certificateLauncher, then setCertificateImage for each item.
    protected final void takeCertificate() {
        certificateCameraLauncher.launch(Manifest.permission.CAMERA);
    }

}

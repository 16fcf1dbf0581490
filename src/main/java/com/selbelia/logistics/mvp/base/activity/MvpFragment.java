/*
 * Base fragment that ties a presenter to the fragment lifecycle and supplies shared UI helpers.
 * The presenter is built lazily by createPresenter on the first getPresenter call, which happens
 * in onAttach. There the fragment also attaches itself as the view and registers two effect
 * handlers that turn effects into toasts. onCreate then creates the main-thread handler, and later
 * lifecycle callbacks are forwarded to the presenter. Permission, QR scan and dialog helpers route
 * their results into overridable hooks such as openCamera, handScanResult and grantPermission.
 */
package com.selbelia.logistics.mvp.base.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;

import com.qmuiteam.qmui.arch.QMUIFragment;
import com.qmuiteam.qmui.arch.effect.MapEffect;
import com.qmuiteam.qmui.arch.effect.QMUIFragmentEffectHandler;
import com.qmuiteam.qmui.arch.effect.QMUIFragmentMapEffectHandler;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.util.QMUIViewHelper;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.selbelia.logistics.manager.QDDataManager;
import com.selbelia.logistics.model.CustomEffect;
import com.selbelia.logistics.modules.activity.qrcode.ScanQrCodeActivity;
import com.selbelia.logistics.mvp.base.MvpView;
import com.selbelia.logistics.mvp.base.Presenter;
import com.selbelia.logistics.utils.DialogType;
import com.selbelia.logistics.utils.ToastUtils;

import java.util.List;

public abstract class MvpFragment<V extends MvpView<P>, P extends Presenter<V>> extends QMUIFragment implements MvpView<P> {


    @Override
    protected boolean canDragBack() {
        return false;
    }

    @Override
    protected View onCreateView() {
        return null;
    }


    @Override
    public Object onLastFragmentFinish() {
        return null;
    }

    /**
     * Created on the first getPresenter call unless setPresenter supplied one earlier; code that
     * reads the field directly sees null until then.
     */
    protected P presenter;

    /**
     * Launchers are registered in field initializers, so registration happens during construction,
     * before the fragment is created, as registerForActivityResult requires; a denial does nothing
     * and only a grant reaches openCamera.
     */
    protected ActivityResultLauncher<String> cameraLauncher = registerForActivityResult(new ActivityResultContracts.RequestPermission(), isGranted -> {
        if (isGranted) {
            openCamera();
        }
    });

    /**
     * Same pattern for the storage read permission, where a grant leads to openGallery.
     */
    protected ActivityResultLauncher<String> photoLauncher = registerForActivityResult(new ActivityResultContracts.RequestPermission(), isGranted -> {
        if (isGranted) {
            openGallery();
        }
    });
    /**
     * Generic launcher behind requestPermission(String); a grant calls grantPermission, which is
     * not told which permission was granted.
     */
    protected ActivityResultLauncher<String> requestPermission = registerForActivityResult(new ActivityResultContracts.RequestPermission(), isGranted -> {
        if (isGranted) {
            grantPermission();
        }
    });

    /**
     * 打开扫描头
     */
    public final void startScanQR() {
        // The scanner screen is started through the startCamera launcher, whose callback delivers
        // the scanned text to handScanResult.
        Intent intent = ScanQrCodeActivity.newIntent(requireActivity());
        startCamera.launch(intent);
    }


    protected ActivityResultLauncher<Intent> startCamera = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
        // Only the scanner's own RESULT_CODE counts, and other result codes are ignored. The text
        // is read from the PRODUCT_TRACEID extra with an empty default, so a missing extra and an
        // empty one both end without calling handScanResult.
        if (result.getResultCode() == ScanQrCodeActivity.RESULT_CODE) {
            //处理扫描结果
            Bundle bundle = result.getData().getExtras();
            String scanResult = bundle.getString("PRODUCT_TRACEID", "");
            if (!TextUtils.isEmpty(scanResult)) {
                handScanResult(scanResult);
            }
        }
    });

    /**
     * Empty hooks for subclasses to override; the base class calls them only from the launcher
     * callbacks above.
     */
    public void handScanResult(String scan) {
    }

    public void openCamera() {
    }

    public void openGallery() {

    }

    public void grantPermission() {
    }

    public void requestCameraPermission() {
        cameraLauncher.launch(Manifest.permission.CAMERA);
    }

    public void requestGalleryPermission() {
        photoLauncher.launch(Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    public void requestPermission(String permission) {
        requestPermission.launch(permission);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onAttach runs before onCreate, so this returns the presenter already created there.
        getPresenter().onCreate();
        // Main-looper handler used for the delayed dialog dismissals; it must exist before any
        // show dialog call posts to it.
        handler = new Handler(Looper.getMainLooper());
    }

    @Override
    public void onStart() {
        super.onStart();
        getPresenter().onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        getPresenter().onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        getPresenter().onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
        getPresenter().onStop();
    }

    private Handler handler;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Map effects are handled only when they carry an interested_type_key entry; the toast
        // text comes from interested_value_key, and a value that is not a String shows nothing.
        registerEffect(this, new QMUIFragmentMapEffectHandler() {

            @Override
            public boolean shouldHandleEffect(@NonNull MapEffect effect) {
                return effect.getValue("interested_type_key") != null;
            }

            @Override
            public void handleEffect(@NonNull MapEffect effect) {
                Object value = effect.getValue("interested_value_key");
                if (value instanceof String) {
                    Toast.makeText(context, (String) value, Toast.LENGTH_SHORT).show();
                }
            }
        });
        // Every CustomEffect is accepted; when several arrive as a batch only the last one is
        // shown, so a burst yields one toast.
        registerEffect(this, new QMUIFragmentEffectHandler<CustomEffect>() {

            @Override
            public void handleEffect(@NonNull CustomEffect effect) {
                Toast.makeText(context, effect.getContent(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void handleEffect(@NonNull List<CustomEffect> effects) {
                handleEffect(effects.get(effects.size() - 1));
            }

            @Override
            public boolean shouldHandleEffect(@NonNull CustomEffect effect) {
                return true;
            }
        });

        // Unchecked cast, so the subclass must implement V. This is the first getPresenter call in
        // the lifecycle, so createPresenter runs here.
        getPresenter().attachView((V) this);
    }

    @Override
    public void onDestroy() {
        // Pending delayed dismissals are dropped first so they cannot run after this point; each
        // dialog field is then dismissed and cleared before the superclass call.
        handler.removeCallbacksAndMessages(null);
        getPresenter().onDestroy();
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
        super.onDestroy();

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The view is detached here in onDestroyView, while the presenter's onDestroy is sent
        // later from onDestroy.
        presenter.detachView();
    }

    @Override
    public P getPresenter() {
        // A presenter set through setPresenter before this call is kept, and createPresenter is
        // not called.
        if (this.presenter == null) {
            this.presenter = createPresenter();
        }
        return this.presenter;
    }

    @Override
    public void setPresenter(P presenter) {
        this.presenter = presenter;
    }

    public abstract P createPresenter();

    @Override
    protected int backViewInitOffset(Context context, int dragDirection, int moveEdge) {
        // top (4) and bottom (8) edges start without offset
        if (moveEdge == 4 || moveEdge == 8) {
            return 0;
        }
        // Other edges start 100 dp in, converted to pixels for the given context.
        return QMUIDisplayHelper.dp2px(context, 100);
    }

    protected void injectDocToTopBar(QMUITopBar topBar) {
        // The DOC button is added only when the data manager holds a description for this concrete
        // subclass.
        if (QDDataManager.getInstance().getDescription(this.getClass()) != null) {
            topBar.addRightTextButton("DOC", QMUIViewHelper.generateViewId()).setOnClickListener(view -> {
            });
        }
    }

    protected void injectDocToTopBar(QMUITopBarLayout topBar) {
        if (QDDataManager.getInstance().getDescription(this.getClass()) != null) {
            topBar.addRightTextButton("DOC", QMUIViewHelper.generateViewId()).setOnClickListener(view -> {
            });
        }
    }


    @Override
    public void showShortMessage(String message) {
        ToastUtils.showToastShortMessage(getContext(), message);
    }

    private QMUITipDialog successfulDialog;

    @Override
    public void showSuccessfulDialog(String message) {
        hideKeyBord();
        // An older success dialog is dismissed and dropped before the new one is shown, so this
        // field holds at most one.
        if (successfulDialog != null) {
            successfulDialog.dismiss();
            successfulDialog = null;
        }
        successfulDialog = DialogType.createSuccess(getContext(), message);
        successfulDialog.show();

        // The method reference binds this dialog instance now, so the dismissal 1500 ms later
        // targets this dialog even if a newer one has replaced the field.
        handler.postDelayed(successfulDialog::dismiss, 1500);
    }

    @Override
    public void dimisssSuccessdialog() {
        // Dismisses without clearing the field; the next show call or onDestroy clears it.
        if (successfulDialog != null) {
            successfulDialog.dismiss();
        }
    }

    private QMUITipDialog loadingDialog;


    @Override
    public void showLoadingDialog(String message) {
        hideKeyBord();
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
        // No timer here: the loading dialog stays until dimissLoadingDialog, showErrorDialog or
        // onDestroy closes it.
        loadingDialog = DialogType.createLoading(getContext(), message);
        loadingDialog.show();

    }

    @Override
    public void dimissLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }


    private QMUITipDialog errorDialog;

    @Override
    public void showErrorDialog(String message) {
        hideKeyBord();
        // An error replaces any loading dialog that is still showing.
        dimissLoadingDialog();
        if (errorDialog != null) {
            errorDialog.dismiss();
            errorDialog = null;
        }
        // A null or empty message is replaced by a fixed fallback text.
        if (TextUtils.isEmpty(message)) {
            message = "网络异常";
        }
        errorDialog = DialogType.createFail(getContext(), message);
        errorDialog.show();
        handler.postDelayed(errorDialog::dismiss, 1500);


    }

    @Override
    public void dimissEErrorDialog() {
        if (errorDialog != null) {
            errorDialog.dismiss();
        }
    }

    public Integer getInteger(String key, Integer value) {
        // getArguments must be non-null here; a missing key yields the supplied default.
        return getArguments().getInt(key, value);
    }

    public Integer getInteger(String key) {
        // A missing key yields -1.
        return getArguments().getInt(key, -1);
    }

    /**
     * 隐藏键盘
     */
    private void hideKeyBord() {
        InputMethodManager imm = (InputMethodManager) requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // The keyboard is hidden through the window token of the fragment's root view, so this
        // needs that view to exist.
        if (imm.isActive()) {
            imm.hideSoftInputFromWindow(getView().getWindowToken(), 0);
        }
    }

    @Override
    public Context getContext() {
        // Returns the host activity rather than the attached context; requireActivity throws
        // IllegalStateException when the fragment is not attached.
        return requireActivity();
    }

}

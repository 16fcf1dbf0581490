/*
 * Keeps the photos picked for an upload screen. It opens the camera or gallery picker through one
 * shared result launcher and turns the picks into file paths for the presenter. takePhoto shows a
 * dialog whose choice 0 or 1 leads to the camera or gallery permission request. openCamera and
 * openGallery set the camera flag before launching, and the result callback reads that flag to
 * decide whether to replace or extend the selection. After each accepted result, addImages
 * receives the whole selection, and getPaths later maps that same selection to one path per photo.
 */
package com.selbelia.logistics.modules.common.activity.imageselector;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.selbelia.logistics.modules.common.Image;
import com.selbelia.logistics.modules.common.PhotoImage;
import com.selbelia.logistics.mvp.base.activity.MvpActivity;
import com.selbelia.logistics.utils.DialogUtil;
import com.selbelia.logistics.utils.PhotoUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * @description: 图片上传界面
 */

public abstract class ImageSelectorActivity<M, V extends ImageSelectorContact.View<M, P>, P extends ImageSelectorPresenter<M, V>> extends MvpActivity<V, P> implements ImageSelectorContact.View<M, P> {

    private static final String TAG = "ImageSelectorActivity";

    public ImageSelectorActivity() {
    }


    /**
     * Current selection. A gallery result replaces it entirely, so it mirrors the picker's full
     * selection; a camera shot is added to it.
     */
    private List<Image> selection = new ArrayList<>();

    /**
     * Whether the picker was last opened as the camera, which hands back only the new shot.
     */
    private boolean camera;


    /**
     * The launcher is registered as a field initializer, during construction and before the
     * activity starts, as the Activity Result API requires. A cancelled or failed result leaves
     * the selection untouched.
     */
    ActivityResultLauncher<Intent> launcher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
        if (result.getResultCode() == RESULT_OK) {
            List<LocalMedia> obtainMultipleResult = PictureSelector.obtainMultipleResult(result.getData());

            // The gallery is given the current selection and returns the full new list, so clearing
            // first avoids duplicates; the camera's shot joins the selection unless one photo is
            // the most.
            if (!camera || getMaxNum() == 1) {
                // With getMaxNum 6 and two photos held, a camera shot makes three. With getMaxNum
                // 1, the shot replaces the old photo.
                selection.clear();
            }
            for (LocalMedia media : obtainMultipleResult) {
                Log.i(TAG, "是否压缩:" + media.isCompressed());
                Log.i(TAG, "压缩:" + media.getCompressPath());
                Log.i(TAG, "原图:" + media.getPath());
                Log.i(TAG, "绝对路径:" + media.getRealPath());
                Log.i(TAG, "是否裁剪:" + media.isCut());
                Log.i(TAG, "裁剪:" + media.getCutPath());
                Log.i(TAG, "是否开启原图:" + media.isOriginal());
                Log.i(TAG, "原图路径:" + media.getOriginalPath());
                Log.i(TAG, "Android Q 特有Path:" + media.getAndroidQToPath());
                Log.i(TAG, "宽高: " + media.getWidth() + "x" + media.getHeight());
                Log.i(TAG, "Size: " + media.getSize());

                // Each media is wrapped in its own PhotoImage in result order, and getPaths keeps
                // that order.
                selection.add(new PhotoImage(media));
            }

            // Passes the whole selection, not only the media just returned, so overrides can
            // rebuild their display from scratch.
            addImages(getSelect());

        }
    });

    @Override
    public void openCamera() {
        // The flag must be set before launching, because the launcher callback reads it when the
        // result comes back.
        camera = true;
        PhotoUtils.takeCamera(this, getSelect(), getMaxNum(), launcher);
    }

    @Override
    public void openGallery() {
        camera = false;
        PhotoUtils.takePhoto(this, getSelect(), getMaxNum(), launcher);
    }


    /**
     * Builds a new list on each call, so adding to or removing from it does not change selection.
     */
    private List<LocalMedia> getSelect() {
        List<LocalMedia> selects = new ArrayList<>();
        for (Image image : selection) {
            selects.add(image.getLocalMedia());
        }
        return selects;
    }


    public final void takePhoto() {
        DialogUtil.showPhotoDialog(this, this::choosePhoto);
    }

    /**
     * Values other than 0 and 1 do nothing. A null item would throw when the switch unboxes it.
     */
    private void choosePhoto(Integer item) {
        switch (item) {
            case 0:
                requestCameraPermission();
                break;
            case 1:
                requestGalleryPermission();
                break;
        }
    }

    /**
     * Empty hook, called after each accepted picker result with the full current selection.
     */
    public void addImages(List<LocalMedia> images) {

    }

    /**
     * The position indexes selection directly, so callers must use the same order. A position out
     * of range throws IndexOutOfBoundsException.
     */
    public void removeAt(int position) {
        selection.remove(position);
    }


    /**
     * Uses the crop path only when the image is cut and not compressed. Uses the original path
     * when it is neither cut nor compressed, and the compressed path otherwise. An empty result
     * falls back to the Android Q path. Entries without LocalMedia are skipped, so the list can be
     * shorter than the selection.
     */
    @Override
    public List<String> getPaths() {
        List<String> paths = new ArrayList<>();
        for (Image image : selection) {
            LocalMedia localMedia = image.getLocalMedia();
            if (localMedia != null) {
                String path;
                if (localMedia.isCut() && !localMedia.isCompressed()) {
                    path = localMedia.getCutPath();
                } else {
                    if (!localMedia.isCut() && !localMedia.isCompressed()) {
                        path = localMedia.getPath();
                    } else {
                        path = localMedia.getCompressPath();
                    }
                }
                if (TextUtils.isEmpty(path)) {
                    path = localMedia.getAndroidQToPath();
                }
                paths.add(path);
            }
        }
        return paths;
    }

    /**
     * Default limit of 6. Overriding it to 1 also makes a camera shot replace the selection
     * instead of adding to it.
     */
    public int getMaxNum() {
        return 6;
    }

    /**
     * Empty defaults, so subclasses only override the presenter outcomes they need.
     */
    @Override
    public void submitSuccessful(M result) {
    }

    @Override
    public void onSubmitError() {
    }
}

/*
 * Opens the PictureSelector gallery or camera for images, with cropping configured, and delivers
 * the picked LocalMedia through the caller's ActivityResultLauncher. Each entry point exists for
 * both Activity and Fragment hosts. The four-argument public ones pass true for isRectCircle to a
 * full version. Every variant derives single or multiple selection from chooseCount, preselects
 * listLocaMedia and takes its image engine from the PictureAppMaster singleton, so that engine
 * must be set up before any call. The variants differ only in a few flags: compression, page
 * loading and whether cropping can be turned off.
 */
package com.selbelia.logistics.utils;

import android.app.Activity;
import android.content.Intent;

import androidx.activity.result.ActivityResultLauncher;
import androidx.fragment.app.Fragment;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.app.PictureAppMaster;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.yalantis.ucrop.view.OverlayView;

import java.util.List;

public class PhotoUtils {

    /**
     * 切割 图片选择器
     */
    public static void takePhoto(Activity context, List<LocalMedia> listLocaMedia
            , int chooseCount, ActivityResultLauncher<Intent> launcherResult) {
        takePhoto(context, true, listLocaMedia, chooseCount, launcherResult);
    }

    /**
     * Gallery picker for a Fragment host. Unlike the Activity version, its full version also turns
     * on page loading.
     */
    public static void takePhoto(Fragment context, List<LocalMedia> listLocaMedia
            , int chooseCount, ActivityResultLauncher<Intent> launcherResult) {
        takePhoto(context, true, listLocaMedia, chooseCount, launcherResult);
    }

    /**
     * 切割 自定义拍照
     */
    public static void takeCamera(Activity context, List<LocalMedia> listLocaMedia
            , int chooseCount, ActivityResultLauncher<Intent> launcherResult) {
        takeCamera(context, true, listLocaMedia, chooseCount, launcherResult);
    }

    /**
     * Camera capture for a Fragment host. The photo is not compressed.
     */
    public static void takeCamera(Fragment context, List<LocalMedia> listLocaMedia
            , int chooseCount, ActivityResultLauncher<Intent> launcherResult) {
        takeCamera(context, true, listLocaMedia, chooseCount, launcherResult);
    }

    /**
     * Shows only the gallery, with the camera tile off, in four columns. Cropping is always on,
     * and files over the 2 * 1024 * 1024 size filter are left out. isRectCircle only decides
     * whether the crop grid lines are drawn.
     */
    private static void takePhoto(Activity context, boolean isRectCircle, List<LocalMedia> listLocaMedia
            , int chooseCount, ActivityResultLauncher<Intent> launcherResult) {
        // Single selection only when exactly one image is allowed, otherwise multiple.
        // chooseCount also caps maxSelectNum.
        int selectionMode = PictureConfig.MULTIPLE;
        if (chooseCount == 1) {
            selectionMode = PictureConfig.SINGLE;
        }

        PictureSelector.create(context)
                .openGallery(PictureMimeType.ofImage())
                .imageEngine(PictureAppMaster.getInstance().getPictureSelectorEngine().createEngine())
                .isCamera(false)
                .imageSpanCount(4)
                .maxSelectNum(chooseCount)// 可选择图片数量
                .selectionMode(selectionMode)// 多选 or 单选
                .isSingleDirectReturn(true)//单选并返回
                .isPreviewImage(true)// 是否可预览图片
                .isZoomAnim(true)// 图片列表点击 缩放效果 默认true
                .isEnableCrop(true)// 是否裁剪
                .isCompress(false)// 是否压缩 不压缩
                .filterMaxFileSize(2 * 1024 * 1024) // 是否剔除过大图片（2M以内）
                .isOriginalImageControl(true)//开启原图功能
                .selectionData(listLocaMedia)// 是否传入已选图片
                .freeStyleCropMode(OverlayView.FREESTYLE_CROP_MODE_ENABLE)//裁切框可以上下左右
                .showCropGrid(isRectCircle)
                .forResult(launcherResult);
    }

    /**
     * Same selection rule as the Activity gallery picker: a chooseCount of 1 gives single mode,
     * and any other value, including 0, gives multiple. It also sets isPageStrategy(true), which
     * the Activity version does not.
     */
    private static void takePhoto(Fragment context, boolean isRectCircle, List<LocalMedia> listLocaMedia
            , int chooseCount, ActivityResultLauncher<Intent> launcherResult) {
        int selectionMode = PictureConfig.MULTIPLE;
        if (chooseCount == 1) {
            selectionMode = PictureConfig.SINGLE;
        }

        PictureSelector.create(context)
                .openGallery(PictureMimeType.ofImage())
                .imageEngine(PictureAppMaster.getInstance().getPictureSelectorEngine().createEngine())
                .isCamera(false)
                .imageSpanCount(4)
                .maxSelectNum(chooseCount)
                .isOriginalImageControl(true)//开启原图功能
                .filterMaxFileSize(2 * 1024 * 1024) // 是否剔除过大图片（2M以内）
                .selectionMode(selectionMode)// 多选 or 单选
                .isSingleDirectReturn(true)//单选并返回
                .isPreviewImage(true)// 是否可预览图片
                .isZoomAnim(true)// 图片列表点击 缩放效果 默认true
                .isEnableCrop(true)// 是否裁剪
                .isCompress(false)// 是否压缩
                .isPageStrategy(true)
                .selectionData(listLocaMedia)
                .freeStyleCropMode(OverlayView.FREESTYLE_CROP_MODE_ENABLE)
                .showCropGrid(isRectCircle)// 裁剪框是否可拖拽
                .forResult(launcherResult);//结果回调onActivityResult code
    }

    /**
     * Opens the camera directly instead of the gallery. The shot is saved as .jpeg, cropped and
     * compressed. A chooseCount of 1 gives single mode, and any other value gives multiple.
     */
    public static void takeCamera(Activity context, boolean isRectCircle, List<LocalMedia> listLocaMedia
            , int chooseCount, ActivityResultLauncher<Intent> launcherResult) {

        int selectionMode = PictureConfig.MULTIPLE;
        if (chooseCount == 1) {
            selectionMode = PictureConfig.SINGLE;
        }

        PictureSelector.create(context)
                .openCamera(PictureMimeType.ofImage())
                .imageEngine(PictureAppMaster.getInstance().getPictureSelectorEngine().createEngine())
                .isOriginalImageControl(true)
                .maxSelectNum(chooseCount)
                .selectionMode(selectionMode)// 多选 or 单选
                .isSingleDirectReturn(true)//单选并返回
                .isPreviewImage(true)// 是否可预览图片
                .isCamera(true)
                .setCameraImageFormat(".jpeg")
                .isZoomAnim(true)// 图片列表点击 缩放效果 默认true
                .isEnableCrop(true)// 是否裁剪
                .isCompress(true)// 是否压缩
                .selectionData(listLocaMedia)// 是否传入已选图片
                .freeStyleCropMode(OverlayView.FREESTYLE_CROP_MODE_ENABLE)//裁切框可以上下左右
                .showCropGrid(isRectCircle)
                // ActivityResultCallback.onActivityResult()
                .forResult(launcherResult);
    }

    /**
     * Same as the other Activity camera call, except that cropping follows enableCrop, so a caller
     * can take a photo without the crop step.
     */
    public static void takeCamera(Activity context, boolean enableCrop, boolean isRectCircle, List<LocalMedia> listLocaMedia
            , int chooseCount, ActivityResultLauncher<Intent> launcherResult) {

        int selectionMode = PictureConfig.MULTIPLE;
        if (chooseCount == 1) {
            selectionMode = PictureConfig.SINGLE;
        }

        PictureSelector.create(context)
                .openCamera(PictureMimeType.ofImage())
                .imageEngine(PictureAppMaster.getInstance().getPictureSelectorEngine().createEngine())
                .isOriginalImageControl(true)
                .maxSelectNum(chooseCount)
                .selectionMode(selectionMode)// 多选 or 单选
                .isSingleDirectReturn(true)//单选并返回
                .isPreviewImage(true)// 是否可预览图片
                .isCamera(true)
                .setCameraImageFormat(".jpeg")
                .isZoomAnim(true)// 图片列表点击 缩放效果 默认true
                .isEnableCrop(enableCrop)// 是否裁剪
                .isCompress(true)// 是否压缩
                .selectionData(listLocaMedia)// 是否传入已选图片
                .freeStyleCropMode(OverlayView.FREESTYLE_CROP_MODE_ENABLE)//裁切框可以上下左右
                .showCropGrid(isRectCircle)
                // ActivityResultCallback.onActivityResult()
                .forResult(launcherResult);
    }

    /**
     * Camera version for a Fragment host: cropping is on and compression is off, whereas both
     * Activity camera calls compress.
     */
    public static void takeCamera(Fragment context, boolean isRectCircle, List<LocalMedia> listLocaMedia
            , int chooseCount, ActivityResultLauncher<Intent> launcherResult) {

        int selectionMode = PictureConfig.MULTIPLE;
        if (chooseCount == 1) {
            selectionMode = PictureConfig.SINGLE;
        }

        PictureSelector.create(context)
                .openCamera(PictureMimeType.ofImage())
                .imageEngine(PictureAppMaster.getInstance().getPictureSelectorEngine().createEngine())
                .isOriginalImageControl(true)
                .maxSelectNum(chooseCount)
                .selectionMode(selectionMode)// 多选 or 单选
                .isSingleDirectReturn(true)//单选并返回
                .isPreviewImage(true)// 是否可预览图片
                .isCamera(true)
                .setCameraImageFormat(".jpeg")
                .isZoomAnim(true)// 图片列表点击 缩放效果 默认true
                .isEnableCrop(true)// 是否裁剪
                .isCompress(false)// 是否压缩
                .selectionData(listLocaMedia)// 是否传入已选图片
                .freeStyleCropMode(OverlayView.FREESTYLE_CROP_MODE_ENABLE)//裁切框可以上下左右
                .showCropGrid(isRectCircle)
                // ActivityResultCallback.onActivityResult()
                .forResult(launcherResult);
    }
}

/*
 * Supplies the picture selector with a Glide-backed image engine and a result listener. The plain,
 * folder and grid loaders hand the URL straight to Glide; the folder and grid loaders add a center
 * crop. The preview loader first decodes a bitmap, because only then are its width and height
 * known. It then chooses between the scrolling long-picture view and the ordinary view. The
 * optional completion callback is told to show loading when Glide starts, and to hide it on
 * success or on failure.
 */
package com.engine;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.engine.PictureSelectorEngine;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnImageCompleteCallback;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.luck.picture.lib.tools.MediaUtils;
import com.luck.picture.lib.widget.longimage.ImageSource;
import com.luck.picture.lib.widget.longimage.ImageViewState;
import com.luck.picture.lib.widget.longimage.SubsamplingScaleImageView;

import java.util.List;

/**
 * The picture selector's engine, handed to it through AppSingleton (IApp): pictures load with
 * Glide. The app takes its results by activity result, so the callback listener here only logs.
 */
public class PictureSelectorEngineImp implements PictureSelectorEngine {
    private static final String TAG = "PictureSelectorEngine";

    @Override
    public ImageEngine createEngine() {
        // Builds a new engine on each call. The engine holds no fields, so any instance behaves
        // the same.
        return new GlideEngine();
    }

    @Override
    public OnResultCallbackListener<LocalMedia> getResultCallbackListener() {
        return new OnResultCallbackListener<LocalMedia>() {
            @Override
            public void onResult(List<LocalMedia> result) {
                // Only the number of picked items is logged; the list itself is not kept or passed
                // on.
                Log.i(TAG, "onResult: " + result.size());
            }

            @Override
            public void onCancel() {
                Log.i(TAG, "onCancel");
            }
        };
    }

    /**
     * Glide loader for the selector's grid, folders and preview.
     */
    private static class GlideEngine implements ImageEngine {

        @Override
        public void loadImage(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView) {
            Glide.with(context).load(url).into(imageView);
        }

        /**
         * Preview: a long picture goes to the scrolling longImageView, any other to imageView.
         */
        @Override
        public void loadImage(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView,
                              SubsamplingScaleImageView longImageView, OnImageCompleteCallback callback) {
            // Loading as a bitmap into a CustomTarget gives the decoded size before any view is
            // chosen. The target is bound to no view, so both views' visibility and content are
            // set by hand below.
            Glide.with(context).asBitmap().load(url).into(new CustomTarget<Bitmap>() {
                @Override
                public void onLoadStarted(@Nullable Drawable placeholder) {
                    // callback may be null, so each of its uses is guarded.
                    if (callback != null) {
                        callback.onShowLoading();
                    }
                }

                @Override
                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                    if (callback != null) {
                        callback.onHideLoading();
                    }
                    boolean isLong = MediaUtils.isLongImg(resource.getWidth(), resource.getHeight());
                    // A long picture still falls back to imageView when the caller passed no
                    // longImageView.
                    if (isLong && longImageView != null) {
                        longImageView.setVisibility(View.VISIBLE);
                        imageView.setVisibility(View.GONE);
                        longImageView.setImage(ImageSource.cachedBitmap(resource), new ImageViewState(0, new PointF(0, 0), 0));
                    } else {
                        // The long view is hidden so that one left visible by an earlier long
                        // picture does not cover this one.
                        if (longImageView != null) {
                            longImageView.setVisibility(View.GONE);
                        }
                        imageView.setVisibility(View.VISIBLE);
                        // Both branches make exactly one of the two views visible, whatever the
                        // previous state was.
                        imageView.setImageBitmap(resource);
                    }
                }

                @Override
                public void onLoadFailed(@Nullable Drawable errorDrawable) {
                    // A failure only hides the loading indicator. Neither view is changed, so
                    // whatever they showed before stays.
                    if (callback != null) {
                        callback.onHideLoading();
                    }
                }

                @Override
                public void onLoadCleared(@Nullable Drawable placeholder) {
                }
            });
        }

        @Override
        public void loadFolderImage(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView) {
            // Center crop fills the view's bounds and cuts off the overflow, for both folder
            // covers and grid cells.
            Glide.with(context).load(url).centerCrop().into(imageView);
        }

        @Override
        public void loadGridImage(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView) {
            Glide.with(context).load(url).centerCrop().into(imageView);
        }
    }
}

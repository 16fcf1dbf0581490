/*
 * Wraps Glide calls that load a model into an ImageView in four ways: as is, with a placeholder
 * for loading and errors, cropped to a circle, or cropped to a circle with a border ring. Each
 * call starts a new request that Glide.with ties to the given context. The ring variant uses the
 * private transformation below. Its equals, hashCode and disk cache key are all built from the
 * same two values, so Glide treats transformations with equal settings as the same when caching.
 */
package com.selbelia.logistics.imageload;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;
import com.selbelia.logistics.utils.DensityUtil;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * 图片加载：a model is anything Glide takes, e.g. a URL or file path String or a content Uri.
 */
public class GlideUtils {

    private GlideUtils() {
    }

    public static void load(Context context, ImageView imageView, Object model) {
        Glide.with(context).load(model).into(imageView);
    }

    /**
     * The placeholder shows while loading and stays when the url is empty or fails.
     */
    public static void load(Context context, ImageView imageView, String url, int placeholder) {
        Glide.with(context).load(url).placeholder(placeholder).error(placeholder).into(imageView);
    }

    public static void loadCircle(Context context, ImageView imageView, String url) {
        Glide.with(context).load(url).transform(new CircleCrop()).into(imageView);
    }

    /**
     * A round image with a white ring of 2 dp around it.
     */
    public static void loadCircleWithBorder(Context context, ImageView imageView, String url, int placeholder) {
        Glide.with(context).load(url)
                .transform(new CircleBorderTransformation(DensityUtil.dp2px(context, 2), Color.WHITE))
                .placeholder(placeholder)
                .error(placeholder)
                .into(imageView);
    }

    /**
     * Crops to a circle, then draws a ring of the given width and colour inside its edge.
     */
    private static class CircleBorderTransformation extends BitmapTransformation {
        private static final String ID = "com.selbelia.logistics.imageload.GlideUtils.CircleBorderTransformation";
        private final int borderWidth;
        private final int borderColor;

        CircleBorderTransformation(int borderWidth, int borderColor) {
            this.borderWidth = borderWidth;
            this.borderColor = borderColor;
        }

        @Override
        protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
            Bitmap circle = TransformationUtils.circleCrop(pool, toTransform, outWidth, outHeight);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(borderWidth);
            paint.setColor(borderColor);
            // A stroke is centred on its path, so the radius is reduced by half the border width
            // to keep the whole ring inside the bitmap. For a 100 px circle and a 6 px border, the
            // path radius is 47 and the ring covers radii 44 to 50.
            float radius = Math.min(circle.getWidth(), circle.getHeight()) / 2f;
            new Canvas(circle).drawCircle(circle.getWidth() / 2f, circle.getHeight() / 2f,
                    radius - borderWidth / 2f, paint);
            return circle;
        }

        @Override
        public boolean equals(Object o) {
            if (!(o instanceof CircleBorderTransformation)) {
                return false;
            }
            CircleBorderTransformation other = (CircleBorderTransformation) o;
            // Two transformations are equal only when both width and colour match, which lets
            // Glide tell cached results for different borders apart.
            return borderWidth == other.borderWidth && borderColor == other.borderColor;
        }

        @Override
        public int hashCode() {
            // Mixes the ID with both fields, so any two instances that equals treats as equal also
            // get the same hash.
            return ID.hashCode() * 31 * 31 + borderWidth * 31 + borderColor;
        }

        @Override
        public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
            messageDigest.update(ID.getBytes(StandardCharsets.UTF_8));
            // Width and colour are written as two 4-byte ints into 8 bytes, so a change to either
            // one changes the disk cache key.
            messageDigest.update(ByteBuffer.allocate(8).putInt(borderWidth).putInt(borderColor).array());
        }
    }
}

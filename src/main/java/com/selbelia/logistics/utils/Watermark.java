package com.selbelia.logistics.utils;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

/**
 * 水印：在页面内容上方铺满倾斜的文字。The overlay takes no touches, and showing it again on the same
 * screen replaces the text instead of adding a second layer.
 */
public class Watermark {
    /**
     * Tag of the overlay view in the activity's content frame.
     */
    private static final String TAG = "Watermark";
    private static final float ROTATION = -30f;
    private static final int TEXT_SIZE_SP = 16;

    private int textColor = Color.parseColor("#0D000000");

    private static class Singleton {
        private static final Watermark watermark = new Watermark();
    }

    private Watermark() {
    }

    public static Watermark getInstance() {
        return Singleton.watermark;
    }

    public Watermark setTextColor(int color) {
        textColor = color;
        return this;
    }

    public void show(Activity activity, String text) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        if (content == null) {
            return;
        }
        WatermarkDrawable drawable = new WatermarkDrawable(text, textColor,
                DensityUtil.sp2px(activity, TEXT_SIZE_SP));
        View overlay = content.findViewWithTag(TAG);
        if (overlay == null) {
            overlay = new View(activity);
            overlay.setTag(TAG);
            content.addView(overlay, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        } else {
            // Views added to the content since the last show stay below the watermark.
            overlay.bringToFront();
        }
        overlay.setBackground(drawable);
    }

    /**
     * Draws the text in rows across the whole bounds, turned by ROTATION degrees.
     */
    private static class WatermarkDrawable extends Drawable {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final String text;

        WatermarkDrawable(String text, int color, int textSize) {
            this.text = text == null ? "" : text;
            paint.setColor(color);
            paint.setTextSize(textSize);
        }

        @Override
        public void draw(Canvas canvas) {
            Rect bounds = getBounds();
            int width = bounds.width();
            int height = bounds.height();
            if (text.isEmpty() || width == 0 || height == 0) {
                return;
            }
            float textWidth = paint.measureText(text);
            float stepX = textWidth + paint.getTextSize() * 3;
            float stepY = paint.getTextSize() * 6;
            // The rotated canvas needs rows beyond the bounds to cover the corners.
            int diagonal = (int) Math.sqrt(width * width + height * height);
            canvas.save();
            canvas.rotate(ROTATION, width / 2f, height / 2f);
            int row = 0;
            for (float y = -diagonal; y < diagonal + height; y += stepY, row++) {
                // Every other row is shifted by half a step.
                float offset = (row % 2) * stepX / 2;
                for (float x = -diagonal + offset; x < diagonal + width; x += stepX) {
                    canvas.drawText(text, x, y, paint);
                }
            }
            canvas.restore();
        }

        @Override
        public void setAlpha(int alpha) {
            paint.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            paint.setColorFilter(colorFilter);
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }
    }
}

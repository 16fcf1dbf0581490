package com.selbelia.logistics.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.widget.ImageView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.HashMap;
import java.util.Map;

/**
 * 二维码生成
 */
public class QRCodeUtils {

    /**
     * Side of the generated image, in dp.
     */
    private static final int SIZE_DP = 200;

    private QRCodeUtils() {
    }

    /**
     * Draws content as a black-on-white QR code, shows it in imageView when one is given and
     * returns it. Content that cannot be encoded gives null and leaves the view as it was.
     */
    public static Bitmap createQrCodeImage(String content, Context context, ImageView imageView) {
        Bitmap bitmap = createQrCodeBitmap(content, DensityUtil.dp2px(context, SIZE_DP));
        if (bitmap != null && imageView != null) {
            imageView.setImageBitmap(bitmap);
        }
        return bitmap;
    }

    static Bitmap createQrCodeBitmap(String content, int size) {
        Map<EncodeHintType, Object> hints = new HashMap<>();
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        hints.put(EncodeHintType.MARGIN, 1);
        try {
            BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, size, size, hints);
            int width = matrix.getWidth();
            int height = matrix.getHeight();
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
        } catch (WriterException | IllegalArgumentException e) {
            e.printStackTrace();
            return null;
        }
    }
}

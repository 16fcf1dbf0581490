/*
 * Stamps photos with a text watermark and writes the result to the app cache. saveFile decodes the
 * image at the given path and builds a watermark bitmap from the stored user name, stored address
 * and current time via createWaterBitmap. It then overlays that bitmap near the bottom-left with
 * addImageWatermark and writes a JPEG through save. It returns the new file's path, or "" if any
 * step throws.
 */
package com.selbelia.logistics.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class WaterImageTools {

    /**
     * 包含地址时间的水印
     */
    public static String saveFile(Context context, String imagePath) {
        try {
            File file = new File(imagePath);
            Bitmap bitmap = BitmapFactory.decodeFile(file.getPath());
            Bitmap bitmapWater = createWaterBitmap(context);
            //水印高度
            int bitmapWaterHeight = bitmapWater.getHeight();

            String fileName = FileUtils.getFileName(imagePath);
            String suffix = FileUtils.getFileSuffix(imagePath);
            // Source name plus "_temp", the current second count and the original suffix, so saves
            // made in different seconds go to different files.
            String finalFileName = fileName + "_temp" + TimeUtils.getCurrentTimeStamp() + suffix;
            File tempFolder = new File(context.getCacheDir(), "temp");
            if (!tempFolder.exists()) {
                tempFolder.mkdirs();
            }
            File finalFile = new File(tempFolder, finalFileName);
            // The y offset puts the watermark's bottom edge 15 px above the photo's bottom: a 1000
            // px tall photo with a 150 px watermark gets y = 835.
            Bitmap bitmapWaterAdd = addImageWatermark(
                    bitmap,
                    bitmapWater,
                    0,
                    bitmap.getHeight() - bitmapWaterHeight - 15);
            // Passing true recycles the composed bitmap once it is written, since it is not used
            // afterwards.
            save(bitmapWaterAdd, finalFile, Bitmap.CompressFormat.JPEG, true);
            return finalFile.getPath();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * 原图加水印
     */
    public static Bitmap addImageWatermark(Bitmap src, Bitmap watermark, int offx, int offy) {
        // Draws onto a mutable copy, so src is left unchanged and the caller gets a new bitmap.
        Bitmap tempMap = src.copy(src.getConfig(), true);
        Canvas canvas = new Canvas(tempMap);
        canvas.drawBitmap(watermark, offx, offy, null);
        return tempMap;
    }

    /**
     * 保存Bitmap到文件
     */
    public static boolean save(Bitmap src, File file, Bitmap.CompressFormat format, boolean recycle) {
        if (isEmptyBitmap(src)) return false;
        FileOutputStream fos;
        BufferedOutputStream bos = null;
        boolean ret = false;
        try {
            fos = new FileOutputStream(file);
            bos = new BufferedOutputStream(fos);
            // Quality 100 is the highest setting. The return value reports whether compression
            // succeeded, and recycling happens after compress returns, whether or not it
            // succeeded.
            ret = src.compress(format, 100, bos);
            if (recycle && !src.isRecycled()) src.recycle();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Closing the buffered stream flushes it and also closes the file stream beneath it.
            if (bos != null) {
                try {
                    bos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return ret;
    }

    /**
     * 判断Bitmap是否是空图片
     */
    public static boolean isEmptyBitmap(Bitmap src) {
        return src == null || src.getWidth() == 0 || src.getHeight() == 0;
    }

    /**
     * @Description 建立水印
     * @Param [context]
     * @Return android.graphics.Bitmap
     */
    private static Bitmap createWaterBitmap(Context context) {
        Paint pt = new Paint(Paint.ANTI_ALIAS_FLAG);
        pt.setColor(Color.parseColor("#FFFFFF"));
        int nNameSize = DensityUtil.sp2px(context, 17);
        int nAdressrSize = DensityUtil.sp2px(context, 13);
        pt.setTextSize(nNameSize);
        Rect rcName = new Rect();
        String strName = SharedPreferencesUtils.getInstance().getUserName();
        // Each string is measured at the text size it will be drawn with: the name at 17sp, the
        // address and time at 13sp.
        pt.getTextBounds(strName, 0, strName.length(), rcName);
        pt.setTextSize(nAdressrSize);
        String strAddress = SharedPreferencesUtils.getInstance().getAddress();
        Rect rcAddress = new Rect();
        pt.getTextBounds(strAddress, 0, strAddress.length(), rcAddress);
        pt.setTextSize(nAdressrSize);
        String strTime = TimeUtils.getCurrentTime();
        Rect rcTime = new Rect();
        pt.getTextBounds(strTime, 0, strTime.length(), rcTime);
        //适配问题
        int nWidthPad = DensityUtil.dip2px(context, 12);
        //背景
        Bitmap bitmap = Bitmap.createBitmap(Math.max(Math.max(rcName.width(), rcAddress.width()), rcTime.width()) + 2 * nWidthPad,
                2 * nWidthPad + DensityUtil.dip2px(context, 18) + DensityUtil.dip2px(context, 5) + rcName.height() + rcTime.height(),
                Bitmap.Config.ARGB_4444);
        // The bitmap above is as wide as the widest string plus a 12dp pad on each side. Its
        // height is both pads, an 18dp and a 5dp gap, and the name and time heights. ARGB_4444
        // starts transparent, so only the white text shows.
        Canvas cv = new Canvas(bitmap);
        pt.setTextSize(nNameSize);
        cv.drawText(strName, nWidthPad, 10 + nWidthPad, pt);
        pt.setTextSize(nAdressrSize);
        // The address baseline sits the name's height plus 18dp and the pad down, drawn 5 px
        // higher. The time follows one address height, a 5dp gap and 5 px lower.
        int addressBaseline = rcName.height() + DensityUtil.dip2px(context, 18) + nWidthPad;
        int lineGap = DensityUtil.dip2px(context, 5);
        cv.drawText(strAddress, nWidthPad, addressBaseline - 5, pt);
        cv.drawText(strTime, nWidthPad, addressBaseline + rcAddress.height() + lineGap + 5, pt);
        cv.save();
        return bitmap;
    }
}

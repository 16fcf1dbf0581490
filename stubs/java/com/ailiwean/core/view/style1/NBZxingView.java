// Stand-in for NBZxing's NBZxingView (NBZxing is not served here). The camera is a device, so the
// host hands the view its frames (decodeFrame); ZXing core reads the codes in them.
package com.ailiwean.core.view.style1;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;

import com.ailiwean.core.Result;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;

/**
 * A scanner view that reads frames while the fragment it follows is resumed, and reports each code
 * it reads to resultBack.
 */
public abstract class NBZxingView extends View {

    private boolean scanning;

    public NBZxingView(@NonNull Context context) {
        super(context);
        setBackgroundColor(Color.BLACK);
    }

    /**
     * A code was read from a frame.
     */
    public abstract void resultBack(@NonNull Result content);

    /**
     * Scans while the fragment is resumed, as the camera would run.
     */
    public void synchLifeStart(Fragment fragment) {
        fragment.getLifecycle().addObserver((LifecycleEventObserver) (source, event) -> {
            if (event == Lifecycle.Event.ON_RESUME) {
                scanning = true;
            } else if (event == Lifecycle.Event.ON_PAUSE) {
                scanning = false;
            }
        });
    }

    /**
     * A camera frame: decodes the code in it, if any, and reports it. Returns whether one was read;
     * frames that come while the scanner is not running are not read.
     */
    public boolean decodeFrame(Bitmap frame) {
        if (!scanning) {
            return false;
        }
        int width = frame.getWidth();
        int height = frame.getHeight();
        int[] pixels = new int[width * height];
        frame.getPixels(pixels, 0, width, 0, 0, width, height);
        try {
            com.google.zxing.Result read = new MultiFormatReader().decode(
                    new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels))));
            resultBack(new Result(read.getText()));
            return true;
        } catch (NotFoundException e) {
            return false;
        }
    }
}

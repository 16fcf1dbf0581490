package com.selbelia.logistics.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.Toast;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;

/**
 * 微信分享
 */
public class ShareUtils {

    /**
     * Side of the thumbnail sent with the image, in pixels.
     */
    private static final int THUMB_SIZE = 150;

    private ShareUtils() {
    }

    /**
     * Shares an image to WeChat. path is an image file; anything else, such as a share link, is
     * sent as the image of its QR code. scene is a SendMessageToWX.Req scene: 0 is a chat.
     */
    public static void shredWX(Context context, IWXAPI api, int scene, String path) {
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        if (bitmap == null) {
            bitmap = QRCodeUtils.createQrCodeImage(path, context, null);
        }
        if (bitmap == null) {
            Toast.makeText(context, "分享失败", Toast.LENGTH_SHORT).show();
            return;
        }
        WXMediaMessage message = new WXMediaMessage(new WXImageObject(bitmap));
        message.setThumbImage(Bitmap.createScaledBitmap(bitmap, THUMB_SIZE, THUMB_SIZE, true));

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = "img" + System.currentTimeMillis();
        req.message = message;
        req.scene = scene;
        // false when WeChat is missing or refuses the request
        if (!api.sendReq(req)) {
            Toast.makeText(context, "分享失败，请确认已安装微信", Toast.LENGTH_SHORT).show();
        }
    }
}

/*
 * Factory methods for QMUI tip dialogs in success, fail, info, image-only, text-only,
 * custom-layout and loading styles. Most take a message and fall back to a built-in default word
 * when it is null or empty, since TextUtils.isEmpty treats both alike. Each returns the created
 * dialog without showing it, so the caller must call show and later dismiss it.
 */
package com.selbelia.logistics.utils;

import android.content.Context;
import android.text.TextUtils;

import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.selbelia.logistics.R;

/**
 * @describe 该类是---dialog封装类---
 */
public class DialogType {

    //成功样式弹框
    public static QMUITipDialog createSuccess(Context context, String msg) {
        QMUITipDialog.Builder builder = new QMUITipDialog.Builder(context).setIconType(QMUITipDialog.Builder.ICON_TYPE_SUCCESS);
        // Example: msg null or "" gives the default success word, while msg "Saved" is shown as it
        // is.
        String content = TextUtils.isEmpty(msg) ? "加载成功" : msg;
        builder.setTipWord(content);
        return builder.create();
    }

    //失败样式弹框
    public static QMUITipDialog createFail(Context context, String msg) {
        QMUITipDialog.Builder builder = new QMUITipDialog.Builder(context);
        builder.setIconType(QMUITipDialog.Builder.ICON_TYPE_FAIL);
        String content = TextUtils.isEmpty(msg) ? "发送失败" : msg;
        builder.setTipWord(content);
        return builder.create();
    }

    //请勿重复
    public static QMUITipDialog createRePeat(Context context, String msg) {
        QMUITipDialog.Builder builder = new QMUITipDialog.Builder(context);
        builder.setIconType(QMUITipDialog.Builder.ICON_TYPE_INFO);
        String content = TextUtils.isEmpty(msg) ? "请勿重复操作" : msg;
        builder.setTipWord(content);
        return builder.create();
    }

    //1.只有img的弹框
    public static QMUITipDialog createOnImg(Context context, String stopLoading) {
        QMUITipDialog.Builder builder = new QMUITipDialog.Builder(context);
        builder.setIconType(QMUITipDialog.Builder.ICON_TYPE_SUCCESS);
        // Only the icon type is set, so the dialog shows the success icon with no text.
        return builder.create();
    }

    //2.只有文字的弹框
    public static QMUITipDialog createOnlyText(Context context, String text) {
        // No icon type is set here, so only the tip word appears.
        QMUITipDialog.Builder builder = new QMUITipDialog.Builder(context);
        String content = TextUtils.isEmpty(text) ? "请勿重复操作" : text;
        builder.setTipWord(content);
        return builder.create();
    }

    //自定义布局弹框
    public static QMUITipDialog createCustom(Context context, String loadingText) {
        // Content comes entirely from the tipdialog_custom layout; no text is set in code.
        return new QMUITipDialog.CustomBuilder(context)
                .setContent(R.layout.tipdialog_custom)
                .create();
    }

    //正在加载
    public static QMUITipDialog createLoading(Context context, String loadingText) {
        QMUITipDialog.Builder builder = new QMUITipDialog.Builder(context);
        builder.setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING);
        String content = TextUtils.isEmpty(loadingText) ? "正在加载" : loadingText;
        builder.setTipWord(content);
        return builder.create();
    }

}

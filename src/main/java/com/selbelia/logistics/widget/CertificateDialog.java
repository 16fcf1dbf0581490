/*
 * Shows a dialog that cannot be cancelled, where the user picks an image for a given type and
 * submits it. Callers build it through Builder, which gathers the callbacks and the type. A tap on
 * the image reports 0 to consumer. The caller then passes the chosen LocalMedia to setImage, which
 * shows a preview. A tap on the submit text resolves the image path and hands a CertificateImage
 * with that path and the type to postConsumer. The first show sizes the window from the screen
 * width.
 */
package com.selbelia.logistics.widget;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.util.Consumer;
import androidx.core.util.Supplier;

import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.selbelia.logistics.R;
import com.selbelia.logistics.imageload.GlideUtils;
import com.selbelia.logistics.utils.CertificateImage;
import com.selbelia.logistics.utils.ToastUtils;

public class CertificateDialog extends AlertDialog {


    /**
     * Receives 0 on every tap of the image view.
     */
    private Consumer<Integer> consumer;
    private Consumer<CertificateImage> postConsumer;
    private Supplier<String> prompt;
    private LocalMedia media;

    /**
     * Set on the first show, after which show does nothing at all, so the window sizing runs only
     * once.
     */
    boolean isFist = false;
    private ImageView ivCertificate;
    private TextView tv_certificate;
    private TextView tvPrompt;

    /**
     * Copied unchanged into every CertificateImage this dialog posts.
     */
    private int type;
    private LinearLayout llCertificate;

    /**
     * Protected, so code outside the package goes through with() or Builder.
     */
    protected CertificateDialog(Context context,int type,Consumer<Integer> consumer,Consumer<CertificateImage> postConsumer,Supplier<String> prompt) {
        super(context, R.style.Translucent_NoTitle);
        this.consumer=consumer;
        this.postConsumer = postConsumer;
        this.type = type;
        this.prompt = prompt;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_certificate);
        ivCertificate = findViewById(R.id.iv_certificate);
        tv_certificate  = findViewById(R.id.tv_certificate);
        ivCertificate.setOnClickListener(this::onClick);
        llCertificate = findViewById(R.id.ll_certificate);
        // The back key and outside taps do not dismiss it, so calling code must dismiss it itself.
        setCancelable(false);
        tv_certificate.setOnClickListener(this::postImage);
        tvPrompt = findViewById(R.id.tv_prompt);
        // The prompt supplier is read once, when the dialog is created. The null check on tvPrompt
        // allows a layout that has no prompt view.
        if(prompt != null && tvPrompt != null) {
            String text = prompt.get();
            tvPrompt.setText(text);
        }

    }



    public void onClick(View v){
        if(consumer != null){
            consumer.accept(0);
        }
    }

    public void postImage(View v){
        // With no image chosen yet, it shows a toast and posts nothing.
        if(media == null){
            ToastUtils.showToastShortMessage(this.getContext(),"请选择凭证");
            return;
        }
        String imgPath = null;
        // Path choice: cropped only gives the crop path; neither cropped nor compressed gives the
        // original path; any compressed image gives the compressed path.
        if (media.isCut() && !media.isCompressed()) {
            // 裁剪过
            imgPath = media.getCutPath();
        } else if (!media.isCut() && !media.isCompressed()) {
            imgPath = media.getPath();
            // 原图
        } else {
            // 压缩过,或者裁剪同时压缩过,以最终压缩过图片为准
            imgPath = media.getCompressPath();
        }
        // An empty result falls back to the Android Q copy path.
        if (TextUtils.isEmpty(imgPath)) {
            imgPath = media.getAndroidQToPath();
        }

        // With no postConsumer set, the tap has no effect beyond the path lookup.
        if(postConsumer != null){
            postConsumer.accept(new CertificateImage.Builder()
                    .path(imgPath)
                    .type(type)
                    .build());

        }
    }

    public static CertificateDialog.Builder with(Context context,int type){
        return new CertificateDialog.Builder(context,type);
    }

    @Override
    public void show() {
        if(!isFist) {
            isFist = true;
            super.show();
            Window dialogWindow = getWindow();
            // The window attributes are read only after super.show, which creates the window and
            // runs onCreate.
            WindowManager.LayoutParams lp = dialogWindow.getAttributes(); // 获取对话框当前的参数值
            // 微调
            Context context = getContext();
            int width = QMUIDisplayHelper.getScreenWidth(context);
            // Example: a 1080 px wide screen gives a 720 px dialog.
            width = 2*width/3;
            lp.width = width; // 宽度
            lp.gravity = Gravity.CENTER;
            LinearLayout.LayoutParams llLp = (LinearLayout.LayoutParams) llCertificate.getLayoutParams();
            // At density 3 this margin is 90 px.
            int margin = QMUIDisplayHelper.dp2px(context,30);


            // The image box is a square of width minus two margins: 720 - 180 = 540 px.
            llLp.width = (width - 2*margin);
            llLp.topMargin = margin;
            llLp.height = (width - 2*margin);
            llCertificate.setLayoutParams(llLp);

            LinearLayout.LayoutParams tvContentllLP = (LinearLayout.LayoutParams) tv_certificate.getLayoutParams();
            // The button is 720 - 360 = 360 px wide and 40 dp (120 px) tall. Its top margin is the
            // margin minus 5 raw pixels, which is 85 px.
            tvContentllLP.width = (width - 4*margin);
            tvContentllLP.height = QMUIDisplayHelper.dp2px(context,40);
            tvContentllLP.topMargin = margin-5;
            tv_certificate.setLayoutParams(tvContentllLP);
            // 高度
            lp.height = (width - 2*margin)+2*margin+tvContentllLP.topMargin+tvContentllLP.height;
            lp.alpha = 1f;   // 透明度
            dialogWindow.setAttributes(lp);

        }
    }


    /**
     * Callbacks left unset stay null, and the dialog checks for null before each call.
     */
    public static class Builder{
        private Consumer<Integer> consumer;
        private Consumer<CertificateImage> postConsumer;
        private Supplier<String> prompt;
        private Context context;
        private int type;
        public Builder(Context context,int type){
            this.context = context;
            this.type = type;
        }

        public CertificateDialog.Builder consumer(Consumer<Integer> consumer){
            this.consumer = consumer;
            return this;
        }

        public CertificateDialog.Builder postConsumer(Consumer<CertificateImage> postConsumer){
            this.postConsumer = postConsumer;
            return this;
        }

        public CertificateDialog.Builder prompt(Supplier<String> prompt) {
            this.prompt = prompt;
            return this;
        }


        public CertificateDialog build(){
            return new CertificateDialog(context,type,consumer,postConsumer,prompt);
        }

        /**
         * Builds and shows in one step and returns the dialog, so the caller can later call
         * setImage on it.
         */
        public CertificateDialog show(){
            CertificateDialog dialog = build();
            dialog.show();
            return dialog;
        }

    }

    /**
     * Needs ivCertificate, which only exists after onCreate, so call it after show. The stored
     * media is what postImage later submits.
     */
    public void setImage(LocalMedia media){
        this.media = media;
        String imgPath = null;
        if (media.isCut() && !media.isCompressed()) {
            // 裁剪过
            imgPath = media.getCutPath();
        } else if (!media.isCut() && !media.isCompressed()) {
            imgPath = media.getPath();
            // 原图
        } else {
            // 压缩过,或者裁剪同时压缩过,以最终压缩过图片为准
            imgPath = media.getCompressPath();
        }
        if (TextUtils.isEmpty(imgPath)) {
            imgPath = media.getAndroidQToPath();
        }
        Object objUrl = imgPath;
        // A content URI for an image that was neither cropped nor compressed goes to Glide as a
        // Uri. Every other path goes as a plain string.
        if (PictureMimeType.isContent(imgPath) && !media.isCut() && !media.isCompressed()) {
            objUrl = Uri.parse(imgPath);
        }
        GlideUtils.load(getContext(),ivCertificate,objUrl);
    }
}

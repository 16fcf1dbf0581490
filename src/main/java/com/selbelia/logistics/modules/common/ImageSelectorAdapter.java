/*
 * Shows a grid of camera and photo tiles, both using item_image and told apart by item type. A
 * camera tile shows only the camera icon. A photo tile shows the picture and a delete icon, with
 * the picture loaded through GlideUtils from the path that matches the media's crop and compress
 * state. Clicks on the picture, delete and camera views are reported as child clicks.
 */
package com.selbelia.logistics.modules.common;

import android.net.Uri;
import android.text.TextUtils;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.selbelia.logistics.R;
import com.selbelia.logistics.imageload.GlideUtils;

public class ImageSelectorAdapter extends BaseMultiItemQuickAdapter<Image, BaseViewHolder> {


    public ImageSelectorAdapter() {
        addItemType(1, R.layout.item_image);
        addItemType(2, R.layout.item_image);
    }

    @Override
    protected void convert(BaseViewHolder helper, Image item) {
        // 图片、删除图标、相机
        addChildClickViewIds(R.id.iv_icon, R.id.iv_delete, R.id.iv_icon_camera);
        // Types other than 1 and 2 match no case and leave the holder as it was.
        switch (helper.getItemViewType()) {
            case 1:
                helper.setImageResource(R.id.iv_icon_camera, item.getIcon());
                helper.setVisible(R.id.iv_delete, false)
                        .setVisible(R.id.iv_icon, false)
                        .setVisible(R.id.iv_icon_camera, true);
                break;
            case 2:
                helper.setVisible(R.id.iv_delete, true)
                        .setVisible(R.id.iv_icon, true)
                        .setVisible(R.id.iv_icon_camera, false);

                LocalMedia media = item.getLocalMedia();
                String path;
                if (media.isCut() && !media.isCompressed()) {
                    // 裁剪过
                    path = media.getCutPath();
                } else if (!media.isCut() && !media.isCompressed()) {
                    // 原图
                    path = media.getPath();
                } else {
                    // 压缩过,或者裁剪同时压缩过,以最终压缩过图片为准
                    path = media.getCompressPath();
                }
                // Falls back to the Android Q copy path when the chosen path is empty, e.g. an
                // uncropped, uncompressed item whose getPath is empty.
                if (TextUtils.isEmpty(path)) {
                    path = media.getAndroidQToPath();
                }

                Object source = path;
                // A content-scheme path is handed to Glide as a Uri only for untouched originals;
                // cropped or compressed outputs are passed as the plain string.
                if (PictureMimeType.isContent(path) && !media.isCut() && !media.isCompressed()) {
                    source = Uri.parse(path);
                }
                GlideUtils.load(getContext(), helper.getView(R.id.iv_icon), source);
                break;
        }
    }

}

/*
 * An item in the image grid; getItemType from MultiItemEntity picks its layout, and both
 * implementations return getType, 1 for camera and 2 for photo.
 */
package com.selbelia.logistics.modules.common;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.luck.picture.lib.entity.LocalMedia;

public interface Image  extends MultiItemEntity {

    /**
     * 类型:1：相机，2：图片
     */
    int getType();

    LocalMedia getLocalMedia();

    int getIcon();
}

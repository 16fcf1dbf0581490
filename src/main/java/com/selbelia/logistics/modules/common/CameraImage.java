/*
 * The camera tile in the image grid: type 1, the camera icon and no media, so ImageSelectorAdapter
 * shows only the camera view and never reads media for it.
 */
package com.selbelia.logistics.modules.common;

import com.luck.picture.lib.entity.LocalMedia;
import com.selbelia.logistics.R;

public class CameraImage implements Image  {


    @Override
    public int getType() {
        return 1;
    }

    @Override
    public LocalMedia getLocalMedia() {
        return null;
    }

    @Override
    public int getIcon() {
        return R.mipmap.camera;
    }

    @Override
    public int getItemType() {
        return getType();
    }

}

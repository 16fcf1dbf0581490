/*
 * The photo tile in the image grid: wraps a LocalMedia and reports type 2, so ImageSelectorAdapter
 * loads its picture from that media and shows a delete icon.
 */
package com.selbelia.logistics.modules.common;

import com.luck.picture.lib.entity.LocalMedia;

public class PhotoImage implements Image {

    private LocalMedia localMedia;

    public PhotoImage(LocalMedia localMedia) {
        this.localMedia = localMedia;
    }

    @Override
    public int getType() {
        return 2;
    }

    @Override
    public LocalMedia getLocalMedia() {
        return localMedia;
    }

    @Override
    public int getIcon() {
        // No icon; the adapter reads getIcon only for camera tiles.
        return 0;
    }

    @Override
    public int getItemType() {
        return getType();
    }
}

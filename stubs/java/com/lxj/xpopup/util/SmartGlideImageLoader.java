// Stand-in for XPopup's SmartGlideImageLoader (XPopup is not served here): loads the viewer's
// images with Glide, showing the given drawable while loading and on failure.
package com.lxj.xpopup.util;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.lxj.xpopup.interfaces.XPopupImageLoader;

public class SmartGlideImageLoader implements XPopupImageLoader {

    private final int placeholder;

    public SmartGlideImageLoader(int placeholder) {
        this.placeholder = placeholder;
    }

    @Override
    public void loadImage(int position, Object uri, ImageView imageView) {
        Glide.with(imageView).load(uri).placeholder(placeholder).error(placeholder).into(imageView);
    }
}

// Stand-in for XPopup's image loader of the image viewer under its obfuscated name
// (SmartGlideImageLoader-like): a = image shown when loading fails, b = load at full size.
package com.lxj.xpopup.util;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.target.Target;

public class k_2 {
    public int a;
    public boolean b;

    public void loadImage(int position, Object url, ImageView imageView) {
        RequestBuilder<android.graphics.drawable.Drawable> request = Glide.with(imageView).load(url);
        if (a != 0) request = request.error(a);
        if (b) request = request.override(Target.SIZE_ORIGINAL);
        request.into(imageView);
    }
}

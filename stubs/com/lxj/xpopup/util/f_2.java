// Stand-in for XPopup's snapshot image loader under its obfuscated name: a() shows the source
// view's current picture in the snapshot view at once, then loads the full image over it.
// a_4 = load at full size.
package com.lxj.xpopup.util;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.target.Target;

public class f_2 {
    public boolean a_4;

    public void a(Object url, ImageView snapshot, ImageView srcView) {
        Drawable current = srcView == null ? null : srcView.getDrawable();
        if (current != null) snapshot.setImageDrawable(current);
        RequestBuilder<Drawable> request = Glide.with(snapshot).load(url);
        if (current != null) request = request.placeholder(current);
        if (a_4) request = request.override(Target.SIZE_ORIGINAL);
        request.into(snapshot);
    }
}

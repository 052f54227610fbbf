// Stand-in for XPopup's ImageDownloadTarget: a Glide target for a downloaded image file; callers
// override onResourceReady(Object) and onLoadFailed.
package com.lxj.xpopup.util;

import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import java.io.File;

public class ImageDownloadTarget extends CustomTarget<File> {
    @Override
    public final void onResourceReady(@NonNull File resource, @Nullable Transition<? super File> transition) {
        onResourceReady(resource);
    }

    public void onResourceReady(Object resource) {
    }

    @Override
    public void onLoadCleared(@Nullable Drawable placeholder) {
    }
}

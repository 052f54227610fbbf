// Stand-in for XPopup's bundled PhotoView: an image view that shows the whole picture centred
// (no pinch zoom here).
package com.lxj.xpopup.photoview;

import android.content.Context;
import android.util.AttributeSet;

/** XPopup bundles a copy of chrisbanes' PhotoView; here it is that stand-in. */
public class PhotoView extends com.github.chrisbanes.photoview.PhotoView {
    public PhotoView(Context context) {
        super(context);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

package signature.ui;

import android.graphics.Bitmap;

/**
 * Two separate notifications, each carrying a Bitmap: one when it is loaded and one when it is
 * ready.
 */
public interface BitmapCallback {
    void onBitmapLoaded(Bitmap bitmap);

    void onBitmapReady(Bitmap bitmap);

    /** The drawing was abandoned; nothing to do unless the receiver cares. */
    default void onCancel() {
    }
}

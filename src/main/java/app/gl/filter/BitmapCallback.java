package app.gl.filter;

import android.graphics.Bitmap;

/**
 * Callback that receives a finished Bitmap through onBitmapReady.
 */
public interface BitmapCallback {
    void onBitmapReady(Bitmap bitmap);
}

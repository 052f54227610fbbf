/*
 * Bitmap callback that hands each ready bitmap to the preview view through setLastBitmap.
 */
package app.camera.ui;

import android.graphics.Bitmap;

import app.gl.filter.BitmapCallback;
import com.valmevik.camera.camera.view.CameraPreviewView;

public final class PreviewBitmapSetter implements BitmapCallback {
    public final CameraPreviewView view;

    public PreviewBitmapSetter(CameraPreviewView view) {
        this.view = view;
    }

    @Override
    public final void onBitmapReady(Bitmap bitmap) {
        this.view.setLastBitmap(bitmap);
    }
}

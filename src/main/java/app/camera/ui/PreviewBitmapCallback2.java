/*
 * Holds a capture timestamp and an EXIF object alongside a preview view. When the rendered bitmap
 * is ready, all three go to the view's thumbnail display.
 */
package app.camera.ui;

import android.graphics.Bitmap;

import app.exif.CameraExif;
import app.gl.filter.BitmapCallback;
import com.valmevik.camera.camera.view.CameraPreviewView;
import kotlin.reflect.KProperty;

public final class PreviewBitmapCallback2 implements BitmapCallback {
    public final CameraPreviewView view;
    public final long timestamp;
    public final CameraExif callback;

    public PreviewBitmapCallback2(CameraPreviewView view, long timestamp, CameraExif callback) {
        this.view = view;
        this.timestamp = timestamp;
        this.callback = callback;
    }

    @Override
    public final void onBitmapReady(Bitmap bitmap) {
        CameraPreviewView cameraPreviewView = this.view;
        // The timestamp and EXIF object given at construction are passed along unchanged with the
        // bitmap.
        cameraPreviewView.showThumbnailPreview(this.timestamp, bitmap, this.callback);
    }
}

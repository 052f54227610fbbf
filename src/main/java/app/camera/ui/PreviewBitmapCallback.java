/*
 * Callback that receives a Bitmap, does not use it, and asks the preview view to update for the
 * timestamp captured at construction. It returns Unit to meet the Function1 contract.
 */
package app.camera.ui;

import android.graphics.Bitmap;

import com.valmevik.camera.camera.view.CameraPreviewView;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

public final /* synthetic */ class PreviewBitmapCallback implements Function1 {
    public final /* synthetic */ CameraPreviewView view;
    public final /* synthetic */ long timestamp;

    public /* synthetic */ PreviewBitmapCallback(CameraPreviewView cameraPreviewView, long j) {
        this.view = cameraPreviewView;
        this.timestamp = j;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        Bitmap bitmap = (Bitmap) obj;
        // The received bitmap is not passed on; this call always gets null and false besides the
        // stored timestamp.
        this.view.updatePreview(this.timestamp, null, false);
        return Unit.INSTANCE;
    }
}

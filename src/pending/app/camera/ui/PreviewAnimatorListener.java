/*
 * Update listener that forwards each frame of a ValueAnimator, together with the captured view, to
 * one of three static CameraPreviewView handlers, chosen by mode. Mode 0 goes to the shot-stop
 * handler. Mode 1 and every other value go to two separate shot-start handlers.
 */
package app.camera.ui;

import android.animation.ValueAnimator;

import com.valmevik.camera.camera.view.CameraPreviewView;

public final /* synthetic */ class PreviewAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    public final /* synthetic */ int mode;
    public final /* synthetic */ CameraPreviewView view;

    public /* synthetic */ PreviewAnimatorListener(CameraPreviewView cameraPreviewView, int i) {
        this.mode = i;
        this.view = cameraPreviewView;
    }

    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        switch (this.mode) {
            case 0:
                CameraPreviewView.onShotStopAnimation$lambda$30(this.view, valueAnimator);
                return;
            case 1:
                CameraPreviewView.onShotStartAnimation$lambda$31(this.view, valueAnimator);
                return;
            default:
                CameraPreviewView.onShotStartAnimation$lambda$32(this.view, valueAnimator);
                return;
        }
    }
}

/*
 * Routes a click to one of two static handlers on CameraPreviewView. The mode is fixed at
 * construction and picks the handler. The clicked View argument is ignored, and the preview view
 * captured in the constructor is passed to the handler instead.
 */
package app.camera.ui;

import android.view.View;

import com.valmevik.camera.camera.view.CameraPreviewView;

/**
 * Mode 0 is the other-apps button's click, and any other mode the pause button's.
 */
public final /* synthetic */ class CameraPreviewClickListener implements View.OnClickListener {
    public final /* synthetic */ int mode;
    public final /* synthetic */ CameraPreviewView view;

    /**
     * Each instance keeps one mode for its whole life, so it always forwards to the same handler.
     */
    public /* synthetic */ CameraPreviewClickListener(CameraPreviewView cameraPreviewView, int i) {
        this.mode = i;
        this.view = cameraPreviewView;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.mode;
        CameraPreviewView cameraPreviewView = this.view;
        switch (i) {
            case 0:
                CameraPreviewView.onOtherAppIntroClicked(cameraPreviewView);
                return;
            default:
                CameraPreviewView.onPauseButtonClicked(cameraPreviewView);
                return;
        }
    }
}

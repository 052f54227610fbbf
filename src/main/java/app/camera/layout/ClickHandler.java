/*
 * Dispatches a click by a type code fixed at construction. Type 2 passes the clicked view to
 * NativeAuthParentFragment.h. Types 4 and 5 switch the shared CameraController2 instance to photo
 * or video capture. Type 6 posts true on the "Camera_Permission_Open_Camera" LiveEventBus channel.
 * Every other code returns without doing anything.
 */
package app.camera.layout;

import android.view.View;

import app.camera.CaptureType;
import camera.CameraController2;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.paypal.pyplcheckout.ui.feature.auth.NativeAuthParentFragment;

public final class ClickHandler implements View.OnClickListener {
    /**
     * Read on every click; any value without a case of its own, including negatives, reaches
     * default and is ignored.
     */
    public final int clickType;

    public ClickHandler(int i) {
        this.clickType = i;
    }

    private final void handleClick(View view) {
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View p0) {
        int temp = this.clickType;
        switch (temp) {
            case 0:
                return;
            case 1:
                return;
            case 2:
                NativeAuthParentFragment.h(p0);
                return;
            case 3:
                return;
            case 4:
                CameraController2 cameraController2 = CameraController2.instance;
                // When no controller instance exists yet, the click is dropped without effect.
                if (cameraController2 != null) {
                    cameraController2.setCaptureMode(CaptureType.Photo);
                    return;
                }
                return;
            case 5:
                CameraController2 cameraController22 = CameraController2.instance;
                if (cameraController22 != null) {
                    cameraController22.setCaptureMode(CaptureType.Video);
                    return;
                }
                return;
            case 6:
                // The channel is found by this exact string, so subscribers must use the same name
                // to receive the post.
                LiveEventBus.get("Camera_Permission_Open_Camera").post(Boolean.TRUE);
                return;
            case 7:
                return;
            case 8:
                return;
            case 9:
                return;
            case 10:
                return;
            case 11:
                return;
            default:
                return;
        }
    }
}

package app.camera.ui;

import androidx.lifecycle.Observer;

import app.guide.GuideVideoLauncher;

import com.valmevik.camera.camera.view.CameraStartGuideButton;

// ══════════════════════════════════════════════════════════════════════
//  CameraStartGuideButton
// ══════════════════════════════════════════════════════════════════════

/** mode 0、1 刷新按钮；其他 mode 在收到 true 时显示引导视频 */
public final class StartGuideObserver implements Observer {

    public final int mode;
    public final CameraStartGuideButton button;

    /**
     * i picks the branch in onChanged. 0 and 1 cast the payload to kotlin.Unit and refresh visibility.
     * Any other value casts it to Boolean instead, so a payload of the wrong type throws
     * ClassCastException.
     */
    public StartGuideObserver(CameraStartGuideButton button, int i) {
        this.mode = i;
        this.button = button;
    }

    @Override
    public final void onChanged(Object obj) {
        CameraStartGuideButton cameraStartGuideButton = this.button;
        switch (this.mode) {
            case 0: {
                kotlin.Unit it = (kotlin.Unit) obj;
                cameraStartGuideButton.updateVisibility();
                return;
            }
            case 1: {
                kotlin.Unit it = (kotlin.Unit) obj;
                cameraStartGuideButton.updateVisibility();
                return;
            }
            default: {
                Boolean refreshInputs = (Boolean) obj;
                // A null Boolean throws on unboxing. False leaves the guide videos untouched.
                if (refreshInputs.booleanValue()) {
                    GuideVideoLauncher.show(cameraStartGuideButton.getCameraContext().getActivity());
                }
                return;
            }
        }
    }
}

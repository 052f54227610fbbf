/*
 * Removes a split-tone page from its container and sets the preset editor's split-tone page to
 * null, as a Function0 callback that returns Unit; both action branches do the same.
 */
package app.camera.delegate;

import android.view.ViewGroup;

import com.valmevik.camera.camera.view.pop.CameraPresetDetailEditView;
import com.valmevik.camera.edit.view.splittone.SplitTonePageView;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class SplitToneViewRemover implements Function0 {
    public final int action;
    public final ViewGroup container;
    public final CameraPresetDetailEditView presetView;
    public final SplitTonePageView splitToneView;

    /**
     * The container, page and editor are captured once, so a later invoke acts on these same
     * objects.
     */
    public SplitToneViewRemover(ViewGroup viewGroup, SplitTonePageView splitTonePageView, CameraPresetDetailEditView cameraPresetDetailEditView, int action) {
        this.action = action;
        this.container = viewGroup;
        this.splitToneView = splitTonePageView;
        this.presetView = cameraPresetDetailEditView;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.action) {
            case 0:
                // The page leaves the container first, and only then is the editor's reference
                // cleared.
                this.container.removeView(this.splitToneView);
                this.presetView.setSplitTonePage(null);
                return Unit.INSTANCE;
            default:
                this.container.removeView(this.splitToneView);
                this.presetView.setSplitTonePage(null);
                return Unit.INSTANCE;
        }
    }
}

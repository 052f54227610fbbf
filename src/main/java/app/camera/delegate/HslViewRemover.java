/*
 * Detaches an HSL adjust view from its container and sets one page reference on the preset detail
 * editor to null, as a Function0 callback that returns Unit.
 */
package app.camera.delegate;

import android.view.ViewGroup;

import com.valmevik.camera.camera.view.pop.CameraPresetDetailEditView;
import com.valmevik.camera.edit.view.hsl.HSLAdjustView;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class HslViewRemover implements Function0 {
    public final int action;
    public final ViewGroup container;
    public final HSLAdjustView hslView;
    public final CameraPresetDetailEditView presetView;

    /**
     * The container, page and editor are captured once, so a later invoke acts on these same
     * objects.
     */
    public HslViewRemover(ViewGroup viewGroup, HSLAdjustView hSLAdjustView, CameraPresetDetailEditView cameraPresetDetailEditView, int action) {
        this.action = action;
        this.container = viewGroup;
        this.hslView = hSLAdjustView;
        this.presetView = cameraPresetDetailEditView;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Both branches remove the same view from the container. Action 0 then clears the editor's
        // split-tone page, and any other value clears its HSL page.
        switch (this.action) {
            case 0:
                this.container.removeView(this.hslView);
                this.presetView.setSplitTonePage(null);
                return Unit.INSTANCE;
            default:
                this.container.removeView(this.hslView);
                this.presetView.setHslPage(null);
                return Unit.INSTANCE;
        }
    }
}

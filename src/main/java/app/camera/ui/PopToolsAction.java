/*
 * Wraps one CameraPopToolsView hide or reset operation as a no-argument Kotlin function, so it can
 * be passed wherever a Function0 is expected. The mode picks the operation at construction. The
 * view and mode are final, so an instance always runs the same operation.
 */
package app.camera.ui;

import com.valmevik.camera.camera.view.CameraPopToolsView;

/** 按 mode 调用 CameraPopToolsView 的对应操作 */
public final class PopToolsAction implements kotlin.jvm.functions.Function0 {

    public final int mode;
    public final CameraPopToolsView view;

    public PopToolsAction(CameraPopToolsView cameraPopToolsView, int i) {
        this.mode = i;
        this.view = cameraPopToolsView;
    }

    @Override
    public final Object invoke() {
        switch (this.mode) {
            case 0: {
                CameraPopToolsView.hideOtherAppViews(this.view);
                // Every branch returns kotlin.Unit.INSTANCE, so callers get the same result whichever mode
                // ran.
                return kotlin.Unit.INSTANCE;
            }
            case 1: {
                CameraPopToolsView.hideSelectFilterTips(this.view);
                return kotlin.Unit.INSTANCE;
            }
            case 2: {
                CameraPopToolsView.hideFilterPop(this.view);
                return kotlin.Unit.INSTANCE;
            }
            case 3: {
                CameraPopToolsView.resetOtherAppViews(this.view);
                return kotlin.Unit.INSTANCE;
            }
            // Catch-all branch: mode 4, and any value outside 0 to 3 including negatives, resets
            // the filter pop rather than failing.
            default: {
                CameraPopToolsView.resetFilterPop(this.view);
                return kotlin.Unit.INSTANCE;
            }
        }
    }
}

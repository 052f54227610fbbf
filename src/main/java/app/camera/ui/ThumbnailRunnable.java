/*
 * Wraps showing or hiding the thumbnail container's loading spinner as a Runnable, so either step
 * can be handed wherever a Runnable is expected.
 */
package app.camera.ui;

import com.valmevik.camera.camera.view.CameraThumbnailContainerView;

// ══════════════════════════════════════════════════════════════════════
//  CameraThumbnailContainerView
// ══════════════════════════════════════════════════════════════════════

public final class ThumbnailRunnable implements Runnable {

    public final int mode;
    public final CameraThumbnailContainerView cv;

    /**
     * i = 0 shows the loading spinner. Every other value, including negatives, hides it.
     */
    public ThumbnailRunnable(CameraThumbnailContainerView cameraThumbnailContainerView, int i) {
        this.mode = i;
        this.cv = cameraThumbnailContainerView;
    }

    @Override
    public final void run() {
        CameraThumbnailContainerView cv = this.cv;
        // The mode is final, so one instance always repeats the same step. Showing and hiding need
        // two separate instances.
        switch (this.mode) {
            case 0: {
                CameraThumbnailContainerView.showLoading(cv);
                return;
            }
            default: {
                CameraThumbnailContainerView.hideLoading(cv);
                return;
            }
        }
    }
}

/*
 * Removes the current media item from a PreviewController's list, refreshes its pager adapter, and
 * closes the host activity once nothing is left; every mode follows this path and returns Unit.
 */
package app.preview;

import com.valmevik.camera.preview.CameraPreviewActivity;

public final class CloseAction implements kotlin.jvm.functions.Function0 {
    public final int mode;

    public final PreviewController view;

    public CloseAction(PreviewController view, int mode) {
        this.mode = mode;
        this.view = view;
    }

    @Override
    public final Object invoke() {
        int mode = this.mode;
        switch (mode) {
            case 0:
                this.view.mediaList.remove(((PreviewController) this.view).currentIndex);
                PreviewPageAdapter i = this.view.pagerAdapter;
                if (i != null) {
                    // Notifying after the removal makes the pager drop the removed page; a null
                    // adapter skips this step.
                    i.notifyDataSetChanged();
                }
                // Finishing needs both an empty list and a non-null currentView, and the host
                // activity must be a CameraPreviewActivity for the cast to succeed.
                if (view.mediaList.size() == 0 && view.currentView != null) {
                    ((CameraPreviewActivity) view.host.activity).finish();
                }
                return kotlin.Unit.INSTANCE;

            default:

                this.view.mediaList.remove(((PreviewController) this.view).currentIndex);
                PreviewPageAdapter i2 = this.view.pagerAdapter;
                if (i2 != null) {
                    i2.notifyDataSetChanged();
                }
                if (view.mediaList.size() == 0 && view.currentView != null) {
                    ((CameraPreviewActivity) view.host.activity).finish();
                }
                return kotlin.Unit.INSTANCE;
        }
    }
}

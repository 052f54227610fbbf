/*
 * Reports loading progress to PhotoEditActivity, with action choosing the target. Action 0 writes
 * the progress as a whole percent into the loading text. Any other action rescales it for
 * setLoadingVisible.
 */
package app.photoedit;

import android.widget.TextView;

import com.valmevik.camera.edit.activity.PhotoEditActivity;

public final class PhotoEditTask implements Runnable {
    public final PhotoEditActivity activity;
    public final int action;
    public final float progress;

    public PhotoEditTask(PhotoEditActivity photoEditActivity, float progress, int i10) {
        this.action = i10;
        this.activity = photoEditActivity;
        this.progress = progress;
    }

    @Override
    public final void run() {
        PhotoEditActivity activity = this.activity;
        float f2 = this.progress;

        switch (this.action) {
            case 0:
                // The int cast truncates, so 0.456 shows as 45%.
                activity.getLoadingProgressText().setText(((int) (f2 * 100)) + "%");
                return;
            default:
                // Maps 0 to 1 onto 0.3 to 0.9; a progress of 0.5 gives 0.3 + 0.3 = 0.6.
                activity.setLoadingVisible(0.3f + (f2 * 0.6f), true);
                return;
        }
    }
}

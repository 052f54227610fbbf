package app.photoedit;

import android.widget.TextView;

import com.valmevik.camera.edit.activity.PhotoEditActivity;
import com.valmevik.camera.edit.activity.RandomSource;

/**
 * Action 0 shows the progress as a percentage; any other action moves the loading indicator.
 */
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
                RandomSource randomSource = PhotoEditActivity.defaultHolder;
                // The text view is read through its property delegate.
                kotlin.reflect.KProperty property = PhotoEditActivity.delegatedProperties[24];
                ((TextView) activity.loadingProgressTextViewDelegate.getValue(activity, property)).setText(((int) (f2 * 100)) + "%");
                return;
            default:
                randomSource = PhotoEditActivity.defaultHolder;
                // Maps progress 0 to 1 onto 0.3 to 0.9; 0.5 gives 0.6.
                activity.setLoadingVisible(0.3f + (f2 * 0.6f), true);
                return;
        }
    }
}

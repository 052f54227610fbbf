/*
 * A Runnable whose step chooses its work. Step 0 posts a step-1 task to the crop overlay view, so
 * the second part runs later on the UI thread. Any other step reads a RectF from the overlay's b()
 * and passes that same rectangle to the overlay's a() and then to the crop image view's j().
 */
package app.photoedit;

import android.graphics.RectF;

import app.subtitle.SubtitleDecoderFactory;

import com.valmevik.camera.edit.activity.PhotoCropActivity;

public final class PhotoCropTask implements Runnable {
    public final PhotoCropActivity activity;
    public final int step;

    public PhotoCropTask(PhotoCropActivity photoCropActivity, int i10) {
        this.step = i10;
        this.activity = photoCropActivity;
    }

    @Override
    public final void run() {
        PhotoCropActivity activity = this.activity;
        switch (this.step) {
            case 0:
                PhotoCropActivity.Companion companion = PhotoCropActivity.Companion;
                activity.getCropView().getOverlayView().post(new PhotoCropTask(activity, 1));
                return;
            default:
                PhotoCropActivity.Companion companion2 = PhotoCropActivity.Companion;
                RectF b10 = activity.getCropView().getOverlayView().b();
                activity.getCropView().getOverlayView().a(b10);
                activity.getCropView().getCropImageView().j(b10);
                return;
        }
    }
}

/*
 * Observer that feeds a cover image view. Kind 0 shows the delivered bitmap, and any other kind
 * clears the image whatever the payload holds.
 */
package app.camera.ui;

import android.graphics.Bitmap;

import androidx.lifecycle.Observer;

import com.valmevik.camera.camera.view.CameraCoverImageView;

public final class CoverImageObserver implements Observer {
    public final int kind;
    public final CameraCoverImageView coverImageView;

    public CoverImageObserver(CameraCoverImageView coverImageView, int kind) {
        this.kind = kind;
        this.coverImageView = coverImageView;
    }

    @Override
    public final void onChanged(Object t) {
        Bitmap bitmap = (Bitmap) t;
        switch (this.kind) {
            case 0:
                int defaultValue = CameraCoverImageView.DEFAULT_VALUE;
                this.coverImageView.setImageBitmap(bitmap);
                // 0 is View.VISIBLE.
                this.coverImageView.setVisibility(0);
                return;
            default:
                int defaultValue2 = CameraCoverImageView.DEFAULT_VALUE;
                this.coverImageView.setImageBitmap(null);
                // 4 is View.INVISIBLE, so the view is hidden but keeps its layout space.
                this.coverImageView.setVisibility(4);
                return;
        }
    }
}

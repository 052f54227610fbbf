/*
 * Forwards a click on a crop view button to the crop view's listener as a numbered crop action.
 * The variant fixed at construction picks the number: 0 sends 1, 1 sends 2, and any other value
 * sends 3.
 */
package app.photoedit.ui;

import android.view.View;

import app.photoedit.CropCallbacks;
import app.croptool.CropActionListener;
import com.valmevik.camera.edit.view.PhotoEditCropView;

public final class CropButtonClickListener implements View.OnClickListener {
    public final int variant;

    public final PhotoEditCropView cropView;

    public CropButtonClickListener(PhotoEditCropView cropView, int variant) {
        this.variant = variant;
        this.cropView = cropView;
    }

    @Override
    public final void onClick(View view) {
        switch (variant) {
            case 0: {
                // The listener field is read at click time, so a listener set after this object
                // was built still gets the call. It must be a CropCallbacks, or the cast throws.
                // If it is null, the click does nothing.
                CropActionListener callbacks = cropView.listener;
                if (callbacks != null) {
                    ((CropCallbacks) callbacks).onCropAction(1);
                }
                break;
            }
            case 1: {
                CropActionListener callbacks = cropView.listener;
                if (callbacks != null) {
                    ((CropCallbacks) callbacks).onCropAction(2);
                }
                break;
            }
            default: {
                CropActionListener callbacks = cropView.listener;
                if (callbacks != null) {
                    ((CropCallbacks) callbacks).onCropAction(3);
                }
                break;
            }
        }
    }
}

package app.photoedit.ui;

import com.valmevik.camera.edit.view.CropHorizontalScrollView;

import kotlin.reflect.KProperty;

/**
 * Runs one deferred step on a crop scroll view, picked by the variant: 0 updates the selection, 1
 * checks whether scrolling has ended, and any other value centres the selection and then updates
 * it.
 */
public final class CropScrollRunnable implements Runnable {
    public final int variant;

    public final CropHorizontalScrollView scrollView;

    public CropScrollRunnable(CropHorizontalScrollView scrollView, int variant) {
        this.variant = variant;
        this.scrollView = scrollView;
    }

    @Override
    public final void run() {
        CropHorizontalScrollView view = scrollView;
        switch (variant) {
            case 0: {
                view.updateSelection();
                return;
            }
            case 1:
                CropHorizontalScrollView.Companion.checkScrollEnd(view);
                return;
            // The selection is centred first, so that updateSelection works on the centred
            // position.
            default: {
                view.centerSelection();
                view.updateSelection();
            }
        }
    }
}

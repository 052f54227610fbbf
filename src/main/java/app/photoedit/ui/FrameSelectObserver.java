package app.photoedit.ui;

import androidx.lifecycle.Observer;

import com.valmevik.camera.edit.view.PhotoEditFrameSelectView;

import kotlin.Unit;
import kotlin.reflect.KProperty;

/**
 * Observes a Unit signal and refreshes the frame select view. Variant 0 reloads the logo adapter,
 * and any other variant updates the model name.
 */
public final class FrameSelectObserver implements Observer {
    public final int variant;

    public final PhotoEditFrameSelectView frameSelectView;

    public FrameSelectObserver(PhotoEditFrameSelectView frameSelectView, int variant) {
        this.variant = variant;
        this.frameSelectView = frameSelectView;
    }

    @Override
    public final void onChanged(Object obj) {
        PhotoEditFrameSelectView view = frameSelectView;
        int i = variant;
        // The value carries nothing. The cast only requires the observed data to hold Unit; any
        // other type throws ClassCastException.
        Unit unit = (Unit) obj;
        switch (i) {
            case 0: PhotoEditFrameSelectView.Companion.refreshLogoAdapter(view);
                return;
            default:
                view.updateModelName();
        }
    }
}

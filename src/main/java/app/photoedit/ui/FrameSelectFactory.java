/*
 * Creates, on each invoke, a new adapter for the frame select view. Variant 0 gives a
 * FrameSelectAdapter, and any other variant gives a LogoSelectAdapter.
 */
package app.photoedit.ui;

import com.valmevik.camera.edit.view.PhotoEditFrameSelectView;

import kotlin.jvm.functions.Function0;
import kotlin.reflect.KProperty;

public final class FrameSelectFactory implements Function0 {
    public final int variant;

    public final PhotoEditFrameSelectView frameSelectView;

    public FrameSelectFactory(PhotoEditFrameSelectView frameSelectView, int variant) {
        this.variant = variant;
        this.frameSelectView = frameSelectView;
    }

    @Override
    public final Object invoke() {
        // Each call makes a new adapter instance, so caching is up to the caller.
        PhotoEditFrameSelectView view = frameSelectView;
        switch (variant) {
            case 0: {
                return new FrameSelectAdapter(view);
            }
            default: {
                return new LogoSelectAdapter(view);
            }
        }
    }
}

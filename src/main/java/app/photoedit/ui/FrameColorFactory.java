/*
 * Creates, on each invoke, a new adapter tied to the frame colour view. The variant picks the
 * kind: 0 ColorAdapter, 1 MaterialTileAdapter, 2 FrameColorAdapter, and any other value
 * MaterialAdapter.
 */
package app.photoedit.ui;

import com.valmevik.camera.edit.view.PhotoEditFrameColorView;

import kotlin.jvm.functions.Function0;
import kotlin.reflect.KProperty;

public final class FrameColorFactory implements Function0 {
    public final int variant;

    public final PhotoEditFrameColorView frameColorView;

    public FrameColorFactory(PhotoEditFrameColorView frameColorView, int variant) {
        this.variant = variant;
        this.frameColorView = frameColorView;
    }

    @Override
    public final Object invoke() {
        // Every call returns a new adapter, so a caller wanting one adapter per view has to cache
        // the result.
        PhotoEditFrameColorView view = frameColorView;
        switch (variant) {
            case 0: {
                return new ColorAdapter(view);
            }
            case 1: {
                return new MaterialTileAdapter(view);
            }
            case 2: {
                return new FrameColorAdapter(view);
            }
            default: {
                return new MaterialAdapter(view);
            }
        }
    }
}

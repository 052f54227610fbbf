/*
 * Creates, on each invoke, a new helper tied to the crop view: variant 0 gives a RatioAdapter, and
 * any other variant gives a CameraDeferredTask.
 */
package app.photoedit.ui;

import com.valmevik.camera.edit.view.PhotoEditCropView;

import camera.ui.CameraDeferredTask;

import kotlin.jvm.functions.Function0;
import kotlin.reflect.KProperty;

public final class CropViewFactory implements Function0 {
    public final int variant;

    public final PhotoEditCropView cropView;

    public CropViewFactory(PhotoEditCropView cropView, int variant) {
        this.variant = variant;
        this.cropView = cropView;
    }

    @Override
    public final Object invoke() {
        PhotoEditCropView view = cropView;
        switch (variant) {
            case 0: {
                return new RatioAdapter(view);
            }
            default: {
                // Each call builds a new task, so callers that need one shared instance must keep
                // the first result.
                return new CameraDeferredTask(10, view);
            }
        }
    }
}

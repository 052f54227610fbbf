/*
 * Function whose mode picks its job: mode 0 finds the album EXIF view inside the ScaledImageItem's
 * root view and returns it, any other mode runs the owner's onVisible hook once.
 */
package app.preview;

import com.valmevik.camera.R;
import com.valmevik.camera.preview.PreviewExifView;

public final class ExifViewProvider implements kotlin.jvm.functions.Function0 {
    public final int mode;
    public final ScaledImageItem owner;

    public ExifViewProvider(ScaledImageItem owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final Object invoke() {
        int mode = this.mode;
        switch (mode) {
            case 0: {
                ScaledImageItem owner2 = this.owner;
                Object result = owner2.rootView.findViewById(R.id.album_exif_view);
                // The cast fails if the view with that id is not a PreviewExifView.
                return (PreviewExifView) result;
            }
            default: {
                ScaledImageItem owner2 = this.owner;
                if (owner2.isVisible) {
                    owner2.onVisible();
                    // Clearing the flag after onVisible makes repeated calls do nothing until
                    // isVisible is set true again.
                    owner2.isVisible = false;
                }
                return kotlin.Unit.INSTANCE;
            }
        }
    }
}

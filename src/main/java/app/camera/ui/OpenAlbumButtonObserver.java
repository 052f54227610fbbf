/*
 * Observer that makes the album button recompute its visibility whenever a Unit event arrives;
 * both kinds do the same thing.
 */
package app.camera.ui;

import androidx.lifecycle.Observer;

import com.valmevik.camera.camera.view.CameraOpenAlbumButton;
import kotlin.Unit;

public final class OpenAlbumButtonObserver implements Observer {
    public final int kind;
    public final CameraOpenAlbumButton button;

    public OpenAlbumButtonObserver(CameraOpenAlbumButton cameraOpenAlbumButton, int i) {
        this.kind = i;
        this.button = cameraOpenAlbumButton;
    }

    @Override
    public final void onChanged(Object t) {
        switch (this.kind) {
            case 0:
                // The cast means a payload that is not Unit throws ClassCastException instead of
                // being ignored. The value itself is never read.
                Unit unit = (Unit) t;
                int defaultFlag = CameraOpenAlbumButton.defaultFlag;
                this.button.updateVisibility();
                return;
            default:
                Unit unit2 = (Unit) t;
                int defaultFlag2 = CameraOpenAlbumButton.defaultFlag;
                this.button.updateVisibility();
                return;
        }
    }
}

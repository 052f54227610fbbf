/*
 * Observer that has the more-apps button refresh its visibility. Kind 0 takes a Boolean event, and
 * kinds 1 and above take Unit events.
 */
package app.camera.ui;

import androidx.lifecycle.Observer;

import com.valmevik.camera.camera.view.CameraMoreAppButton;
import kotlin.Unit;
import kotlin.reflect.KProperty;

public final class MoreAppButtonObserver implements Observer {
    public final int kind;
    public final CameraMoreAppButton button;

    public MoreAppButtonObserver(CameraMoreAppButton button, int kind) {
        this.kind = kind;
        this.button = button;
    }

    @Override
    public final void onChanged(Object t) {
        switch (this.kind) {
            case 0:
                // The Boolean is only cast and never read, so true and false lead to the same
                // refresh.
                Boolean bool = (Boolean) t;
                KProperty[] propertyReferenceArr = CameraMoreAppButton.properties;
                this.button.refreshVisibility();
                return;
            case 1:
                Unit unit = (Unit) t;
                KProperty[] propertyReferenceArr2 = CameraMoreAppButton.properties;
                // The two Unit kinds behave the same: each refreshes visibility and ignores the
                // value.
                this.button.refreshVisibility();
                return;
            default:
                Unit unit2 = (Unit) t;
                KProperty[] propertyReferenceArr3 = CameraMoreAppButton.properties;
                this.button.refreshVisibility();
                return;
        }
    }
}

/*
 * Observer that has the filter button refresh its visibility on each Unit event, whatever the
 * kind.
 */
package app.camera.ui;

import androidx.lifecycle.Observer;

import com.valmevik.camera.camera.view.CameraFilterButton;
import kotlin.Unit;
import kotlin.reflect.KProperty;

public final class FilterButtonObserver implements Observer {
    public final int kind;
    public final CameraFilterButton button;

    public FilterButtonObserver(CameraFilterButton button, int kind) {
        this.kind = kind;
        this.button = button;
    }

    @Override
    public final void onChanged(Object t) {
        // The cast comes before the switch, so any payload that is not Unit throws
        // ClassCastException for both kinds. Both branches then make the same refresh call.
        Unit unit = (Unit) t;
        switch (this.kind) {
            case 0:
                KProperty[] propertyReferenceArr = CameraFilterButton.properties;
                this.button.refreshVisibility();
                return;
            default:
                KProperty[] propertyReferenceArr2 = CameraFilterButton.properties;
                this.button.refreshVisibility();
                return;
        }
    }
}

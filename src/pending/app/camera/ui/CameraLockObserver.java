/*
 * Observer that has the lock view update its visibility on each Unit event; every kind does this.
 */
package app.camera.ui;

import androidx.lifecycle.Observer;

import com.valmevik.camera.camera.view.CameraLockView;
import kotlin.Unit;
import kotlin.reflect.KProperty;

public final class CameraLockObserver implements Observer {
    public final int kind;
    public final CameraLockView lockView;

    public CameraLockObserver(CameraLockView lockView, int kind) {
        this.kind = kind;
        this.lockView = lockView;
    }

    @Override
    public final void onChanged(Object t) {
        // The cast sits before the switch, so a payload that is not Unit throws for every kind.
        Unit unit = (Unit) t;
        switch (this.kind) {
            case 0:
                KProperty[] propertyReferenceArr = CameraLockView.properties;
                this.lockView.updateVisibility();
                return;
            default:
                KProperty[] propertyReferenceArr2 = CameraLockView.properties;
                this.lockView.updateVisibility();
                return;
        }
    }
}

/*
 * Observer for the signature button. Kinds 0 to 2 refresh its visibility on a Unit event, and any
 * other kind refreshes its tint on a Boolean event.
 */
package app.camera.ui;

import androidx.lifecycle.Observer;

import com.valmevik.camera.camera.view.CameraSignatureButton;
import kotlin.Unit;

public final class SignatureButtonObserver implements Observer {
    public final int kind;
    public final CameraSignatureButton button;

    public SignatureButtonObserver(CameraSignatureButton button, int kind) {
        this.kind = kind;
        this.button = button;
    }

    @Override
    public final void onChanged(Object t) {
        switch (this.kind) {
            case 0:
                Unit unit = (Unit) t;
                this.button.refreshVisibility();
                return;
            case 1:
                Unit unit2 = (Unit) t;
                this.button.refreshVisibility();
                return;
            case 2:
                Unit unit3 = (Unit) t;
                this.button.refreshVisibility();
                return;
            default:
                // The Boolean is cast but not passed on, since updateTint takes no argument; true
                // and false lead to the same call.
                Boolean bool = (Boolean) t;
                this.button.updateTint();
                return;
        }
    }
}

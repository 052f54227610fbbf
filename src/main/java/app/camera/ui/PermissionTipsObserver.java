/*
 * Adapts a CameraPermissionTipsView to an androidx Observer whose behaviour is fixed by the mode
 * chosen at construction. Each call to onChanged reads that mode and casts the payload to the type
 * its branch expects. This lets one class serve streams with different payload types.
 */
package app.camera.ui;

import androidx.lifecycle.Observer;

import com.valmevik.camera.camera.view.CameraPermissionTipsView;

// ══════════════════════════════════════════════════════════════════════
//  CameraPermissionTipsView
// ══════════════════════════════════════════════════════════════════════

/** refreshVisibility 相关 */
public final class PermissionTipsObserver implements Observer {

    public final int mode;
    public final CameraPermissionTipsView view;

    /**
     * i picks the branch. 0 expects an kotlin.Unit payload and refreshes visibility. Every other value
     * expects a Boolean.
     */
    public PermissionTipsObserver(CameraPermissionTipsView cameraPermissionTipsView, int i) {
        this.mode = i;
        this.view = cameraPermissionTipsView;
    }

    @Override
    public final void onChanged(Object obj) {
        CameraPermissionTipsView cv = this.view;
        switch (this.mode) {
            case 0: {
                kotlin.Unit it = (kotlin.Unit) obj;
                cv.refreshVisibility();
                return;
            }
            default: {
                Boolean bool = (Boolean) obj;
                // The Boolean is unboxed here, so a null payload throws NullPointerException. True
                // and false route the view to two different j_2 helpers.
                if (bool) {
                    com.google.android.gms.internal.play_billing.j_2.i(cv, null, 6);
                } else {
                    com.google.android.gms.internal.play_billing.j_2.f(cv);
                }
                return;
            }
        }
    }
}

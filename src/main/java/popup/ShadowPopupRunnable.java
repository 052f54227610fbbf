/*
 * Runnable that captures a PartShadowPopupView and a mode at construction and, when run, calls the
 * popup's r(). Both branches of the switch make that same call.
 */
package popup;

import com.lxj.xpopup.impl.PartShadowPopupView;

public final /* synthetic */ class ShadowPopupRunnable implements Runnable {
    public final /* synthetic */ int mode;
    public final /* synthetic */ PartShadowPopupView popupView;

    public /* synthetic */ ShadowPopupRunnable(PartShadowPopupView partShadowPopupView, int i) {
        this.mode = i;
        this.popupView = partShadowPopupView;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.mode) {
            case 0:
                this.popupView.r();
                return;
            default:
                this.popupView.r();
                return;
        }
    }
}

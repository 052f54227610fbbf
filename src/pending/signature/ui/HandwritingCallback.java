/*
 * Routes a one-argument callback to one of three static SignatureHandwritingView helpers chosen by
 * kind. Kind 0 adjusts height to width using the passed layout object, 1 updates the brush icon,
 * and any other kind refreshes the colors. Only kind 0 reads the argument, and whatever branch
 * runs, the result is kotlin.Unit.INSTANCE.
 */
package signature.ui;

import com.valmevik.camera.common.views.SignatureHandwritingView;

public final class HandwritingCallback implements kotlin.jvm.functions.Function1 {
    public final int kind;
    public final SignatureHandwritingView view;

    public HandwritingCallback(SignatureHandwritingView signatureHandwritingView, int kind) {
        this.kind = kind;
        this.view = signatureHandwritingView;
    }

    @Override
    public final Object invoke(Object obj) {
        SignatureHandwritingView signatureHandwritingView = this.view;
        switch (this.kind) {
            case 0:
                // The cast throws ClassCastException if kind 0 receives an argument of another
                // type.
                SignatureHandwritingView.adjustHeightToWidth(signatureHandwritingView, (androidx.constraintlayout.widget.f_2) obj);
                break;
            case 1:
                SignatureHandwritingView.updateBrushIcon(signatureHandwritingView);
                break;
            default:
                SignatureHandwritingView.refreshColors(signatureHandwritingView);
                break;
        }
        // Always returns kotlin.Unit.INSTANCE, whatever kind ran.
        return kotlin.Unit.INSTANCE;
    }
}

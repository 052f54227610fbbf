/*
 * Dispatches a click to one of six SignatureHandwritingView actions chosen by the kind given at
 * construction. Kind 0 clears the canvas, 1 shows the brush group, 2 to 4 select the small, middle
 * and big brush, and any other value shows the color group. The clicked view is ignored and only
 * the stored SignatureHandwritingView is acted on, so one instance serves one button role.
 */
package signature.ui;

import android.view.View;

import com.valmevik.camera.common.views.SignatureHandwritingView;

public final class HandwritingClickListener implements View.OnClickListener {
    public final int kind;
    public final SignatureHandwritingView view;

    public HandwritingClickListener(SignatureHandwritingView signatureHandwritingView, int kind) {
        this.kind = kind;
        this.view = signatureHandwritingView;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int kind = this.kind;
        SignatureHandwritingView signatureHandwritingView = this.view;
        switch (kind) {
            case 0:
                SignatureHandwritingView.clearCanvas(signatureHandwritingView);
                break;
            case 1:
                SignatureHandwritingView.showBrushGroup(signatureHandwritingView);
                break;
            case 2:
                SignatureHandwritingView.selectSmallBrush(signatureHandwritingView);
                break;
            case 3:
                SignatureHandwritingView.selectMiddleBrush(signatureHandwritingView);
                break;
            case 4:
                SignatureHandwritingView.selectBigBrush(signatureHandwritingView);
                break;
            default:
                SignatureHandwritingView.showColorGroup(signatureHandwritingView);
                break;
        }
    }
}

/*
 * Creates one of two adapters for a SignatureConfigView, chosen by kind: 0 gives a
 * SignatureItemAdapter and any other kind gives a SignaturePositionAdapter, each bound to the same
 * view. Each invoke call builds a new adapter, and nothing is cached here.
 */
package signature.ui;

import com.valmevik.camera.common.views.SignatureConfigView;

public final class SignatureConfigViewFactory implements kotlin.jvm.functions.Function0 {
    public final int kind;
    public final SignatureConfigView view;

    public SignatureConfigViewFactory(SignatureConfigView signatureConfigView, int kind) {
        this.kind = kind;
        this.view = signatureConfigView;
    }

    @Override
    public final Object invoke() {
        SignatureConfigView signatureConfigView = this.view;
        switch (this.kind) {
            case 0:
                kotlin.reflect.KProperty[] properties = SignatureConfigView.viewProperties;
                return new SignatureItemAdapter(signatureConfigView);
            default:
                kotlin.reflect.KProperty[] properties2 = SignatureConfigView.viewProperties;
                return new SignaturePositionAdapter(signatureConfigView);
        }
    }
}

/*
 * Receives clear, select, and save-with-watermark-position events from signature configuration.
 */
package signature.ui;

import app.filter2.SignatureModel;
import app.filter2.WatermarkPosition;

public interface SignatureConfigListener {
    void onClear();

    void onSave(WatermarkPosition watermarkPosition);

    void onSelect(SignatureModel signatureModel);
}

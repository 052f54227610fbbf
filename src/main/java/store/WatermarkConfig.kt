package store

import android.graphics.Bitmap
import app.filter2.SignatureModel
import app.filter2.WatermarkPosition
import app.filter2.WatermarkType

/**
 * The photo editor's signature (art watermark) settings, held by its filter manager: the chosen
 * signature ([style], the frame panel's signature model; [target] is the name the final render
 * reads it by), where it sits ([size], the signature position) and a picture used instead of a
 * saved signature ([bitmap]: a handwritten or imported image). The editor creates it as
 * WatermarkConfig(24, false).
 */
class WatermarkConfig(val kind: Int, val flag: Boolean) {

    var style: SignatureModel = SignatureModel("off", WatermarkType.None)

    var size: WatermarkPosition = WatermarkPosition.centerBottom

    var bitmap: Bitmap? = null

    /** The signature panel's names for the same settings. */
    var signatureModel: SignatureModel
        get() = style
        set(value) {
            style = value
        }

    var signaturePosition: WatermarkPosition
        get() = size
        set(value) {
            size = value
        }

    var signatureBitmap: Bitmap?
        get() = bitmap
        set(value) {
            bitmap = value
        }

    val target: SignatureModel get() = style
}

package imaging

import app.filter2.SignatureManager
import app.filter2.SignatureModel
import app.filter2.WatermarkPosition

/** The signature the editor starts with: the one the user last chose (SignatureManager). */
fun defaultWatermarkStyle(): SignatureModel = SignatureManager.getCurrentSignature()

/** Where the editor's signature starts: the position the user last saved. */
fun defaultWatermarkSize(): WatermarkPosition = SignatureManager.getSignaturePosition()

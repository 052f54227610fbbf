/*
 * Receives an overlay bitmap, merges it into the mask view's layer with the references and
 * timestamp fixed at construction, and then posts CameraDeferredTask 9 to that view.
 */
package app.photoedit.ui

import android.graphics.Bitmap
import com.valmevik.camera.edit.view.MaskableSubsamplingView
import kotlin.jvm.internal.q_2

class MaskedBitmapCallback(
    private val maskView: MaskableSubsamplingView,
    private val boundsRef: q_2,
    private val ratioRef: q_2,
    private val timestamp: Long
    ) : Function1<Bitmap, Unit> {

    override fun invoke(overlayBitmap: Bitmap) {
        // The merge runs inline; the posted task runs later, on the view's thread, after this call
        // returns.
        MaskableSubsamplingView.mergeMaskLayer(maskView, boundsRef, ratioRef, timestamp, overlayBitmap)
        // The final mask goes on to the editor (CameraDeferredTask 9: onFinalMaskImageUpdated).
        maskView.post(camera.ui.CameraDeferredTask(9, maskView))
    }
}

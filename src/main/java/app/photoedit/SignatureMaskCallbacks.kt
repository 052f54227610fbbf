/*
 * Handles the signature handwriting bar, effect changes and mask shape edits for
 * PhotoEditActivity. Each one is written into the activity's adjust model or display view, and the
 * UI is refreshed where the bar state changes.
 */
package app.photoedit

import app.frame.EditParams
import app.frame.FreeStyleMaskData
import app.imagepicker.BottomBarListener
import app.photoedit.ui.EffectListener
import app.photoedit.ui.MaskConfigListener
import app.photoedit.ui.MaskType
import app.photoedit.ui.SignatureMaskListener
import com.valmevik.camera.edit.activity.PhotoEditActivity

class SignatureMaskCallbacks(
    val activity: PhotoEditActivity
) : EffectListener, BottomBarListener, SignatureMaskListener, MaskConfigListener {

    fun onSignatureCleared() {
    }

    fun onSignatureDismissed() {
        val signatureView = activity.addFrameView2.frameSignatureView
        // The bar shows only while the handwriting view is visible (visibility 0) and cannot redo.
        // When the view is hidden, the flag is false. onSignatureToggled applies the same rule
        // with canUndo.
        activity.showHandwritingBar = !(if (signatureView.signatureHandwritingView.visibility == 0) {
            signatureView.signatureHandwritingView.canRedo()
        } else {
            true
        })
        activity.updateUiForMode()
    }

    /**
     * The new effect replaces the stored one whole, then the UI and the preview are refreshed.
     */
    override fun setEffectData(effectData: EditParams) {
        activity.isMaskEnabled = true
        activity.filterManager.adjustInfo.effect = effectData
        activity.updateUiForMode()
        activity.doPreviewProcess(null)
    }

    fun onSignatureToggled() {
        val signatureView = activity.addFrameView2.frameSignatureView
        activity.showHandwritingBar = !(if (signatureView.signatureHandwritingView.visibility == 0) {
            signatureView.signatureHandwritingView.canUndo()
        } else {
            true
        })
        activity.updateUiForMode()
    }

    fun applyMask(maskType: MaskType, isInverted: Boolean) {
        activity.displayImageView2.setMaskType(maskType, isInverted)
    }

    /**
     * The free-style mask is stored on the model and given to the display view, so both hold the
     * same data.
     */
    fun setFreeStyleData2(freeStyleData: FreeStyleMaskData) {
        val mask = activity.filterManager.adjustInfo.mask
        mask.freeStyleMask = freeStyleData
        activity.displayImageView2.setFreeStyleData(freeStyleData)
    }

    // The handwriting editor's bottom bar (its revert button stays hidden): revert, close, done.
    override fun onRevert() = onSignatureCleared()

    override fun onCancel() = onSignatureDismissed()

    override fun onDone() = onSignatureToggled()
}

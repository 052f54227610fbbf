package app.photoedit.ui

import app.frame.AdjustValue

/** Takes the masked adjustment layers' changes (the photo editor's AdjustmentCallbacks). */
interface MaskConfigCallbacks {
    /** A layer was switched: the mask state is refreshed. */
    fun onLayerChanged(value: AdjustValue)

    /** A layer's value moved: it is written to the matching adjustment and the preview redrawn. */
    fun onMaskLayerUpdated(layerParams: AdjustValue)
}

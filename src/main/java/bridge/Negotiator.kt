package bridge

import app.camera.delegate.CaptureFlowState
import app.camera.presetedit.PresetEditCallback
import app.photoedit2.AdjustMode

/**
 * The preset detail panel's host as the popup builds it ([kind] 26): it carries the popup
 * ([owner]) the panel's cancel and confirm close.
 */
open class Negotiator(@JvmField val kind: Int, @JvmField val owner: Any?) : CaptureFlowState, PresetEditCallback {

    /** An advanced page went up: the popup that owns the panel resizes it for that page. */
    override fun onAdvancedAdjustShown(mode: AdjustMode) {
        (owner as? PresetEditCallback)?.onAdvancedAdjustShown(mode)
    }
}

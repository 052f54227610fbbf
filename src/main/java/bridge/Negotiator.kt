package bridge

import app.camera.delegate.CaptureFlowState

/**
 * The preset detail panel's host as the popup builds it ([kind] 26): it carries the popup
 * ([owner]) the panel's cancel and confirm close.
 */
open class Negotiator(@JvmField val kind: Int, @JvmField val owner: Any?) : CaptureFlowState

package app.camera.presetedit

import app.photoedit2.AdjustMode

/**
 * The preset detail editor's host (CameraPresetDetailEditView.listener): told when an advanced
 * adjust page (split tone, HSL, curve) has been put up, so it can size the panel for it.
 */
interface PresetEditCallback {
    fun onAdvancedAdjustShown(mode: AdjustMode)
}

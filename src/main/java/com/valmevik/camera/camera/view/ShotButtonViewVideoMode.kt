/*
 * Provides a shutter-button variant that is visible only while video is recording. Its layout
 * block depends on orientation and rotation.
 */
package com.valmevik.camera.camera.view

import android.content.Context
import android.util.AttributeSet
import android.view.Surface
import android.view.View
import app.camera.CaptureType
import app.camera.ui.ConstraintLayoutBlock
import app.exif.ShotButtonState
import app.util4.AppUtil
import app.viewutil.ViewUtils
import camera.CameraController2

class ShotButtonViewVideoMode @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = DEFAULT_FLAG2) : ShotButtonView(context, attrs, defStyleAttr) {

    /**
     * In landscape, ROTATION_90 uses block 8 and any other landscape rotation uses block 9;
     * portrait uses block 10.
     */
    override fun prepare() {
        if (AppUtil.isLandscape()) {
            if (AppUtil.getLogicalRotation() == Surface.ROTATION_90) {
                ViewUtils.updateLayoutParams(this, true, ConstraintLayoutBlock(8))
            } else {
                ViewUtils.updateLayoutParams(this, true, ConstraintLayoutBlock(9))
            }
        } else {
            ViewUtils.updateLayoutParams(this, true, ConstraintLayoutBlock(10))
        }
    }

    override fun refreshVisibility() {
        // First hides the view and resets the button to PHOTO_NORMAL. The view is shown again only
        // if a controller exists, its capture mode is Video and it is recording; in every other
        // case it stays gone.
        visibility = View.GONE
        super.shotButton.setState(ShotButtonState.PHOTO_NORMAL)

        val cameraDevice = CameraController2.instance
        if (cameraDevice != null) {
            if (cameraDevice.settings.captureMode == CaptureType.Video) {
                if (cameraDevice.isRecording()) {
                    visibility = View.VISIBLE
                    return
                }
            }
        }
    }

    companion object {
        const val DEFAULT_FLAG2 = 0x0
    }
}

package com.valmevik.camera.camera.view

import android.animation.AnimatorSet
import app.camera.CameraParam
import app.camera.ui.DescAdapter
import app.bridge.ActionHandler
import camera.CameraControl
import camera.CameraController2
import photo.adjust.AdjustInfoUtils

/*
 * Names the camera views call on pending receivers that hold the member under another name
 * (no receiver is edited here).
 */

/** Whether a light-trail exposure runs (the flash button hides meanwhile, as BaseCameraUI does). */
val AdjustInfoUtils.Companion.adjustPreviewEnabled: Boolean
    get() = enabled

/** The introduction's image tap (the adapter's selected preview). */
var DescAdapter.onItemClick: ActionHandler?
    get() = selectedPreview
    set(value) {
        selectedPreview = value
    }

/** The flip animation of a front/back switch (the preview's animatorSet). */
var CameraPreviewView.switchAnimatorSet: AnimatorSet
    get() = animatorSet
    set(value) {
        animatorSet = value
    }

/** The view the switch flips: the view finder (ViewAnimatorListener 1 resets its rotation). */
val CameraPreviewView.previewContainer: CameraViewFinderView
    get() = CameraPreviewView.viewFinderOf(this)

/** Whether the front camera is open (the switch icon turns 180° for it). */
val CameraParam.isFacingFront: Boolean
    get() = !isBackCamera

/** The preview surface of the camera behind this control (null for another control). */
val CameraControl.surfaceView: ValmevikSurfaceView?
    get() = (this as? CameraController2)?.surfaceView

/** The EV range the device supports (getExposureEVRange). */
fun CameraController2.getExposureRange() = getExposureEVRange()

/** Whether a capture is running (recording), during which the EV wheel does not vibrate. */
fun CameraController2.isShooting(): Boolean = isHapticsDisabled()

/** setEV for values read from the EV live data (a Float; anything else is ignored). */
fun CameraAdjustEVView.setEV(value: Any?) {
    if (value is Float) setEV(value)
}

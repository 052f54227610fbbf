package com.valmevik.camera.camera.view

import app.camera.CaptureType
import camera.CameraController2
import com.valmevik.camera.R

/** What the camera screen's small views anchor to and ask about the current capture. */
object CommonFeature {
    /** The view finder, the preview the buttons around it align to. */
    @JvmField
    val mainPreview: Int = R.id.viewFinderView

    /** True while the camera shoots photos (the default before the controller is up). */
    @JvmStatic
    fun photoMode(): Boolean = captureType() == CaptureType.Photo

    /** True while the camera records video. */
    @JvmStatic
    fun videoMode(): Boolean = captureType() == CaptureType.Video

    private fun captureType(): CaptureType =
        CameraController2.instance?.settings?.captureMode ?: CaptureType.Photo
}

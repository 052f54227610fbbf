package camera

import app.camera.BitrateLevel
import app.camera.FlashMode
import app.camera.FocusMode
import app.camera.MeteringMode

/**
 * The camera device as the view model drives it (CameraViewModel.cameraDevice); CameraController2
 * implements it.
 */
interface CameraControl {
    fun setExposureAuto(b: Boolean)
    fun setExposureISO(iso: Int)
    fun setExposureTime(exposureTimeNS: Long)
    fun setFPS(fps: Int, reason: FpsCommand)
    fun setFocusMode(mode: FocusMode)
    fun setMeteringMode(m: MeteringMode)
    fun setPhotoSizeLevel(level: BitrateLevel)
    fun setWhiteBalance(temperature: Int)
    fun setZoom(z: Float, needChange: Boolean, from: String)
    fun createCaptureSession(reason: CameraAction, from: String)
    fun setHistogramEnabled(enabled: Boolean)
    fun takePhotoAsync(id: Long, callback: (Any?) -> Unit)
    fun getExposureCompensation(): Float
    fun getFlashMode(): FlashMode
    fun isRecording(): Boolean
    fun restartCamera()
    fun setEV(from: String, ev: Float)
    /** Reopens or reconfigures the camera for [reason]; [callback] runs once that is done. */
    fun updateCamera(reason: CameraAction, from: String, callback: (() -> Unit)? = null)
}

/** The controller's name for the interface it implements. */
typealias CameraState2 = CameraControl

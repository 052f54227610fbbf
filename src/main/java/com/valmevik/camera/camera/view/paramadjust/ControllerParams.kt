package com.valmevik.camera.camera.view.paramadjust

import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CaptureRequest
import android.util.Range
import app.camera.CameraMode
import app.camera.CameraParam
import camera.CameraController2
import mathutil.lerp

// The wheel's names for what the camera controller and its settings already hold.

val CameraController2.isRecording: Boolean
    get() = isRecording()

fun CameraController2.setIso(iso: Int) = setExposureISO(iso)

/** Exposure compensation in EV (the unit of getExposureEVRange). */
fun CameraController2.setExposureCompensation(ev: Int) = setEV("setExposureCompensation", ev.toFloat())

fun CameraController2.getExposureCompensationRange(): Range<Int> = getExposureEVRange()

/** Colour temperature in kelvin; [from] names the caller. */
fun CameraController2.setWhiteBalance(from: String, temperature: Float) = setWhiteBalance(temperature.toInt())

val CameraController2.cameraCharacteristics: CameraCharacteristics?
    get() = characteristics

val CameraController2.captureRequestBuilder: CaptureRequest.Builder?
    get() = previewRequestBuilder

fun CameraController2.updateRepeatingRequest() = setCameraRepeatingRequest2()

val CameraController2.captureSettings: CameraParam
    get() = settings

val CameraController2.cameraSettings: CameraParam
    get() = settings

val CameraController2.currentZoom: Float
    get() = zoom

val CameraController2.isAutoWhiteBalance: Boolean
    get() = autoWhiteBalance

val CameraController2.whiteBalanceTemperature: Int
    get() = whiteBalance

/**
 * Manual focus at [distance] percent of the lens range: 0 is the closest focus, 100 infinity.
 * Written only where the lens offers AF off; the value is kept in the settings either way.
 */
fun CameraController2.setFocusDistance(distance: Float) {
    settings.focusDistance = distance
    val afModes = characteristics?.get(CameraCharacteristics.CONTROL_AF_AVAILABLE_MODES)
    if (afModes == null || !afModes.contains(CaptureRequest.CONTROL_AF_MODE_OFF)) return
    val minFocusDistance = characteristics?.get(CameraCharacteristics.LENS_INFO_MINIMUM_FOCUS_DISTANCE) ?: 0f
    previewRequestBuilder?.set(CaptureRequest.CONTROL_AF_MODE, CaptureRequest.CONTROL_AF_MODE_OFF)
    previewRequestBuilder?.set(CaptureRequest.LENS_FOCUS_DISTANCE, lerp(minFocusDistance, 0f, distance / 100f))
    setCameraRepeatingRequest2()
}

var CameraParam.timeLapseIntervalMs: Long
    get() = timeLapseShotIntervalMS
    set(value) { timeLapseShotIntervalMS = value }

val CameraParam.timelapseIntervalMs: Long
    get() = timeLapseShotIntervalMS

val CameraParam.timelapseCount: Int
    get() = timeLapseShotCount

var CameraParam.lightTrailTimeNs: Long
    get() = lightTrailExposureTimeNS
    set(value) { lightTrailExposureTimeNS = value }

val CameraParam.shootMode: CameraMode
    get() = mode

val CameraParam.exposureTime: Long
    get() = exposureTimeNS

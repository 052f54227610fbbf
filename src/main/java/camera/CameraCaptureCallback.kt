/*
 * Handles completed-frame and other capture events from a Camera2 session on behalf of a
 * CameraController2. In mode 0, each completed frame is stored on the controller and drives the
 * flash-photo state machine from auto-exposure states. It also publishes ISO, exposure time, EV
 * and white-balance changes over LiveEventBus and updates settings and focus tasks. In any other
 * mode, the result is filed under the request's Long tag and the repeating request is re-sent.
 * Every callback calls the superclass first.
 */
package camera

import android.hardware.camera2.CameraCaptureSession
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraMetadata
import android.hardware.camera2.CaptureFailure
import android.hardware.camera2.CaptureRequest
import android.hardware.camera2.CaptureResult
import android.hardware.camera2.TotalCaptureResult
import android.view.Surface
import app.camera.FocusMode
import applog.logIfChanged
import applog.logMap
import camerastate.aeStateName
import camerastate.flashStateName
import com.bumptech.glide.c_2
import com.jeremyliao.liveeventbus.LiveEventBus

/**
 * Each override compares mode only with 0, so every non-zero value selects the same branch and
 * there are exactly two behaviours.
 */
class CameraCaptureCallback(val controller: CameraController2, val mode: Int) : CameraCaptureSession.CaptureCallback() {

    /**
     * Runs for each completed frame; through apply it reads and writes controller state shared
     * with the controller's own code, such as lastCaptureResult, stateForFlashTakePhoto, settings
     * and the last-posted values.
     */
    override fun onCaptureCompleted(session: CameraCaptureSession, request: CaptureRequest,
                                    result: TotalCaptureResult) {
        when(mode){
            0->{
                super.onCaptureCompleted(session, request, result)
                controller.apply{
                lastCaptureResult = result
                // logMap keeps one entry per key here, "flashState" and "focusDistance", so each
                // value is compared with its own last message.
                val c = logMap
                // Only log a value when it differs from the last logged one
                run /*flashState*/{
                    val flashState = "onCaptureCompleted, flashState= ${lastCaptureResult?.get(CaptureResult.FLASH_STATE).flashStateName}"
                    if (c.getOrPut("flashState") { "" } != flashState) {
                        c_2.b()
                        c_2.a_4.C(4, "CameraController2 - $flashState")
                        c["flashState"] = flashState
                    }
                }
                run /*focusDistance*/{
                    val focusDistance = "onCaptureCompleted, focusDistance= ${lastCaptureResult?.get(CaptureResult.LENS_FOCUS_DISTANCE)}"
                    if (c.getOrPut("focusDistance") { "" } != focusDistance) {
                        c_2.b()
                        c_2.a_4.C(4, "CameraController2 - $focusDistance")
                        c["focusDistance"] = focusDistance
                    }
                }

                var aeState: Int? = result.get(CaptureResult.CONTROL_AE_STATE)
                var preCaptureTrigger: Int? = result.get(CaptureResult.CONTROL_AE_PRECAPTURE_TRIGGER)
                var flashState: Int? = result.get(CaptureResult.FLASH_STATE)
                // This trace is produced only while the flash sequence is waiting on auto
                // exposure.
                if (stateForFlashTakePhoto == StateForFlashTakePhoto.Torching_WaitAutoAEStart
                        ||stateForFlashTakePhoto==StateForFlashTakePhoto.Torching_WaitAutoAEFinished
                    ) {
                    logIfChanged("CameraController2", "flashTake" + ", aeState=${aeState.aeStateName} flashState=${flashState.flashStateName} preCaptureTrigger=${
                        when (preCaptureTrigger) {
                            CameraMetadata.CONTROL_AE_PRECAPTURE_TRIGGER_START -> "Start($preCaptureTrigger)"
                            CameraMetadata.CONTROL_AE_PRECAPTURE_TRIGGER_CANCEL -> "Cancel($preCaptureTrigger)"
                            CameraMetadata.CONTROL_AE_PRECAPTURE_TRIGGER_IDLE -> "Idle($preCaptureTrigger)"
                            else -> "unknown($preCaptureTrigger)"
                        }
                    }")
                }
                // Flash-photo state machine, moving at most one step per frame because of the
                // else-if chain. WaitAutoAEStart moves to WaitAutoAEFinished on PRECAPTURE or
                // INACTIVE. It jumps straight to Take when AE is already CONVERGED and this frame
                // carries a precapture START trigger. WaitAutoAEFinished moves to Take on
                // CONVERGED or INACTIVE.
                if (stateForFlashTakePhoto == StateForFlashTakePhoto.Torching_WaitAutoAEStart
                    && (aeState == CameraMetadata.CONTROL_AE_STATE_PRECAPTURE
                            || aeState == CameraMetadata.CONTROL_AE_STATE_INACTIVE)
                    ) {
                    stateForFlashTakePhoto = StateForFlashTakePhoto.Torching_WaitAutoAEFinished
                    c_2.b()
                    c_2.a_4.C(4, "CameraController2 - flashTake" + ", \u72b6\u6001\u53d8\u66f4\u4e3a Torching_WaitAutoAEFinished")
                }else if (stateForFlashTakePhoto == StateForFlashTakePhoto.Torching_WaitAutoAEStart
                    && aeState == CameraMetadata.CONTROL_AE_STATE_CONVERGED
                    && preCaptureTrigger == CameraMetadata.CONTROL_AE_PRECAPTURE_TRIGGER_START
                ) {
                    c_2.b()
                    c_2.a_4.C(4, "CameraController2 - flashTake" + ", \u89e6\u53d1\u62cd\u7167\uff0c\u56e0\u4e3a aeState = CONVERGED and preCaptureTrigger = Start")
                    // The state becomes Take before takePhoto is called, so later frames match
                    // none of these branches and do not call takePhoto again while the state stays
                    // Take.
                    stateForFlashTakePhoto = StateForFlashTakePhoto.Take
                    //\u89e6\u53d1\u6700\u540e\u7684\u62cd\u6444\u3002
                    takePhoto(System.currentTimeMillis())
                }else if (stateForFlashTakePhoto == StateForFlashTakePhoto.Torching_WaitAutoAEFinished
                    && (aeState == CameraMetadata.CONTROL_AE_STATE_CONVERGED
                            || aeState == CameraMetadata.CONTROL_AE_STATE_INACTIVE)
                    ) {
                    c_2.b()
                    c_2.a_4.C(4, "CameraController2 - flashTake" + ", \u89e6\u53d1\u62cd\u7167\uff0c\u56e0\u4e3a aeState = CONVERGED")
                    stateForFlashTakePhoto = StateForFlashTakePhoto.Take
                    //\u89e6\u53d1\u6700\u540e\u7684\u62cd\u6444\u3002
                    takePhoto(System.currentTimeMillis())
                }
                // Defaults apply when the frame lacks the key: ISO 800, and 1/60 s, which is
                // 1,000,000,000 / 60 = 16,666,666 ns after integer division.
                val iso: Int = lastCaptureResult?.get(CaptureResult.SENSOR_SENSITIVITY)?:800
                val exposureTimeNS: Long = lastCaptureResult?.get(CaptureResult.SENSOR_EXPOSURE_TIME)?:(1000000000L/60)
                settings.iso = iso
                settings.exposureTimeNS = exposureTimeNS

                // Posts happen only under auto exposure. lastIso and lastUpdateTime (which holds
                // the last exposure time) are updated after the comparison, so each new value is
                // posted once.
                if(autoExposure) {
                    if(lastIso != iso)
                        LiveEventBus.get<Any?>("CAMERA_ISO_CHANGED").post(iso)
                    lastIso = iso
                    if(lastUpdateTime!=exposureTimeNS)
                        LiveEventBus.get<Any?>("CAMERA_EXPOSURE_TIME_CHANGED").post(exposureTimeNS)
                    lastUpdateTime = exposureTimeNS
                }
                // EV comes from the controller's exposureCompensation, not from the capture
                // result, and is posted on any change whatever the exposure mode.
                val ev = exposureCompensation
                if (exposureComp != ev) LiveEventBus.get<Any?>("CAMERA_EV_CHANGED").post(ev)
                exposureComp = ev
                settings.evRT = ev

                // With auto white balance the value is fixed at 6500 rather than read from the
                // frame, so it is posted only when whiteBalanceTemp holds something else; in
                // manual mode nothing is posted.
                val wb = if (autoWhiteBalance) 6500 else whiteBalance
                if (autoWhiteBalance){
                    if (whiteBalanceTemp != wb)LiveEventBus.get<Any?>("Camera_WhiteBalance_Changed").post(wb)
                    whiteBalanceTemp = wb}
                run {
                    var progress: Float? = null
                    // Pairs this frame's focus distance with the lens minimum focus distance, each
                    // defaulting to 1f when missing; range is null only when characteristics or
                    // lastCaptureResult is null.
                    val range = characteristics?.let { characteristics ->  lastCaptureResult?.run {
                        (get(CaptureResult.LENS_FOCUS_DISTANCE) ?: 1f) to (characteristics[CameraCharacteristics.LENS_INFO_MINIMUM_FOCUS_DISTANCE] ?: 1f)
                    } }
                    if (range != null) {
                        val (fd, min) = range
                        // Maps diopters onto 0 to 100, where the minimum focus distance gives 0
                        // and 0 diopters gives 100. For example, with min=10: fd=10 gives 0, fd=5
                        // gives 50 and fd=0 gives 100. A min of 0 leaves progress null, so
                        // settings.focusDistance keeps its old value.
                        if (min != 0f) progress = (fd - min) / (0 - min) * 100f
                    }
                    if(progress != null) settings.focusDistance = progress
                }

                val af: Int? = lastCaptureResult?.get(CaptureResult.CONTROL_AF_MODE)
                val ae: Int? = lastCaptureResult?.get(CaptureResult.CONTROL_AE_MODE)
                // Posts runnable 7 only when both AF and AE modes are OFF in this frame, and 8 in
                // every other case, including missing keys; this repeats on every frame.
                if (lastCaptureResult != null && af != null &&af==CameraMetadata.CONTROL_AF_MODE_OFF&&ae != null && ae ==CameraMetadata.CONTROL_AE_MODE_OFF) {
                    surfaceView.post(CameraCommandRunnable(this, 7))
                }else{
                    surfaceView.post(CameraCommandRunnable(this, 8))
                }
                // In AFC mode, a NOT_FOCUSED_LOCKED state gets a CANCEL trigger written into the
                // repeating builder, and the repeating request is re-sent so AF leaves the lock.
                // If previewRequestBuilder is null, only the re-send happens.
                if (settings.focusMode == FocusMode.AFC) {
                    val afState = lastCaptureResult?.get(CaptureResult.CONTROL_AF_STATE)
                    if (afState != null && afState == CaptureResult.CONTROL_AF_STATE_NOT_FOCUSED_LOCKED) {
                        c_2.b()
                        c_2.a_4.C(4, "CameraController2 - startAFTrigger, 发现当前状态为 CONTROL_AF_STATE_NOT_FOCUSED_LOCKED， 触发 cancel trigger")
                        previewRequestBuilder?.set(CaptureRequest.CONTROL_AF_TRIGGER, CameraMetadata.CONTROL_AF_TRIGGER_CANCEL)
                        setCameraRepeatingRequest2()
                    }
                }
                // Both optional tasks run on every completed frame, after settings have been
                // refreshed from it.
                afsFocusTask?.invoke()
                pendingFocusTask?.invoke()
            }}
            else->{
                super.onCaptureCompleted(session, request, result)
                // A tag that is not a Long gives null: the result is then not registered, but the
                // remaining steps still run.
                val id = request.tag as? Long
                controller.apply {
                    c_2.b()
                    c_2.a_4.C(3, "CameraController2 - takePhoto, onCaptureCompleted id: " + id + " stateForFlashTakePhoto=" + stateForFlashTakePhoto)

                    if(id != null) {
                        //把拍照后的参数保存
                        PhotoRequestRegistry.put(id, result)
                    }
                    c_2.b()
                    c_2.a_4.C(4, "CameraController2 - onTakePhotoCaptureCompleted, id: " + request.tag)
                    // lastRequest is set before the work is posted to workerHandler. The repeating
                    // request is then re-sent at once, without waiting for that posted work.
                    lastRequest = request
                    workerHandler.post(androidx.emoji2.text.k_2(this, result, request, 4))
                    setCameraRepeatingRequest2()
                }
            }
        }
    }

    /**
     * Both modes pass the failure reason to c_2; the first argument is 3 in mode 0 and 6
     * otherwise.
     */
    override fun onCaptureFailed(session: CameraCaptureSession, request: CaptureRequest, failure: CaptureFailure) {
        when(mode){
            0->{
                super.onCaptureFailed(session, request, failure)
                c_2.b()
                c_2.a_4.C(3, "CameraController2 - onCaptureFailed reason: " + failure.reason)
            }
            else->{
                super.onCaptureFailed(session, request, failure)
                c_2.b()
                c_2.a_4.C(6, "CameraController2 - takePhoto, onCaptureFailed reason: " + failure.reason)
            }
        }     }

    /**
     * Only an else branch exists, so every mode just forwards to the superclass; onCaptureStarted
     * behaves the same way.
     */
    override fun onCaptureProgressed(session: CameraCaptureSession, request: CaptureRequest, partialResult: CaptureResult) {
        when(mode){
            else->{
                super.onCaptureProgressed(session, request, partialResult)
            }
        }
    }

    /**
     * Only mode 0 adds a c_2 call after the superclass; onCaptureSequenceCompleted and
     * onCaptureBufferLost follow the same pattern.
     */
    override fun onCaptureSequenceAborted(session: CameraCaptureSession, sequenceId: Int) {
        when(mode){
            0->{
                super.onCaptureSequenceAborted(session, sequenceId)
                c_2.b()
                c_2.a_4.C(3, "CameraController2 - onCaptureSequenceAborted")
            }
            else->{
                super.onCaptureSequenceAborted(session, sequenceId)
            }
        }     }

    override fun onCaptureStarted(session: CameraCaptureSession, request: CaptureRequest, timestamp: Long, frameNumber: Long) {
        when(mode){
            else->{
                super.onCaptureStarted(session, request, timestamp, frameNumber)

            }
        }     }

    override fun onCaptureSequenceCompleted(session: CameraCaptureSession, sequenceId: Int, frameNumber: Long) {
        when(mode){
            0->{
                super.onCaptureSequenceCompleted(session, sequenceId, frameNumber)
                c_2.b()
                c_2.a_4.C(3, "CameraController2 - onCaptureSequenceCompleted")
            }
            else->{
                super.onCaptureSequenceCompleted(session, sequenceId, frameNumber)
            }
        }     }

    override fun onCaptureBufferLost(session: CameraCaptureSession, request: CaptureRequest, target: Surface, frameNumber: Long) {
        when(mode){
            0->{
                super.onCaptureBufferLost(session, request, target, frameNumber)
                c_2.b()
                c_2.a_4.C(3, "CameraController2 - onCaptureBufferLost")
            }
            else->{
                super.onCaptureBufferLost(session, request, target, frameNumber)
            }
        }     }
}

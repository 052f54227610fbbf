/*
 * Runs one of three delayed camera checks, chosen by mode, as a no-argument function that can be
 * scheduled. Modes 0 and 1 read the controller's last capture result. Once auto-exposure has
 * converged or autofocus has locked, and more than 500 ms have passed since the matching start
 * time, they freeze that setting, reissue the repeating request and clear the matching pending
 * task field. Any other mode reapplies the side effects of a capture mode change: it rebuilds a
 * high-speed session when switching to photo, then reapplies the aspect ratio and the frame rate.
 */
package camera

import android.hardware.camera2.CameraConstrainedHighSpeedCaptureSession
import android.hardware.camera2.CaptureRequest
import android.hardware.camera2.CaptureResult
import app.camera.CaptureType
import app.camera.FocusMode
import com.bumptech.glide.c_2
import kotlin.jvm.functions.Function0

/**
 * 按 mode 执行相机的延时检查任务：
 * 0：曝光收敛后关闭自动曝光
 * 1：AFS 模式下对焦锁定后将 afMode 设置为 off
 * 其他：切换拍摄模式后更新 session、画幅和帧率
 */
class CaptureStateChecker(
    val controller: CameraController2,
    val mode: Int
) : () -> Unit {
    override fun invoke() {
        when (mode) {
            0 -> {
                val captureResult = controller.lastCaptureResult
                captureResult?.let {
                    val aeState = captureResult.get(CaptureResult.CONTROL_AE_STATE)
                    // Acts only when AE has converged and the controller is not in auto exposure.
                    // A null AE state or a null last result skips the check, and nothing here
                    // retries it.
                    if (aeState != null && aeState == CaptureRequest.CONTROL_AE_STATE_CONVERGED && !controller.autoExposure) {
                        // Waits 500 ms from lastCaptureTime. For example, with lastCaptureTime
                        // 1000, a run at 1400 does nothing and a run at 1501 switches exposure
                        // off.
                        if (System.currentTimeMillis() - controller.lastCaptureTime > 500) {
                            controller.setExposureAuto(false)
                            // Exposure is switched off first, then the repeating request is
                            // reissued, and only then is the pending task reference cleared.
                            controller.setCameraRepeatingRequest2()
                            controller.pendingFocusTask = null
                            c_2.b()
                            c_2.a_4.C(3, "CameraController2 - exposureIn, 曝光完毕，设置为 OFF")
                        }
                    }
                }
            }
            1 -> {
                val captureResult = controller.lastCaptureResult
                captureResult?.let {
                    val afState = captureResult.get(CaptureResult.CONTROL_AF_STATE)
                    // Only the AFS focus mode locks focus here; with other focus modes a
                    // FOCUSED_LOCKED state leaves AF untouched.
                    if (afState != null && afState == CaptureRequest.CONTROL_AF_STATE_FOCUSED_LOCKED && controller.settings.focusMode == FocusMode.AFS) {
                        // Uses the same 500 ms wait, measured from focusStartTime instead.
                        if (System.currentTimeMillis() - controller.focusStartTime > 500) {
                            // 对焦已锁定：关闭自动对焦，并沿用当前结果中的对焦距离
                            controller.previewRequestBuilder!!.set(
                                CaptureRequest.CONTROL_AF_MODE,
                                CaptureRequest.CONTROL_AF_MODE_OFF
                            )
                            // Copies the focus distance reported in the last result, so the manual
                            // lens setting matches where AF settled.
                            controller.previewRequestBuilder!!.set(
                                CaptureRequest.LENS_FOCUS_DISTANCE,
                                controller.lastCaptureResult?.get(CaptureResult.LENS_FOCUS_DISTANCE)
                            )
                            controller.setCameraRepeatingRequest2()
                            controller.afsFocusTask = null
                            c_2.b()
                            c_2.a_4.C(3, "CameraController2 - focusIn, afstate 是 locked，并且当前是 afs，所以将 afmode 设置为 off 等了 500MS")
                        }
                    }
                }
            }
            else -> {
                // 高速视频 session 切换到照片模式时，需要重新创建 captureSession
                if (controller.captureSession?.session is CameraConstrainedHighSpeedCaptureSession && controller.settings.captureMode == CaptureType.Photo) {
                    // Stops the session and aborts in-flight captures before a new session is
                    // created, because a constrained high-speed session cannot serve photo
                    // requests.
                    controller.stopCaptureSession()
                    controller.captureSession?.session?.abortCaptures()
                    controller.createCaptureSession(
                        CameraAction.SetCaptureMode,
                        "setCaptureMode.startSwitch.updateCamera.finishedCallback"
                    )
                    c_2.b()
                    c_2.a_4.C(4, "CameraController2 - setCaptureMode，当前是高速视频session，且要切换到照片模式，因此重新创建 captureSession")
                }

                val desiredAspect = controller.settings.aspectType
                // A null aspectType leaves the aspect ratio as it is.
                desiredAspect?.let { aspectType ->
                    controller.setAspectRatio(aspectType, "setCaptureMode")
                }

                // Photo mode is fixed at 30 fps. Video runs checkAndDowngradeFPS before reading
                // settings.videoFPS, so any change it makes to that setting is used.
                if (controller.settings.captureMode == CaptureType.Photo) {
                    controller.setFPS(30, FpsCommand.SwitchToPhotoMode)
                } else {
                    controller.checkAndDowngradeFPS()
                    controller.setFPS(controller.settings.videoFPS, FpsCommand.SwitchToVideoMode)
                }
            }
        }
    }
}

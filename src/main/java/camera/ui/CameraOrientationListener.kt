/*
 * Turns raw sensor angles into a requested screen orientation and a surface rotation for the
 * camera activity. Each event first passes filters for unknown angles, a global lock and a 500 ms
 * throttle, then is mapped through the configured CameraOrientation. A change is applied only when
 * capture is not in a state that blocks it. The activity, AppUtil.physicalRotation, the bus event
 * and the view model's rotationChangedEvent are then updated in that order. The activity's
 * pendingNavStyle and pendingOrientation keep the last applied angle and orientation between
 * calls.
 */
package camera.ui

import android.content.pm.ActivityInfo
import android.view.OrientationEventListener
import android.view.Surface
import kotlin.Pair as Pair2
import app.filter2.CameraConst
import app.util4.AppUtil
import app.exif.CameraConfig
import app.exif.CameraOrientation
import camera.BurstCaptureState
import camera.CameraController2
import app.camera.CameraMode
import app.camera.CaptureType
import app.camera.login.CameraLowLevelViewModel
import com.jeremyliao.liveeventbus.LiveEventBus
import com.valmevik.camera.launch.CameraActivity
import kotlin.math.abs
import kotlin.math.min

internal class CameraOrientationListener(
    val activity: CameraActivity
) : OrientationEventListener(activity) {

    override fun onOrientationChanged(orientation: Int) {
        if (orientation == ORIENTATION_UNKNOWN) return
        if (CameraConst.lockOrientationChange) return
        val currentTime = System.currentTimeMillis()
        // The timestamp is refreshed before any decision, so every event that reaches this point
        // starts a new 500 ms window, even one that ends up changing nothing.
        if (currentTime - activity.lastBackTime < 500) return
        activity.lastBackTime = System.currentTimeMillis()

        // Requested screen orientation for the sensor angle, -1 when no change applies
        val surfaceRotation = when (CameraConfig.orientation) {
            // Angles in the gaps between bands, such as 20 to 69 or 290 to 339, yield -1 so the
            // current orientation is kept; both 0..19 and 340..359 count as portrait.
            CameraOrientation.AutoRotate -> when (orientation) {
                in 70..109 -> ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE
                in 160..209 -> ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                in 250..289 -> ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                in 0..19, in 340..359 -> ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                else -> -1
            }
            CameraOrientation.Portrait -> ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            CameraOrientation.Landscape -> ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        }

        // Sensor bands map crosswise to rotation constants: about 90 degrees gives ROTATION_270
        // and about 270 gives ROTATION_90; gap angles fall back to ROTATION_0.
        val physicalRotation = when (orientation) {
            in 70..109 -> Surface.ROTATION_270
            in 160..209 -> Surface.ROTATION_180
            in 250..289 -> Surface.ROTATION_90
            else -> Surface.ROTATION_0
        }

        // Fixed modes ignore the sensor and report a constant rotation.
        val newRotation = when (CameraConfig.orientation) {
            CameraOrientation.AutoRotate -> physicalRotation
            CameraOrientation.Portrait -> Surface.ROTATION_0
            CameraOrientation.Landscape -> Surface.ROTATION_90
        }

        // Circular distance between the last applied angle and this one, taken as the smallest of
        // three wrapped differences. With pendingNavStyle 10 and orientation 350 the terms are
        // 340, 700 and 20, so diffAngle is 20.
        val diffAngle = min(
            abs(activity.pendingNavStyle - orientation),
            min(
                abs(activity.pendingNavStyle - 360 - orientation),
                abs(activity.pendingNavStyle - (orientation - 360))
            )
        )

        AppUtil.logDebug(
            activity.logTag,
            "onOrientationChanged, orientation: $orientation" +
                " surfaceRotation: $newRotation diffAngle: $diffAngle"
        )

        // Orientation changes are blocked while recording video or shooting a timelapse
        val controller = CameraController2.instance
        // Blocked while a video is recording, or while a timelapse burst runs in photo mode; a
        // missing controller allows the change. The second element is the reason logged when the
        // change is blocked.
        val canChangeOrientation = when {
            controller == null -> Pair2(true, "CameraController2 is null")
            controller.settings.captureMode == CaptureType.Video &&
                CameraController2.instance!!.isRecording() -> Pair2(false, "视频模式 并且 正在录制")
            CameraController2.instance!!.settings.captureMode == CaptureType.Photo &&
                CameraController2.instance!!.settings.mode == CameraMode.Timelapse &&
                BurstCaptureState.isBurstActive -> Pair2(false, "正在延时摄影")
            else -> Pair2(true, "")
        }
        if (canChangeOrientation.first as Boolean) {
            // A change is applied when the target differs from the last requested orientation or
            // the device has turned more than 35 degrees since the last applied angle. In the
            // fixed modes the target never changes, so only the angle test can trigger a repeat.
            if (surfaceRotation >= 0 && (activity.pendingOrientation != surfaceRotation || diffAngle > 35)) {
                activity.setRequestedOrientation(surfaceRotation)
                // The previous rotation is kept only for the log line. AppUtil.physicalRotation
                // gets the sensor-derived rotation even in fixed modes, while the view model
                // receives the configured newRotation.
                val lastRotation = AppUtil.physicalRotation
                AppUtil.physicalRotation = physicalRotation
                LiveEventBus.get<Any>("Camera_Orientation_Changed").post(Unit)
                AppUtil.logInfo(
                    activity.logTag,
                    "onOrientationChanged, post Camera_Orientation_Changed," +
                        " lastRotation: ${when (lastRotation) {
                            Surface.ROTATION_0 -> "ROTATION_0(Portrait)"
                            Surface.ROTATION_90 -> "ROTATION_90(LandscapeLeft)"
                            Surface.ROTATION_180 -> "ROTATION_180(PortraitUpsideDown)"
                            Surface.ROTATION_270 -> "ROTATION_270(LandscapeRight)"
                            else -> "$lastRotation"
                        }}" +
                        " newRotation: ${when (newRotation) {
                            Surface.ROTATION_0 -> "ROTATION_0(Portrait)"
                            Surface.ROTATION_90 -> "ROTATION_90(LandscapeLeft)"
                            Surface.ROTATION_180 -> "ROTATION_180(PortraitUpsideDown)"
                            Surface.ROTATION_270 -> "ROTATION_270(LandscapeRight)"
                            else -> "$newRotation"
                        }}"
                )
                (activity.viewModel() as CameraLowLevelViewModel).rotationChangedEvent.value =
                    Pair2(surfaceRotation, newRotation)
                // Saved last, so the next event compares against the values just applied.
                activity.pendingNavStyle = orientation
                activity.pendingOrientation = surfaceRotation
            }
        } else {
            AppUtil.logInfo(
                activity.logTag,
                "onOrientationChanged, 当前的状态不允许朝向变更，原因：" + (canChangeOrientation.second as String)
            )
        }
    }
}

/*
 * Turns a tap on one advanced camera preference row into a CameraConfig write, chosen by the index
 * fixed at construction, then hands the tapped view to view.launchWithView. Indexes 0 and 1 set
 * the launch mode. Indexes 2 to 4 set the orientation and also post a null event on
 * "Orientation_Changed". Indexes 5 and 6 set the capture mode, which is SwipeAction under an
 * import alias, and any other index falls back to LastClosed.
 */
package app.camera.settings

import android.view.View
import app.exif.CameraConfig
import app.exif.CameraOrientation
import app.exif.SwipeAction as CaptureMode
import app.exif.LaunchMode
import com.jeremyliao.liveeventbus.LiveEventBus
import com.valmevik.camera.setting.view.CameraAdvancePreferenceView

class CameraPreferenceAction(
    val view: CameraAdvancePreferenceView,
    val index: Int
) : Function1<View, Unit> {

    override fun invoke(clickedView: View) {
        when (index) {
            0 -> {
                CameraConfig.setLaunchMode(LaunchMode.Camera)
                view.launchWithView(clickedView)
            }
            1 -> {
                CameraConfig.setLaunchMode(LaunchMode.Album)
                view.launchWithView(clickedView)
            }
            2 -> {
                CameraConfig.setOrientation(CameraOrientation.AutoRotate)
                // The setter runs before this post, so a listener that reads CameraConfig when the
                // event arrives sees the new orientation; the event itself carries no payload.
                LiveEventBus.get<Any?>("Orientation_Changed")
                    .post(null)
                view.launchWithView(clickedView)
            }
            3 -> {
                CameraConfig.setOrientation(CameraOrientation.Portrait)
                LiveEventBus.get<Any?>("Orientation_Changed")
                    .post(null)
                view.launchWithView(clickedView)
            }
            4 -> {
                CameraConfig.setOrientation(CameraOrientation.Landscape)
                LiveEventBus.get<Any?>("Orientation_Changed")
                    .post(null)
                view.launchWithView(clickedView)
            }
            5 -> {
                CameraConfig.setCaptureMode(CaptureMode.SwitchCaptureMode)
                view.launchWithView(clickedView)
            }
            6 -> {
                CameraConfig.setCaptureMode(CaptureMode.SwitchFilter)
                view.launchWithView(clickedView)
            }
            else -> {
                CameraConfig.setLaunchMode(LaunchMode.LastClosed)
                view.launchWithView(clickedView)
            }
        }
    }
}

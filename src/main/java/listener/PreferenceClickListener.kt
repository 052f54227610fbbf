/*
 * Builds a single-choice page for one advanced camera preference and opens it. On a click, kind
 * picks the preference; each option gets its label, a selected flag from comparing the matching
 * CameraConfig value, and a CameraPreferenceAction bound to view with the id that stores that
 * choice. The page data then goes to CommonUtils.openConfigActivity.
 */
package listener

import android.view.View
import app.camera.settings.CameraPreferenceAction
import app.camera3.ChoiceData
import app.camera3.PageChoicesData
import app.exif.CameraConfig
import app.exif.CameraOrientation
import app.exif.LaunchMode
import app.exif.SwipeAction
import app.util7.CommonUtils
import app.viewutil.ViewUtils
import com.valmevik.camera.R
import com.valmevik.camera.setting.view.CameraAdvancePreferenceView

/**
 * The rows of the advanced preferences that open a single-choice page: 0 swipe left/right,
 * 1 interface rotation, 2 launch mode. Each choice stores its value through CameraPreferenceAction
 * (ids as that class numbers them) and the current value is shown selected.
 */
class PreferenceClickListener(
    private val view: CameraAdvancePreferenceView,
    private val kind: Int
) : View.OnClickListener {

    override fun onClick(v: View) {
        // Rebuilt on every click so the selected flags match CameraConfig at that moment; any kind
        // other than 0 or 1 falls to the launch-mode page, with actions 7, 0 and 1 for last
        // closed, camera and album.
        val data = when (kind) {
            // Kind 0: swipe left/right, with action 5 for switching capture mode and 6 for
            // switching filter.
            0 -> PageChoicesData(
                ViewUtils.getString2(R.string.swipeleft_right), listOf(
                    ChoiceData(ViewUtils.getString2(R.string.swiptleft_photovideo),
                        CameraConfig.swipeLeftRight == SwipeAction.SwitchCaptureMode, CameraPreferenceAction(view, 5)),
                    ChoiceData(ViewUtils.getString2(R.string.swiptleft_switchfilter),
                        CameraConfig.swipeLeftRight == SwipeAction.SwitchFilter, CameraPreferenceAction(view, 6))
                )
            )
            // Kind 1: interface rotation, with actions 2, 3 and 4 for auto-rotate, portrait and
            // landscape.
            1 -> PageChoicesData(
                ViewUtils.getString2(R.string.interface_rotation), listOf(
                    ChoiceData(ViewUtils.getString2(R.string.portrait_landscape),
                        CameraConfig.orientation == CameraOrientation.AutoRotate, CameraPreferenceAction(view, 2)),
                    ChoiceData(ViewUtils.getString2(R.string.interface_portrait),
                        CameraConfig.orientation == CameraOrientation.Portrait, CameraPreferenceAction(view, 3)),
                    ChoiceData(ViewUtils.getString2(R.string.interface_landscape),
                        CameraConfig.orientation == CameraOrientation.Landscape, CameraPreferenceAction(view, 4))
                )
            )
            else -> PageChoicesData(
                ViewUtils.getString2(R.string.launch_mode), listOf(
                    ChoiceData(ViewUtils.getString2(R.string.launch_sameaslast),
                        CameraConfig.launchMode == LaunchMode.LastClosed, CameraPreferenceAction(view, 7)),
                    ChoiceData(ViewUtils.getString2(R.string.launch_camera),
                        CameraConfig.launchMode == LaunchMode.Camera, CameraPreferenceAction(view, 0)),
                    ChoiceData(ViewUtils.getString2(R.string.launch_album),
                        CameraConfig.launchMode == LaunchMode.Album, CameraPreferenceAction(view, 1))
                )
            )
        }
        // The clicked view's context opens the page.
        CommonUtils.openConfigActivity(v.context, data)
    }
}

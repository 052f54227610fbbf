/*
 * Handles taps in the adjust sub-control panel by index. Indexes 0 to 2 report SplitTone, HSL or
 * Curve to the panel's listener and do nothing when no listener is set. The rest scroll
 * adjustBarListView to a position.
 */
package app.photoedit2

import android.view.View
import com.valmevik.camera.edit.view.adjust.PhotoEditAdjustSubControlPanelView

class AdjustTabClickListener(
    val view: PhotoEditAdjustSubControlPanelView,
    val index: Int
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (index) {
            0 -> {
                view.listener?.onAdjustModeSelected(AdjustMode.SplitTone)
            }
            1 -> {
                view.listener?.onAdjustModeSelected(AdjustMode.HSL)
            }
            2 -> {
                view.listener?.onAdjustModeSelected(AdjustMode.Curve)
            }
            3 -> {
                view.adjustBarListView.smoothScrollToPosition(0)
            }
            // Without params the bar goes to 0; a missing key gives -1
            4 -> {
                // The position is the index of the matching key in params; for example, keys
                // brightness, contrast and saturate give 2.
                view.adjustBarListView.smoothScrollToPosition(
                    view.adjustInfo?.params?.indexOfFirst { it.key == "saturate" } ?: 0
                )
            }
            else -> {
                view.adjustBarListView.smoothScrollToPosition(
                    view.adjustInfo?.params?.indexOfFirst { it.key == "vignette" } ?: 0
                )
            }
        }
    }
}

package app.imagepicker

import android.view.Surface
import androidx.constraintlayout.widget.ConstraintLayout
import app.util4.AppUtil

/**
 * The preset edit bar's revert button (kind 0), between close and done (MarginLayoutUpdater
 * modes 0 and 1): 30 dp, centred on the bar; in portrait lifted by [offset] like them.
 */
class RevertTouchExpander(val offset: Int, val kind: Int) : Function1<ConstraintLayout.LayoutParams?, Unit> {
    override fun invoke(layout: ConstraintLayout.LayoutParams?) {
        val r = layout!!
        // Lock 1 forces portrait, lock 2 forces landscape, otherwise the device rotation decides.
        val isLandScape = when (AppUtil.userOrientationLock) {
            1 -> false
            2 -> true
            else -> AppUtil.physicalRotation.let { it == Surface.ROTATION_90 || it == Surface.ROTATION_270 }
        }
        r.width = AppUtil.dpToPxInt(30)
        r.height = AppUtil.dpToPxInt(30)
        r.leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID
        r.rightToRight = ConstraintLayout.LayoutParams.PARENT_ID
        r.topToTop = ConstraintLayout.LayoutParams.PARENT_ID
        r.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
        // In portrait it sits on the same line as close and done (their bottomOffset).
        if (!isLandScape) {
            r.bottomMargin = offset
        }
    }
}

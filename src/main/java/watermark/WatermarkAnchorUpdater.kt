package watermark

import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout

/**
 * Anchors the watermark preview inside its ConstraintLayout parent, [margin] px from the edges it
 * sits at. The anchor codes are the signature page's: 6 right top, 7 left bottom, 8 right bottom,
 * 9 centre bottom, 10 centre, 11 left top.
 */
class WatermarkAnchorUpdater(private val margin: Int, private val anchor: Int) : (ViewGroup.LayoutParams) -> Unit {

    override fun invoke(params: ViewGroup.LayoutParams) {
        val p = params as ConstraintLayout.LayoutParams
        val parent = ConstraintLayout.LayoutParams.PARENT_ID
        val unset = ConstraintLayout.LayoutParams.UNSET
        p.startToStart = unset
        p.endToEnd = unset
        p.topToTop = unset
        p.bottomToBottom = unset
        p.setMargins(0, 0, 0, 0)
        val left = anchor == 7 || anchor == 11
        val right = anchor == 6 || anchor == 8
        val top = anchor == 6 || anchor == 11
        val bottom = anchor == 7 || anchor == 8 || anchor == 9
        when {
            left -> { p.startToStart = parent; p.leftMargin = margin }
            right -> { p.endToEnd = parent; p.rightMargin = margin }
            else -> { p.startToStart = parent; p.endToEnd = parent }
        }
        when {
            top -> { p.topToTop = parent; p.topMargin = margin }
            bottom -> { p.bottomToBottom = parent; p.bottomMargin = margin }
            else -> { p.topToTop = parent; p.bottomToBottom = parent }
        }
    }
}

/*
 * Places a 30 dp square view inside a ConstraintLayout parent, choosing its edges and margins from
 * a mode number and from whether the screen counts as landscape. Orientation is settled first;
 * then each mode pins the view to parent edges, using offset for a margin in landscape and
 * bottomOffset in portrait. As a Function1 it can be passed wherever a lambda taking
 * ConstraintLayout.LayoutParams is expected. It only edits the given params object, and
 * constraints a branch does not name keep whatever values they already had.
 */
package app.imagepicker

import android.view.Surface
import androidx.constraintlayout.widget.ConstraintLayout
import app.util4.DisplayHelper
import app.util4.AppUtil

/**
 * offset and bottomOffset are used as raw pixel margins: they are added to dpToPxInt results and
 * inset values, or assigned directly.
 */
class MarginLayoutUpdater(val offset : Int, val bottomOffset : Int, val mode : Int) : Function1<ConstraintLayout.LayoutParams?, Unit> {
    override fun invoke(layout: ConstraintLayout.LayoutParams?) {
        // A null argument throws NullPointerException here, even though the type allows null.
        val r = layout!!

        // Lock 1 forces portrait, lock 2 forces landscape, otherwise the device rotation decides
        val isLandScape : Boolean
        when (AppUtil.userOrientationLock) {
            1 -> {
                isLandScape = false
            }
            2 -> {
                isLandScape = true
            }
            else -> {
                val rotation = AppUtil.physicalRotation
                // ROTATION_0 and ROTATION_180 count as portrait; for example, ROTATION_270 gives
                // landscape.
                isLandScape = (rotation == Surface.ROTATION_90) || (rotation == Surface.ROTATION_270)
            }
        }

        when (this.mode) {
            // Landscape: left and right are both pinned, so the view is centered horizontally,
            // offset below the top. Portrait: 14 dp from the left; top and bottom are both pinned,
            // so it is centered in the height left above bottomOffset.
            0 -> {
                r.width = AppUtil.dpToPxInt(30)
                r.height = AppUtil.dpToPxInt(30)
                if (isLandScape) {
                    r.leftToLeft = androidx.constraintlayout.widget.ConstraintLayout.LayoutParams.PARENT_ID
                    r.rightToRight = androidx.constraintlayout.widget.ConstraintLayout.LayoutParams.PARENT_ID
                    r.topToTop = androidx.constraintlayout.widget.ConstraintLayout.LayoutParams.PARENT_ID
                    r.topMargin = this.offset
                } else {
                    r.leftToLeft = androidx.constraintlayout.widget.ConstraintLayout.LayoutParams.PARENT_ID
                    r.topToTop = androidx.constraintlayout.widget.ConstraintLayout.LayoutParams.PARENT_ID
                    r.bottomToBottom = androidx.constraintlayout.widget.ConstraintLayout.LayoutParams.PARENT_ID
                    r.leftMargin = AppUtil.dpToPxInt(14)
                    r.bottomMargin = this.bottomOffset
                }
            }
            // Mirrors mode 0. Landscape: centered horizontally, offset above the bottom. Portrait:
            // 14 dp from the right, centered vertically above bottomOffset.
            1 -> {
                r.width = AppUtil.dpToPxInt(30)
                r.height = AppUtil.dpToPxInt(30)
                if (isLandScape) {
                    r.leftToLeft = androidx.constraintlayout.widget.ConstraintLayout.LayoutParams.PARENT_ID
                    r.rightToRight = androidx.constraintlayout.widget.ConstraintLayout.LayoutParams.PARENT_ID
                    r.bottomToBottom = androidx.constraintlayout.widget.ConstraintLayout.LayoutParams.PARENT_ID
                    r.bottomMargin = this.offset
                } else {
                    r.rightToRight = androidx.constraintlayout.widget.ConstraintLayout.LayoutParams.PARENT_ID
                    r.topToTop = androidx.constraintlayout.widget.ConstraintLayout.LayoutParams.PARENT_ID
                    r.bottomToBottom = androidx.constraintlayout.widget.ConstraintLayout.LayoutParams.PARENT_ID
                    r.rightMargin = AppUtil.dpToPxInt(14)
                    r.bottomMargin = this.bottomOffset
                }
            }
            // Landscape: top-right corner, 10 dp down, with the navigation bar's right inset added
            // to offset. Portrait: bottom-left corner, 10 dp in; for example, an inset of 48 plus
            // a bottomOffset of 20 gives a bottom margin of 68.
            2 -> {
                r.width = AppUtil.dpToPxInt(30)
                r.height = AppUtil.dpToPxInt(30)
                if (isLandScape) {
                    r.rightToRight = androidx.constraintlayout.widget.ConstraintLayout.LayoutParams.PARENT_ID
                    r.topToTop = androidx.constraintlayout.widget.ConstraintLayout.LayoutParams.PARENT_ID
                    r.topMargin = AppUtil.dpToPxInt(10)
                    r.rightMargin = DisplayHelper.getNavigationBarInsets().right + this.offset
                } else {
                    r.leftToLeft = androidx.constraintlayout.widget.ConstraintLayout.LayoutParams.PARENT_ID
                    r.bottomToBottom = androidx.constraintlayout.widget.ConstraintLayout.LayoutParams.PARENT_ID
                    r.leftMargin = AppUtil.dpToPxInt(10)
                    r.bottomMargin = DisplayHelper.getNavigationBarInsets().bottom + this.bottomOffset
                }
            }
            // Bottom-right corner in both orientations; the navigation bar inset is added on the
            // right in landscape and on the bottom in portrait, with 10 dp on the other edge.
            3 -> {
                r.width = AppUtil.dpToPxInt(30)
                r.height = AppUtil.dpToPxInt(30)
                if (isLandScape) {
                    r.rightToRight = androidx.constraintlayout.widget.ConstraintLayout.LayoutParams.PARENT_ID
                    r.bottomToBottom = androidx.constraintlayout.widget.ConstraintLayout.LayoutParams.PARENT_ID
                    r.rightMargin = DisplayHelper.getNavigationBarInsets().right + this.offset
                    r.bottomMargin = AppUtil.dpToPxInt(10)
                } else {
                    r.rightToRight = androidx.constraintlayout.widget.ConstraintLayout.LayoutParams.PARENT_ID
                    r.bottomToBottom = androidx.constraintlayout.widget.ConstraintLayout.LayoutParams.PARENT_ID
                    r.rightMargin = AppUtil.dpToPxInt(10)
                    r.bottomMargin = DisplayHelper.getNavigationBarInsets().bottom + this.bottomOffset
                }
            }
            // Same corners as mode 2 but with 14 dp gaps and no navigation bar inset added to
            // offset or bottomOffset.
            4 -> {
                r.width = AppUtil.dpToPxInt(30)
                r.height = AppUtil.dpToPxInt(30)
                if (isLandScape) {
                    r.rightToRight = androidx.constraintlayout.widget.ConstraintLayout.LayoutParams.PARENT_ID
                    r.topToTop = androidx.constraintlayout.widget.ConstraintLayout.LayoutParams.PARENT_ID
                    r.topMargin = AppUtil.dpToPxInt(14)
                    r.rightMargin = this.offset
                } else {
                    r.bottomToBottom = androidx.constraintlayout.widget.ConstraintLayout.LayoutParams.PARENT_ID
                    r.leftToLeft = androidx.constraintlayout.widget.ConstraintLayout.LayoutParams.PARENT_ID
                    r.leftMargin = AppUtil.dpToPxInt(14)
                    r.bottomMargin = this.bottomOffset
                }
            }
            // Landscape: on the right edge, offset in, centered vertically. Portrait: centered
            // horizontally, bottomOffset above the bottom.
            5 -> {
                r.width = AppUtil.dpToPxInt(30)
                r.height = AppUtil.dpToPxInt(30)
                if (isLandScape) {
                    r.bottomToBottom = androidx.constraintlayout.widget.ConstraintLayout.LayoutParams.PARENT_ID
                    r.topToTop = androidx.constraintlayout.widget.ConstraintLayout.LayoutParams.PARENT_ID
                    r.rightToRight = androidx.constraintlayout.widget.ConstraintLayout.LayoutParams.PARENT_ID
                    r.rightMargin = this.offset
                } else {
                    r.bottomToBottom = androidx.constraintlayout.widget.ConstraintLayout.LayoutParams.PARENT_ID
                    r.leftToLeft = androidx.constraintlayout.widget.ConstraintLayout.LayoutParams.PARENT_ID
                    r.rightToRight = androidx.constraintlayout.widget.ConstraintLayout.LayoutParams.PARENT_ID
                    r.bottomMargin = this.bottomOffset
                }
            }
            else -> {
                // Covers every other mode, negatives included: bottom-right corner, with offset
                // from the right and 14 dp from the bottom in landscape, and 14 dp from the right
                // and bottomOffset from the bottom in portrait.
                r.width = AppUtil.dpToPxInt(30)
                r.height = AppUtil.dpToPxInt(30)
                if (isLandScape) {
                    r.bottomToBottom = androidx.constraintlayout.widget.ConstraintLayout.LayoutParams.PARENT_ID
                    r.rightToRight = androidx.constraintlayout.widget.ConstraintLayout.LayoutParams.PARENT_ID
                    r.rightMargin = this.offset
                    r.bottomMargin = AppUtil.dpToPxInt(14)
                } else {
                    r.bottomToBottom = androidx.constraintlayout.widget.ConstraintLayout.LayoutParams.PARENT_ID
                    r.rightToRight = androidx.constraintlayout.widget.ConstraintLayout.LayoutParams.PARENT_ID
                    r.rightMargin = AppUtil.dpToPxInt(14)
                    r.bottomMargin = this.bottomOffset
                }
            }
        }

        return
    }
}

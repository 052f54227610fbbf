package app.photoedit.ui

import android.view.Surface
import androidx.constraintlayout.widget.f_2
import app.util4.AppUtil
import app.util4.DisplayHelper
import com.valmevik.camera.R
import androidx.constraintlayout.widget.g
import androidx.constraintlayout.widget.h
import androidx.constraintlayout.widget.i
import androidx.constraintlayout.widget.l

/**
 * Lays out a view next to the title text or the close button, depending on the current orientation.
 */
class TitleBarLayoutUpdater(private val useCloseButton: Boolean) : (f_2) -> Unit {
    /**
     * Implemented as a function of f_2 so an instance can be passed wherever such a lambda is
     * expected. Only landscape honours useCloseButton; portrait always anchors to titleText.
     */
    override fun invoke(cons: f_2) {
        // An orientation lock of 1 or 2 forces a fixed rotation, otherwise the physical rotation is used
        val isCurrentlyLandscape = when (AppUtil.userOrientationLock) {
            // Surface.ROTATION_0 is 0 and ROTATION_90 is 1, so lock 1 reads as portrait and lock 2
            // as landscape, whatever the physical rotation.
            1 -> 0
            2 -> 1
            else -> AppUtil.physicalRotation
        }.let { it == Surface.ROTATION_90 || it == Surface.ROTATION_270 }
        if (isCurrentlyLandscape) {
            // Anchor to the close button or to the title text
            if (useCloseButton) {
                cons.i = R.id.closeButton
                cons.l = R.id.closeButton
                cons.g = R.id.closeButton
            } else {
                cons.h = 0
                cons.i = R.id.titleText
                cons.l = R.id.titleText
            }
            cons.rightMargin = DisplayHelper.dpToPxInt(15)
            cons.width = DimensionConstants.ICON_SIZE_LARGE
            cons.height = DimensionConstants.ICON_SIZE_LARGE
        } else {
            cons.width = DimensionConstants.ICON_SIZE_LARGE
            cons.height = DimensionConstants.ICON_SIZE_LARGE
            cons.i = R.id.titleText
            cons.l = R.id.titleText
            cons.h = 0
            cons.rightMargin = AppUtil.dpToPxInt(14)
        }
    }
}

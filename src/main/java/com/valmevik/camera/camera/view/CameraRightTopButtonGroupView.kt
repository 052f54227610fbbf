/*
 * Hosts a group of buttons inflated from its own layout and has no visibility logic of its own.
 * prepare shows the group through updateLayoutParams with ConstraintLayoutBlock(28), and release
 * runs prepare again. When the UI locks, every rotation maps to sliding up.
 */
package com.valmevik.camera.camera.view

import android.content.Context
import android.util.AttributeSet
import android.view.Surface
import app.camera.ui.CameraLifecycle
import app.camera.ui.SwipeDirection
import com.valmevik.camera.R
import app.util4.AppUtil
import app.camera.layout.ConstraintLayoutBlock
import viewutil.updateLayoutParams

class CameraRightTopButtonGroupView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
) : BaseCameraUI(context, attrs, defStyle), CameraLifecycle {

    init {
        inflate(context, R.layout.camera_right_top_button_group_view, this)
    }

    override fun refreshVisibility() = Unit

    /**
     * Every branch of the second when yields ToUp. The group therefore slides up whatever the
     * orientation lock or the physical rotation is.
     */
    override fun getTranslateDirectionWhenUILock(): SwipeDirection {
        // A locked orientation overrides the sensor rotation
        val rotation = when (AppUtil.userOrientationLock) {
            1 -> Surface.ROTATION_0
            2 -> Surface.ROTATION_90
            else -> AppUtil.physicalRotation
        }
        return when (rotation) {
            Surface.ROTATION_0 -> SwipeDirection.ToUp
            Surface.ROTATION_90 -> SwipeDirection.ToUp
            Surface.ROTATION_180 -> SwipeDirection.ToUp
            Surface.ROTATION_270 -> SwipeDirection.ToUp
            else -> SwipeDirection.ToUp
        }
    }

    override fun prepare() {
        updateLayoutParams(isVisible = true, viewSwipeUiState = ConstraintLayoutBlock(28))
    }

    override fun release() {
        prepare()
    }

}

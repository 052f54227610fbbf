package com.valmevik.camera.camera.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.ImageView
import app.camera.FocusMode
import app.camera.ui.CameraLifecycle
import app.camera.ui.FocusModeObserver
import app.camera.ui.SwipeDirection
import app.exif.CameraConfig
import app.util4.AppUtil
import app.viewutil.updateLayoutParams
import app.camera.layout.ConstraintLayoutBlock
import com.valmevik.camera.R
import lorsanor.CameraClickListener

/**
 * The focus mode button (AF-C, AF-S, MF) of the camera screen: its icon follows the view model's
 * focus mode, and a tap posts "Camera_ShowMenu_FocusMode" with its on-screen rect, which opens the
 * focus menu of CameraPopToolsView. It sits in the switch button's column above the fps button.
 */
class CameraFocusModeButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BaseCameraUI(context, attrs, defStyleAttr), CameraLifecycle {

    private val imageView = ImageView(context).also {
        addView(it, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
    }

    init {
        setOnClickListener(CameraClickListener(26, this))
        cameraPhotoViewModel.focusModeEvent.observe(cameraContext.lifecycleOwner, FocusModeObserver(this))
    }

    /** Same rule as the metering-mode button above it. */
    override fun getTranslateDirectionWhenUILock(): SwipeDirection = when (when (AppUtil.userOrientationLock) {
            1 -> 0
            2 -> 1
            else -> AppUtil.physicalRotation
        }) {
            1 -> SwipeDirection.ToRight
            3 -> SwipeDirection.ToLeft
            else -> if (!CameraConfig.hasM) SwipeDirection.ToRight else SwipeDirection.ToLeft
        }

    /** In portrait the button sits above the fps button over the switch button, in landscape below the param bar. */
    override fun prepare() {
        updateLayoutParams(true, ConstraintLayoutBlock(15))
    }

    override fun release() {
        refreshVisibility()
        prepare()
    }

    /** Visibility follows the common rule; the icon follows the current focus mode (AF-C when unset). */
    override fun refreshVisibility() {
        updateVisibility()
        val resId = when (cameraPhotoViewModel.focusModeEvent.value as FocusMode?) {
            FocusMode.AFS -> R.drawable.icon_focus_mode_afs
            FocusMode.MF -> R.drawable.icon_focus_mode_m
            else -> R.drawable.icon_focus_mode_afc
        }
        imageView.setImageResource(resId)
    }
}

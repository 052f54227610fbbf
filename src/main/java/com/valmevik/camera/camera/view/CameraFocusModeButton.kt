package com.valmevik.camera.camera.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import app.camera.FocusMode
import app.camera.ui.CameraLifecycle
import app.camera.ui.FocusModeObserver
import app.camera.ui.SwipeDirection
import app.exif.CameraConfig
import app.util4.AppUtil
import app.util4.DisplayHelper
import app.viewutil.updateLayoutParams
import com.valmevik.camera.R
import lorsanor.CameraClickListener

/**
 * The focus mode button (AF-C, AF-S, MF) of the camera screen: its icon follows the view model's
 * focus mode, and a tap posts "Camera_ShowMenu_FocusMode" with its on-screen rect, which opens the
 * focus menu of CameraPopToolsView. It sits on the screen edge below the metering-mode button.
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

    /** In portrait the button keeps to the left edge with the left-hand layout, else the right. */
    override fun prepare() {
        val rotation = when (AppUtil.userOrientationLock) {
            1 -> 0
            2 -> 1
            else -> AppUtil.physicalRotation
        }
        if (rotation == 1 || rotation == 3) {
            return
        }
        val margin = DisplayHelper.getDimensionPx(R.dimen.camera_button_to_screen_left_right_edge_margin)
        updateLayoutParams(true) {
            if (CameraConfig.hasStoragePermission) {
                rightToRight = ConstraintLayout.LayoutParams.UNSET
                leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID
                leftMargin = margin
            } else {
                leftToLeft = ConstraintLayout.LayoutParams.UNSET
                rightToRight = ConstraintLayout.LayoutParams.PARENT_ID
                rightMargin = margin
            }
        }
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

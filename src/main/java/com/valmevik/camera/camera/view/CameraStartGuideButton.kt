/*
 * Icon button that opens the quick-start guide. The icon is tinted yellow while the
 * "key_best_guide_tips" preference is true and left untinted otherwise, and this is decided only
 * once, at construction. Clicks anywhere on the view go to ClickDispatcher(3, icon). Bus observers
 * for time-lapse start, time-lapse end and the show-quick-start event use StartGuideObserver with
 * codes 0 to 2, tied to cameraContext.lifecycleOwner. When the UI locks, the slide direction comes
 * from the orientation lock, the rotation and the handedness setting.
 */
package com.valmevik.camera.camera.view

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.PorterDuff
import android.util.AttributeSet
import android.view.Surface
import androidx.core.content.ContextCompat
import app.camera.layout2.CameraLayoutFunction
import app.camera.ui.CameraLifecycle
import app.camera.ui.ClickDispatcher
import app.camera.ui.StartGuideObserver
import app.camera.ui.SwipeDirection
import com.brabemex.lib_base.view.base.BaseImageView
import com.jeremyliao.liveeventbus.LiveEventBus
import com.valmevik.camera.R
import com.valmevik.lib_base.R as BaseR
import app.exif.CameraConfig
import app.util4.AppUtil
import prefs.CameraPrefs
import viewutil.updateLayoutParams

/**
 * 拍摄快速指南
 */
class CameraStartGuideButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
) : BaseCameraUI(context, attrs, defStyle), CameraLifecycle {

    init {
        inflate(context, R.layout.camera_common_one_icon_button, this)

        val icon = findViewById<BaseImageView>(R.id.icon)

        icon.setImageResource(R.drawable.icon_show_quickstart)
        // The default is true, so while the preference is unset the icon starts out tinted.
        val bestShowGuideTips = CameraPrefs.getBoolean("key_best_guide_tips", true)
        if (bestShowGuideTips) {
            icon.imageTintList = ColorStateList.valueOf(ContextCompat.getColor(context, BaseR.color.yellow_ffd600))
            // SRC_IN replaces the drawable's colors with the tint and keeps its alpha shape.
            icon.imageTintMode = PorterDuff.Mode.SRC_IN
        } else {
            // A null tint list shows the drawable in its own colors.
            icon.imageTintList = null
        }

        // The listener sits on this whole view rather than on the icon, and the icon is passed to
        // the dispatcher instead of the view.
        setOnClickListener(ClickDispatcher(3, icon))

        LiveEventBus.get<Any>("Camera_TimeLapseStart").observe(
            cameraContext.lifecycleOwner,
            StartGuideObserver(this, 0)
        )

        LiveEventBus.get<Any>("Camera_TimeLapseEnd").observe(
            cameraContext.lifecycleOwner,
            StartGuideObserver(this, 1)
        )

        LiveEventBus.get<Any>("Camera_ShowQuickStartView").observe(
            cameraContext.lifecycleOwner,
            StartGuideObserver(this, 2)
        )
    }

    override fun prepare() {
        updateLayoutParams(isVisible = true, viewSwipeUiState = CameraLayoutFunction(15, this))
    }

    override fun getTranslateDirectionWhenUILock(): SwipeDirection {
        // A locked orientation overrides the sensor rotation
        val rotation = when (AppUtil.userOrientationLock) {
            1 -> Surface.ROTATION_0
            2 -> Surface.ROTATION_90
            else -> AppUtil.physicalRotation
        }
        // At 90 the button slides left, and at 270 it slides right. Upright or upside down, it
        // goes right with the left-hand layout and left without. Unknown values go left.
        return when (rotation) {
            Surface.ROTATION_90 -> SwipeDirection.ToLeft
            Surface.ROTATION_270 -> SwipeDirection.ToRight
            Surface.ROTATION_0, Surface.ROTATION_180 -> {
                if (CameraConfig.isLeftHandLayout) SwipeDirection.ToRight else SwipeDirection.ToLeft
            }
            else -> SwipeDirection.ToLeft
        }
    }

    override fun release() {
        // This class does not override refreshVisibility, so BaseCameraUI's version runs before
        // prepare.
        refreshVisibility()
        prepare()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        measureChildren()
    }
}

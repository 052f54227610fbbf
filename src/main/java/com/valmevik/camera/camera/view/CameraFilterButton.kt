/*
 * Shows the filter button, swaps its icon to reflect whether a color filter, a preset or neither
 * is active, and hides the button while a time-lapse capture runs. The constructor inflates the
 * layout and wires the click handler and time-lapse observers. It then calls release(), which
 * refreshes visibility and icon before prepare() reapplies the layout params. The icon is chosen
 * only in refreshVisibility(), so refresh() and release() both go through it.
 */
package com.valmevik.camera.camera.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import app.camera.ui.CameraLifecycle
import app.camera.ui.SwipeDirection
import lorsanor.CameraClickListener
import com.brabemex.lib_base.view.base.BaseImageView
import com.jeremyliao.liveeventbus.LiveEventBus
import com.valmevik.camera.R
import camera.CameraFilterManager
import app.camera2.PresetManager
import app.util4.AppUtil
import app.exif.CameraConfig
import app.viewutil.updateLayoutParams
import app.camera.layout2.CameraLayoutFunction
import binding.bindView

class CameraFilterButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
        BaseCameraUI(context, attrs, defStyleAttr), CameraLifecycle {

    private val cameraFilterButton: BaseImageView by bindView(R.id.camera_filter_button, this)

    val logTag = "CameraFilterButton"

    init {
        inflate(getContext(), R.layout.camera_color_filter_view, this)
        cameraFilterButton.setOnClickListener(CameraClickListener(23, this))

        LiveEventBus.get<Any>("Camera_TimeLapseStart")
                .observe(cameraContext.lifecycleOwner, {
                    visibility = View.GONE
                })

        LiveEventBus.get<Any>("Camera_TimeLapseEnd")
                .observe(cameraContext.lifecycleOwner, {
                    visibility = View.VISIBLE
                })

        release()
    }

    override fun prepare() {
        updateLayoutParams(true, CameraLayoutFunction(6, this))
    }

    override fun release() {
        refreshVisibility()
        prepare()
    }

    /** The preview's name for [refreshVisibility] (visibility and icon). */
    fun refresh() = refreshVisibility()

    override fun refreshVisibility() {
        updateVisibility()

        // An active color filter takes precedence over a preset. For example, with no filter and
        // selectedIndex 2, preset 2's icon is shown, and with selectedIndex -1 the inactive icon
        // is used.
        if (CameraFilterManager.currentFilter != null) {
            cameraFilterButton.setImageResource(R.drawable.icon_color_filter)
        } else if (PresetManager.selectedIndex >= 0) {
            cameraFilterButton.setImageResource(PresetManager.getPresets()[PresetManager.selectedIndex].iconResId)
        } else {
            cameraFilterButton.setImageResource(R.drawable.icon_color_filter_inactive)
        }
    }

    override fun getTranslateDirectionWhenUILock(): SwipeDirection {
        // A user orientation lock replaces the physical rotation
        val rotation = when (AppUtil.userOrientationLock) {
            1 -> 0
            2 -> 1
            else -> AppUtil.physicalRotation
        }
        return when (rotation) {
            1, 3 -> {
                SwipeDirection.ToDown
            }
            0, 2 -> {
                if (CameraConfig.isLeftHandLayout) {
                    SwipeDirection.ToLeft
                } else {
                    SwipeDirection.ToRight
                }
            }
            else -> {
                SwipeDirection.ToRight
            }
        }

    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        // Children are measured again only after super.onMeasure has set this view's own size.
        measureChildren()
    }
}

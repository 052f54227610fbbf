/*
 * Toggles the host activity's window brightness between full (1f) and a remembered level, and
 * switches its icon between on and off to match. The constructor requires a LiveRoomContext whose
 * viewModelMap holds both CameraViewModel and FilterPanelEvents. If either is missing, it logs and
 * throws before inflating. Clicks go through ClickDispatcher(1, this), and toggleBrightness in the
 * companion performs the swap. screenBrightness reads and writes the window attributes directly,
 * and refreshVisibility hides the button during burst capture or while AdjustInfoUtils.enabled is
 * set.
 */
package com.valmevik.camera.camera.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import photo.adjust.AdjustInfoUtils
import binding.viewFlowLatest
import camera.BurstCaptureState
import app.camera.layout2.CameraLayoutFunction
import app.camera.ui.CameraLifecycle
import app.camera.ui.ClickDispatcher
import app.camera.ui.SwipeDirection
import com.brabemex.lib_base.view.base.BaseImageView
import com.bumptech.glide.c_2
import com.paypal.pyplcheckout.common.extensions.getActivity
import com.valmevik.camera.R
import camera.ui.LiveRoomContext
import app.camera.login.CameraViewModel
import app.camera.login.FilterPanelEvents
import viewutil.updateLayoutParams

/**
 * 光亮屏幕
 */
class CameraScreenBrightnessView @JvmOverloads @Throws(Exception::class) constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
) : BaseCameraUI(context, attrs, defStyle), CameraLifecycle {

    /**
     * Holds the brightness in effect before the last switch to full. It stays null until the first
     * switch to full, and turning off from full then falls back to 0.3f.
     */
    var savedBrightness: Float? = null

    private val imageView: BaseImageView by viewFlowLatest(R.id.screen_brightness_image_view, this)

    init {
        // The check runs before inflation, so no view hierarchy is built outside a
        // LiveRoomContext.
        if (context !is LiveRoomContext) throw Exception("this Method only support LiveRoomContext")
        val viewModelMap = context.viewModelMap
        // Only the presence of each view model is checked. No instance is kept by this view.
        if (viewModelMap[CameraViewModel::class.java] !is CameraViewModel) {
            val message = "getViewModel - " + CameraViewModel::class.java.name + " was not injected !"
            c_2.a_4.C(6, message)
            throw IllegalStateException(CameraViewModel::class.java.name + " was not injected !")
        }

        if (context !is LiveRoomContext) throw Exception("this Method only support LiveRoomContext")
        if (viewModelMap[FilterPanelEvents::class.java] !is FilterPanelEvents) {
            val message = "getViewModel - " + FilterPanelEvents::class.java.name + " was not injected !"
            c_2.a_4.C(6, message)
            throw IllegalStateException(FilterPanelEvents::class.java.name + " was not injected !")
        }

        inflate(context, R.layout.camera_screen_brightness_view, this)


        imageView.setOnClickListener(ClickDispatcher(1, this))

        // The icon reflects the current window brightness, and it shows on only when that
        // brightness equals exactly 1f.
        if (screenBrightness == 1f) imageView.setImageResource(R.drawable.icon_lightscreen_on) else imageView.setImageResource(
            R.drawable.icon_lightscreen_off
        )
    }

    companion object {
        @JvmStatic
        fun toggleBrightness(brightnessView: CameraScreenBrightnessView) {
            if (brightnessView.screenBrightness == 1f) {
                val savedBrightness = brightnessView.savedBrightness ?: 0.3f
                brightnessView.screenBrightness = savedBrightness
            } else {
                brightnessView.savedBrightness = brightnessView.screenBrightness
                brightnessView.screenBrightness = 1f
            }

            if (brightnessView.screenBrightness == 1f) brightnessView.imageView.setImageResource(R.drawable.icon_lightscreen_on)
            else brightnessView.imageView.setImageResource(
                R.drawable.icon_lightscreen_off
            )
        }
    }

    private var screenBrightness: Float
        get() {
            val lp = getActivity()?.window?.attributes
            return lp?.screenBrightness ?: 0.5f
        }
        /**
         * The attributes are assigned back to the window so that the change takes effect. Without
         * an activity nothing changes, and the getter then reports 0.5f.
         */
        private set(screenBrightness) {
            val lp = getActivity()?.window?.attributes
            lp?.screenBrightness = screenBrightness
            getActivity()?.window?.attributes = lp
        }

    override fun prepare() {
        updateLayoutParams(isVisible = true, viewSwipeUiState = CameraLayoutFunction(13, this))
    }

    override fun refreshVisibility() {
        // INVISIBLE keeps the button's layout space while it is hidden.
        visibility = if (!BurstCaptureState.isBurstActive && !AdjustInfoUtils.enabled) {
            View.VISIBLE
        } else {
            View.INVISIBLE
        }
    }

    override fun getTranslateDirectionWhenUILock(): SwipeDirection {
        return SwipeDirection.ToUp
    }

    override fun release() {
        refreshVisibility()
        prepare()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        measureChildren()
    }
}

/*
 * Grid-line toggle button. A tap flips the view model's nineGridLineEnableEvent. Observers of that
 * event, and of changeLineEvent when it is true, swap the icon between the enabled and plain
 * drawables. The constructor only checks that a LiveRoomContext holding FilterPanelEvents is
 * present and keeps no reference to it; the button reads and writes cameraPhotoViewModel instead.
 * Time-lapse start and end bus events hide and show the button directly.
 */
package com.valmevik.camera.camera.view

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.View
import com.brabemex.lib_base.view.base.BaseImageView
import com.bumptech.glide.c_2
import com.jeremyliao.liveeventbus.LiveEventBus
import com.valmevik.camera.R
import app.camera.ui.CameraLifecycle
import app.camera.ui.SwipeDirection
import app.util4.AppUtil
import camera.ui.LiveRoomContext
import app.exif.CameraConfig
import binding.viewFlowLatest
import app.viewutil.ViewUtils
import app.camera.login.FilterPanelEvents

class CameraAuxLineButton : BaseCameraUI, CameraLifecycle {

    @Throws(Exception::class)
    constructor(context: Context) : this(context, null)

    @Throws(Exception::class)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    @Throws(Exception::class)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        // A context that is not a LiveRoomContext fails with a plain Exception. A missing or
        // wrongly typed FilterPanelEvents entry fails with IllegalStateException.
        if (context !is LiveRoomContext) {
            throw Exception("this Method only support LiveRoomContext")
        } else if (context.viewModels[FilterPanelEvents::class.java] !is FilterPanelEvents) {
            val message = FilterPanelEvents::class.java.name + " was not injected !"
            c_2.a_4.C(Log.ERROR, "getViewModel - $message")
            throw IllegalStateException(message)
        }

        View.inflate(context, R.layout.camera_line_layout, this)
        ivLineView.setOnClickListener {
            handleLineClick()
        }
        // A long press opens the grid menu (grid, zebra, histogram) at the button.
        ivLineView.setOnLongClickListener {
            // Returning true consumes the long press, so the short-click toggle does not also
            // fire.
            lorsanor.CameraClickListener(21, this).onClick(it)
            true
        }
        cameraPhotoViewModel.changeLineEvent.observeWithAlias(cameraPhotoViewModel, "changeLine") {
            if (it == true) {
                updateLineIcon()
            }
        }
        // The icon follows the flag itself, so a tap updates it through this observer rather than
        // inside handleLineClick.
        cameraPhotoViewModel.nineGridLineEnableEvent.observeWithAlias(cameraPhotoViewModel, "nineGridLine") {
            updateLineIcon()
        }
        LiveEventBus.get<Any>("Camera_TimeLapseStart").observe(cameraContext.lifecycleOwner) {
            visibility = GONE
        }

        LiveEventBus.get<Any>("Camera_TimeLapseEnd").observe(cameraContext.lifecycleOwner) {
            visibility = VISIBLE
        }
    }

    private val ivLineView: BaseImageView by viewFlowLatest(R.id.iv_line_view, this)

    override fun prepare() {
        ViewUtils.applyLayoutConfig(this, false) { }
    }

    override fun release() {
        refreshVisibility()
        prepare()
    }

    private fun handleLineClick() {

        // An unset or null flag counts as off, so the first tap turns the grid on.
        val value = cameraPhotoViewModel.nineGridLineEnableEvent.value as Boolean? ?: false
        cameraPhotoViewModel.nineGridLineEnableEvent.value = value.not()
    }

    override fun getTranslateDirectionWhenUILock(): SwipeDirection {
        // 1: 锁定竖屏, 2: 锁定横屏, 其余跟随设备方向
        val orientation = when (AppUtil.userOrientationLock) {
            1 -> 0
            2 -> 1
            else -> AppUtil.deviceOrientation
        }
        // Portrait slides right with the left-hand layout and left without it, the opposite of the
        // aspect button.
        return when (orientation) {
            // Landscape depends on the turn: orientation 1 slides left and 3 slides right. Values
            // outside 0..3 also slide left.
            1 -> SwipeDirection.ToLeft
            0, 2 -> if (CameraConfig.isLeftHandLayout) SwipeDirection.ToRight else SwipeDirection.ToLeft
            3 -> SwipeDirection.ToRight
            else -> SwipeDirection.ToLeft
        }
    }

    /**
     * Only an explicit true shows the enabled icon; null and false both show the plain one.
     */
    private fun updateLineIcon() {
        if (cameraPhotoViewModel.nineGridLineEnableEvent.value == true) {
            ivLineView.setImageResource(R.drawable.icon_aux_line_btn_enable)
        } else {
            ivLineView.setImageResource(R.drawable.icon_aux_line_btn)
        }
    }

    public override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        measureChildren()
    }

    companion object {
        /** The icon refresh in the static form the button's observers call (CameraAuxLineObserver kind 1). */
        @JvmStatic
        fun updateLineIcon(button: CameraAuxLineButton) = button.updateLineIcon()
    }
}

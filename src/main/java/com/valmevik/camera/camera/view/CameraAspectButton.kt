/*
 * Aspect-ratio button for the camera screen. A tap posts Unit to the panel view model's
 * showChangeCameraRatioAreaEvent, and the icon is redrawn from the current camera's aspect
 * setting. Refresh requests re-run prepare and refreshVisibility, but only when their value is
 * true. Ratio-type changes re-run refreshVisibility, and time-lapse start and end bus events hide
 * and show the button directly. The constructor needs a LiveRoomContext that already holds
 * FilterPanelEvents, and throws otherwise.
 */
package com.valmevik.camera.camera.view

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.View
import camera.CameraController2
import camera.CameraMode
import camera.LensType
import com.brabemex.lib_base.view.base.BaseImageView
import com.bumptech.glide.c_2
import com.jeremyliao.liveeventbus.LiveEventBus
import com.valmevik.camera.R
import app.camera.AspectRatio
import app.camera.ui.CameraLifecycle
import app.camera.ui.SwipeDirection
import app.util4.AppUtil
import camera.ui.LiveRoomContext
import app.exif.CameraConfig
import binding.viewFlowLatest
import app.viewutil.updateLayoutParams
import app.camera.layout2.CameraLayoutFunction
import app.camera.login.FilterPanelEvents

class CameraAspectButton : BaseCameraUI, CameraLifecycle {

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

        // Any other context type fails with a plain Exception before anything is inflated.
        if (context !is LiveRoomContext) {
            throw Exception("this Method only support LiveRoomContext")
        }
        val injected = context.viewModels[FilterPanelEvents::class.java]
        if (injected !is FilterPanelEvents) {
            val message = FilterPanelEvents::class.java.name + " was not injected !"
            c_2.a_4.C(Log.ERROR, "getViewModel - $message")
            throw IllegalStateException(message)
        }
        // The panel view model is kept only in this local and in the listeners that capture it.
        val viewModel = injected

        View.inflate(context, R.layout.camera_fullscreen_view, this)
        ivRadio.setOnClickListener { viewModel.showChangeCameraRatioAreaEvent.value = Unit }
        viewModel.refreshRadioViewEvent.observeWithAlias(cameraPhotoViewModel, "refreshRadioView") {
            if (it == true) {
                prepare()
                refreshVisibility()
            }
        }
        cameraPhotoViewModel.cameraRatioTypeEvent.observeWithAlias(
            cameraPhotoViewModel,
            "changeResolution"
        ) {
            refreshVisibility()
        }
        LiveEventBus.get<Any>("Camera_TimeLapseStart").observe(cameraContext.lifecycleOwner) {
            visibility = GONE
        }

        // Time-lapse end sets VISIBLE directly, without the Anamorphic check in refreshVisibility.
        // That check applies again at the next refreshVisibility call.
        LiveEventBus.get<Any>("Camera_TimeLapseEnd").observe(cameraContext.lifecycleOwner) {
            visibility = VISIBLE
        }
    }

    private val ivRadio: BaseImageView by viewFlowLatest(R.id.iv_radio, this)

    override fun prepare() {
        updateLayoutParams(true, CameraLayoutFunction(4, this))
    }

    override fun release() {
        refreshVisibility()
        prepare()
    }

    /**
     * Base visibility is applied first. An Anamorphic lens then forces INVISIBLE, which keeps the
     * button's space in the layout. The icon below is still updated even when the button is
     * hidden.
     */
    override fun refreshVisibility() {
        updateVisibility()
        if (CameraMode.lensType == LensType.Anamorphic) visibility = View.INVISIBLE

        if (CameraController2.instance != null) {
            // The icon is left unchanged when the camera device is null or has no settings or
            // aspect type.
            val ratio = (cameraPhotoViewModel.cameraDevice as CameraController2?)
                ?.settings
                ?.aspectType
            ratio?.let {
                // 1: 锁定竖屏, 2: 锁定横屏, 其余跟随设备方向
                val orientation = when (AppUtil.userOrientationLock) {
                    1 -> 0
                    2 -> 1
                    else -> AppUtil.deviceOrientation
                }
                val isLandscape = orientation == 1 || orientation == 3
                // Only the full-screen ratio has a separate landscape icon. Every other ratio, and
                // full-screen in portrait, uses its own iconResId.
                if (it == AspectRatio.RATIO_FULL && isLandscape) {
                    ivRadio.setImageResource(R.drawable.icon_fullscreen_h)
                } else {
                    ivRadio.setImageResource(it.iconResId())
                }
            }
        }
    }

    override fun getTranslateDirectionWhenUILock(): SwipeDirection {
        // Uses the same lock mapping as refreshVisibility: locks 1 and 2 force orientations 0 and
        // 1. Any orientation outside 0..3 falls through to ToRight.
        val orientation = when (AppUtil.userOrientationLock) {
            1 -> 0
            2 -> 1
            else -> AppUtil.deviceOrientation
        }
        // Landscape slides down. Portrait slides left with the left-hand layout and right without
        // it.
        return when (orientation) {
            1, 3 -> SwipeDirection.ToDown
            0, 2 -> if (CameraConfig.isLeftHandLayout) SwipeDirection.ToLeft else SwipeDirection.ToRight
            else -> SwipeDirection.ToRight
        }
    }

    public override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        measureChildren()
    }
}

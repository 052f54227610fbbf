/*
 * Shows the photo/video capture-mode switch: a pill with a sliding back image and two labels,
 * placed by orientation and sized by the base class's scale ratio. Construction inflates the
 * layout and subscribes to the capture-mode LiveData and to the time-lapse start and end bus
 * events through CameraCaptureModeObserver. prepare rebuilds the constraints, size and label text,
 * and release refreshes visibility before calling prepare again. switchToPhotoMode and
 * switchToVideoMode slide the back image under the chosen label and swap label colour and shadow.
 */
package com.valmevik.camera.camera.view

import album.residentAlbumPermission
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.constraintlayout.widget.f_2
import binding.bindView
import app.camera.ui.CameraCaptureModeObserver
import app.camera.ui.CameraLifecycle
import app.camera.ui.CaptureModeLayoutInit
import app.camera.ui.SwipeDirection
import app.camera.layout.ClickHandler
import com.brabemex.lib_base.base.BaseApp
import com.brabemex.lib_base.view.base.BaseImageView
import com.jeremyliao.liveeventbus.LiveEventBus
import com.valmevik.camera.R
import com.valmevik.lib_base.R as LibBaseR
import constraint.clearConstraints
import constraint.constrainToAnchor
import app.camera.layout2.DensityUtil
import app.util4.AppUtil
import app.util4.DisplayHelper
import app.util4.NavigationMode
import camera.ui.asLiveRoomContext
import viewext.bindAction
import androidx.constraintlayout.widget.e
import androidx.constraintlayout.widget.h
import androidx.constraintlayout.widget.i
import androidx.constraintlayout.widget.l

/**
 * 固定模式：视频、照片
 */
class CameraCaptureModeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BaseCameraUI(context, attrs, defStyleAttr), CameraLifecycle {

    private val rootViewRef by bindView<ViewGroup>(R.id.rootView, this)

    private val ivBackRef by bindView<BaseImageView>(R.id.iv_back, this)

    private val fvPhotoRef by bindView<FrameLayout>(R.id.fv_photo, this)
    private val fvVideoRef by bindView<FrameLayout>(R.id.fv_video, this)

    private val tvPhotoRef by bindView<TextView>(R.id.tv_photo, this)
    private val tvVideoRef by bindView<TextView>(R.id.tv_video, this)

    /**
     * Starts empty, so the first call of either switch method always applies its styling. After
     * that, repeated calls for the same mode return at once.
     */
    private var currentMode = ""

    /** BaseCameraUI.getScaleRatio as a property (this view's and its layout callbacks' name). */
    val scaleRatio: Float
        /**
         * The JVM getter is renamed so this property does not clash with the inherited
         * getScaleRatio() method, which would otherwise share the default getter name.
         */
        @JvmName("scaleRatioValue") get() = getScaleRatio()

    init {
        View.inflate(context, R.layout.camera_capture_mode_view, this)

        // The capture-mode LiveData is tied to the live room's lifecycle owner, while the two bus
        // events use cameraContext's owner. Each subscription ends when its own owner is
        // destroyed.
        cameraPhotoViewModel.captureMode.observeWithAlias(this.context.asLiveRoomContext().lifecycleOwner, "", CameraCaptureModeObserver(this, 0))
        LiveEventBus.get<Any?>("Camera_TimeLapseStart").observe(cameraContext.lifecycleOwner, CameraCaptureModeObserver(this, 1))
        LiveEventBus.get<Any?>("Camera_TimeLapseEnd").observe(cameraContext.lifecycleOwner, CameraCaptureModeObserver(this, 2))

        tvPhotoRef.setOnClickListener(ClickHandler(4))
        tvVideoRef.setOnClickListener(ClickHandler(5))
    }

    override fun prepare() {
        // Runs only when layout params exist, and applies constraints only when they are an f_2.
        // The params are assigned back at the end so the changes take effect.
        layoutParams?.run {
            (this as? f_2)?.run {
                clearConstraints(this)
                clearConstraints(this)

                // 锁定方向优先，否则使用物理方向
                val orientation = when (AppUtil.userOrientationLock) {
                    1 -> 0
                    2 -> 1
                    else -> AppUtil.physicalRotation
                }

                when (orientation) {
                    1 -> {
                        this.i = R.id.flashView
                        this.l = R.id.flashView

                        this.e = R.id.openAlbumButton
                    }

                    0, 2 -> {
                        constrainToAnchor(R.id.flashView, this)

                        if (!residentAlbumPermission) {
                            this.e = R.id.openAlbumButton
                        } else {
                            this.h = R.id.openAlbumButton
                        }
                    }

                    // In orientation 3 the right margin comes from the navigation bar: the gesture
                    // bar's right inset, otherwise the cached display value.
                    3 -> {
                        this.h = 0

                        this.i = R.id.flashView
                        this.l = R.id.flashView
                        if (DisplayHelper.getNavigationBarStyle() === NavigationMode.GestureBar) {
                            val right: Int = DisplayHelper.getNavigationBarInsets().right
                            rightMargin = right
                        } else {
                            rightMargin = DisplayHelper.getCachedDisplayValue()
                        }
                    }

                    else -> {}
                }

                with(rootViewRef) {
                    layoutParams.apply {
                        // With a scale ratio of 1.5, the pill becomes dp2px(120) × 1.5 wide and
                        // dp2px(30) × 1.5 high, truncated to whole pixels.
                        width = (DensityUtil.dp2px(120) * scaleRatio).toInt()
                        height = (DensityUtil.dp2px(30) * scaleRatio).toInt()
                    }.also { layoutParams = it }
                }

                ivBackRef.bindAction(false, CaptureModeLayoutInit(this@CameraCaptureModeView, 0))

                fvPhotoRef.bindAction(false, CaptureModeLayoutInit(this@CameraCaptureModeView, 1))
                // Label size is 12 scaled by the same ratio, for example 18 at a ratio of 1.5.
                tvPhotoRef.setTextSize((12 * scaleRatio))
                tvPhotoRef.setText(BaseApp.appHolder.appContext2.getString(R.string.photo))

                fvVideoRef.bindAction(false, CaptureModeLayoutInit(this@CameraCaptureModeView, 2))
                tvVideoRef.setTextSize((12 * scaleRatio))
                tvVideoRef.setText(BaseApp.appHolder.appContext2.getString(R.string.video))
            }

            // Assigning the params back makes the view request a new layout with the updated
            // constraints and margin.
            this@CameraCaptureModeView.layoutParams = this
        }
    }

    override fun getTranslateDirectionWhenUILock(): SwipeDirection {
            val orientation = when (AppUtil.userOrientationLock) {
                1 -> 0
                2 -> 1
                else -> AppUtil.physicalRotation
            }
            // Every orientation branch returns ToUp, so the result does not depend on the computed
            // orientation.
            return when (orientation) {
                1 -> SwipeDirection.ToUp
                0, 2 -> SwipeDirection.ToUp
                3 -> SwipeDirection.ToUp
                else -> SwipeDirection.ToUp
            }
        }

    override fun release() {
        // Visibility is refreshed first, then prepare re-applies the orientation-dependent layout.
        refreshVisibility()

        prepare()
    }

    /** The preview's names for [switchToPhotoMode] and [switchToVideoMode]. */
    fun showPhotoMode() = switchToPhotoMode()

    fun showVideoMode() = switchToVideoMode()

    /**
     * 处理拍照模式
     */
    fun switchToPhotoMode() {
        if (currentMode == "PhotoType") return

        currentMode = "PhotoType"

        // The back image slides to 0 in photo mode and to scaleRatio × dpToPx(58) in video mode,
        // each over 50 ms.
        ivBackRef.animate().translationX(DisplayHelper.dpToPx(0f)).setDuration(50).start()

        tvPhotoRef.setTextColor(context.getColor(LibBaseR.color.black))
        // The active label is black with no shadow. The inactive one is white with a radius-7
        // black_666 shadow.
        tvPhotoRef.setShadowLayer(0f, 0f, 0f, context.getColor(LibBaseR.color.black_666))

        tvVideoRef.setTextColor(context.getColor(LibBaseR.color.white))
        tvVideoRef.setShadowLayer(7f, 0f, 0f, context.getColor(LibBaseR.color.black_666))
    }

    /**
     * 处理视频模式
     */
    fun switchToVideoMode() {
        if (currentMode == "VideoType") return

        currentMode = "VideoType"

        ivBackRef.animate().translationX((scaleRatio * DisplayHelper.dpToPx(58))).setDuration(50).start()

        tvVideoRef.setTextColor(context.getColor(LibBaseR.color.black))
        tvVideoRef.setShadowLayer(0f, 0f, 0f, context.getColor(LibBaseR.color.black_666))

        tvPhotoRef.setTextColor(context.getColor(LibBaseR.color.white))
        tvPhotoRef.setShadowLayer(7f, 0f, 0f, context.getColor(LibBaseR.color.black_666))
    }
}

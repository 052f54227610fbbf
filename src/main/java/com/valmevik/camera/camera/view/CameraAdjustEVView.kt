/*
 * Builds and drives a vertical exposure-compensation scale: a ScrollView holds a column of ticks,
 * with one text label per whole EV step, and is scrolled so the current value sits under a fixed
 * pointer. The view model's show event rebuilds the scale from the camera's exposure range and
 * then recomputes visibility. Its value event and the CAMERA_EV_CHANGED bus event both call setEV,
 * which scrolls to the value and rewrites the centre label. scrollHeightOf is the one mapping from
 * EV to scroll offset. It depends on accumulatedOffset and scaleCount from setupScrollView, so
 * before the first rebuild every value maps to 150dp.
 */
package com.valmevik.camera.camera.view

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.util.Log
import android.util.Range
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import app.camera.layout2.dp
import camera.CameraController2
import com.bumptech.glide.c_2
import com.jeremyliao.liveeventbus.LiveEventBus
import com.valmevik.camera.R
import com.valmevik.lib_base.R as BaseR
import app.camera.ui.CameraLifecycle
import app.camera.ui.SwipeDirection
import java.util.Locale
import app.util4.AppUtil
import app.util4.ClickType
import app.util4.DisplayHelper
import camera.ui.asLiveRoomContext
import binding.viewFlowLatest
import app.viewutil.ViewUtils
import app.camera.login.CameraViewModel

class CameraAdjustEVView : BaseCameraUI, CameraLifecycle {

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    /**
     * All other constructors delegate here, which is why viewModel can be a val assigned only in
     * this body. As a secondary constructor, its body runs after every property initializer, so
     * scaleWidth and the delegated views declared below are already set up.
     */
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        View.inflate(context, R.layout.camera_adjust_ev_view, this)

        // The view model must already be registered on the room context; an absent entry, or one
        // of another type, ends construction with IllegalStateException.
        val injected = context.asLiveRoomContext().viewModels[CameraViewModel::class.java]
        if (injected !is CameraViewModel) {
            val message = CameraViewModel::class.java.name + " was not injected !"
            c_2.a_4.C(Log.ERROR, "getViewModel - $message")
            throw IllegalStateException(message)
        }
        viewModel = injected

        scrollView.isVerticalScrollBarEnabled = false
        val scale = View(context)
        val leftColor = Color.argb(102, 0, 0, 0)
        val rightColor = Color.TRANSPARENT
        val screenHeight = DisplayHelper.getScreenHeight()
        // 1: 锁定竖屏, 2: 锁定横屏, 其余跟随设备方向
        val orientation = when (AppUtil.userOrientationLock) {
            1 -> 0
            2 -> 1
            else -> AppUtil.deviceOrientation
        }
        // Orientation is read only once, here, so the gradient direction stays as built even if
        // the device turns later.
        val isLandscape = orientation == 1 || orientation == 3
        // RIGHT_LEFT puts the first colour on the right. Landscape gets the 40% black (alpha 102
        // of 255) on the right, fading to clear on the left; portrait gets the reverse.
        val colors = if (isLandscape) {
            intArrayOf(
                leftColor,
                rightColor
            )
        } else {
            intArrayOf(
                rightColor,
                leftColor
            )
        }
        val shape = GradientDrawable(GradientDrawable.Orientation.RIGHT_LEFT, colors)
        scale.background = shape
        // The shade is twice the screen height and is pulled up by one screen height with a
        // negative top margin, so it reaches a full screen above and below its own position.
        val layoutParams =
            LinearLayout.LayoutParams(scaleWidth, screenHeight * 2).apply {
                setMargins(
                    0,
                    -screenHeight,
                    0,
                    0
                )
            }
        scale.layoutParams = layoutParams
        addView(scale)

        centerLabel.text = "EV +0.8"
        centerLabel.setShadowLayer(5f, 0f, 4f, Color.GRAY)

        // Each show event runs a rebuild (which only happens while hidden) and then recomputes
        // visibility.
        viewModel.adjustEVShowEvent.observe(context.asLiveRoomContext().lifecycleOwner) {
            setupScrollView()
        }

        viewModel.adjustEVValueEvent.observe(context.asLiveRoomContext().lifecycleOwner) {
            setEV(it)
        }

        LiveEventBus.get<Float>("CAMERA_EV_CHANGED")
            .observe(cameraContext.lifecycleOwner) {
                setEV(it)
            }
    }

    private val scrollView: ScrollView by viewFlowLatest(R.id.adjust_ev_scroll_view, this)
    private val centerView: View by viewFlowLatest(R.id.center_view, this)
    private val centerLabel: TextView by viewFlowLatest(R.id.center_ev_tv, this)
    private val scaleGroup: LinearLayout by viewFlowLatest(R.id.adjust_ev_scale_group, this)
    private val labelGroup: FrameLayout by viewFlowLatest(R.id.adjust_ev_tv_group, this)

    /** 刻度区域宽度 */
    private val scaleWidth = DisplayHelper.dpToPxInt(100)

    /** 刻度总长度 */
    private var contentHeight = 0

    /** 刻度线部分（不含首尾留白）的总高度 */
    private var accumulatedOffset: Int = 0

    /**
     * Holds the last value passed to setEV, or 0 once a value that rounds to 0.0 is shown. setEV
     * vibrates only when this is non-zero and the new value rounds to zero.
     */
    private var lastEv = 0f


    /**
     * Scrolls to the EV 0 position that setEV uses: 150dp plus the part of the tick span above
     * EV 0 (about 350dp for the default -4..4 range).
     */
    private fun scrollToCenter() {
        scrollView.scrollTo(0, scrollHeightOf(0f))
    }

    /** The scroll height that puts [value] under the pointer: 150dp plus the tick span above it. */
    private fun scrollHeightOf(value: Float): Int {
        // This is integer division. For the default 40 ticks it gives 4 and 8, so (4 - value) / 8
        // is the share of the tick span above the value. For setEV(2f) with a 401dp span, that is
        // 2 × 401 / 8 ≈ 100dp, plus 150dp ≈ 250dp.
        val halfEvSpan = scaleCount / 10
        val evSpan = scaleCount / 5
        return ((halfEvSpan - value) * accumulatedOffset / evSpan + DisplayHelper.dpToPxInt(150)).toInt()
    }

    /** 当前曝光档位范围 */
    private var evRange: Range<Int> = Range(-4, 4)

    /** 曝光总刻度数量 */
    private var scaleCount: Int = 40

    private val viewModel: CameraViewModel

    /**
     * Rebuilds every tick and label from the camera's current exposure range, but only while the
     * view is GONE. Show events that arrive while it is already visible keep the existing scale,
     * and visibility is recomputed either way.
     */
    private fun setupScrollView() {
        if (visibility == View.GONE) {

            // If there is no camera device, or it reports no range, the previous range (initially
            // -4..4) is kept.
            val currentEvRange = (viewModel.cameraDevice as CameraController2?)?.getExposureRange()
            evRange = currentEvRange ?: evRange
            val minEv = evRange.lower
            val maxEv = evRange.upper
            // There are five ticks per whole EV step: -4..4 has 9 values, which make 8 steps and
            // 40 ticks.
            scaleCount = ((minEv..maxEv).toList().size - 1) * 5

            // Both totals restart from zero so that repeated rebuilds do not stack heights.
            contentHeight = 0
            accumulatedOffset = 0
            scaleGroup.removeAllViews()
            labelGroup.removeAllViews()

            // Labels run from the highest EV at the top down to the lowest, which matches
            // scrollHeightOf, where larger values need less scroll.
            val labels = (minEv..maxEv).map { "$it" }.reversed()
            val rawColor = ViewUtils.getColor(BaseR.color.transparent)
            // The head and tail spacers add 700dp in all, the same figure setEV adds to the tick
            // span when it logs the expected group height.
            val headView = View(context).apply {
                val height = 350.dp
                layoutParams = LinearLayout.LayoutParams(scaleWidth, height)
                setBackgroundColor(rawColor)
                elevation = 5f
            }
            scaleGroup.addView(headView)
            contentHeight += headView.layoutParams.height

            // This adds scaleCount + 1 ticks. Every fifth one is a 14dp major tick with a label,
            // and the rest are 10dp. The first tick has no top margin and each later one has 9dp,
            // so each EV step spans 5 × 10dp = 50dp. The default 40 ticks give accumulatedOffset =
            // 1 + 400 = 401dp.
            for (i in 0..scaleCount) {
                val isCommonScale = i % 5 == 0
                val scaleMargin = when (i) {
                    0 -> 0
                    else -> 9.dp
                }
                val scaleHeight = 1.dp
                val scaleView = View(context).apply {
                    layoutParams = LinearLayout.LayoutParams(
                        (if (isCommonScale) 14.dp else 10.dp), scaleHeight
                    ).apply { setMargins(15.dp, scaleMargin, 0, 0) }
                    setBackgroundColor(Color.parseColor("#D8D8D8"))
                    elevation = 5f
                }
                scaleGroup.addView(scaleView)
                contentHeight += scaleHeight + scaleMargin
                accumulatedOffset += scaleHeight + scaleMargin

                if (!isCommonScale) continue

                // The label is 14dp tall and starts 8dp above the running height, so its middle,
                // 7dp down, sits on the 1dp tick just added.
                val labelTop = contentHeight - 8.dp
                val labelHeight = 14.dp
                val textView = TextView(context).apply {
                    // i / 5 runs from 0 to scaleCount / 5, which is one index per label.
                    text = labels[i / 5]
                    textSize = 12f // sp , take care !
                    setTextColor(Color.WHITE)
                    gravity = Gravity.CENTER_VERTICAL
                    layoutParams = FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.WRAP_CONTENT, labelHeight
                    ).apply { setMargins(0, labelTop, 0, 0) }
                }
                labelGroup.addView(textView)
            }

            val tailView = View(context).apply {
                val gap = 350.dp
                layoutParams = LinearLayout.LayoutParams(scaleWidth, gap)
                setBackgroundColor(rawColor)
                elevation = 5f
            }
            scaleGroup.addView(tailView)
            contentHeight += tailView.layoutParams.height

            // Posted rather than called directly, so the centring scroll runs after the newly
            // added children are laid out.
            scrollView.post { scrollToCenter() }
        }
        refreshVisibility()
    }

    override fun prepare() {
        ViewUtils.applyLayoutConfig(this, true) { }
    }

    override fun release() {
        refreshVisibility()
        prepare()
    }

    override fun refreshVisibility() {

        // The view is hidden whenever no CameraController2 instance exists, whatever the show
        // event holds. Otherwise it is shown only when that event's value is true, and null counts
        // as hidden.
        val currentCamera = CameraController2.instance
        visibility = if (currentCamera == null) {
            View.GONE
        } else {
            if (viewModel.adjustEVShowEvent.value == true) View.VISIBLE else View.GONE
        }
    }

    override fun getTranslateDirectionWhenUILock(): SwipeDirection {
        return SwipeDirection.None
    }

    /**
     * Scrolls the scale to value and rewrites the centre label. The scroll target is clamped to
     * the tick span: with -4..4, a value of 6 gives 150dp - 100dp ≈ 50dp, which is held at 150dp,
     * the top tick.
     */
    fun setEV(value: Float) {
        var scrollHeight = scrollHeightOf(value)
        scrollHeight = scrollHeight.coerceIn(
            DisplayHelper.dpToPxInt(150),
            DisplayHelper.dpToPxInt(150) + accumulatedOffset
        )
        val scaleH = scaleGroup.height
        // This is the head and tail spacers (700dp) plus the tick span. It is used only in the log
        // below, to compare with the measured group height.
        val scaleHeight = 700.dp + accumulatedOffset

        AppUtil.logDebug("CameraAdjustEVView", "setEV value $value y $scrollHeight scaleCount $scaleCount")

        AppUtil.logDebug(
            "CameraAdjustEVView",
            "setEV scaleGroupHeight $scaleH expectScaleGroupHeight $scaleHeight scrollHeight $contentHeight"
        )
        scrollView.post(Runnable { scrollView.smoothScrollTo(0, scrollHeight) })

        // The label and the zero check both use the value rounded to one decimal with Locale.US.
        // This keeps the decimal separator a dot that toFloat can parse. Both 0.04 and -0.04
        // become 0.0 and show "EV 0".
        val format = String.format(Locale.US, "%.1f", value)
        if (format.toFloat() == 0f) {
            centerLabel.text = "EV 0"
            // Vibrates only on the change into zero, and not while the camera reports that it is
            // shooting. Setting lastEv = 0f below stops the vibration from repeating.
            if (lastEv != 0f) {
                val camera = CameraController2.instance
                if (camera == null || !camera.isShooting()) {
                    AppUtil.vibrate(this, ClickType.strong)
                }
            }
            lastEv = 0f
        } else {
            centerLabel.text = "EV $format"
            lastEv = value
        }
    }
}

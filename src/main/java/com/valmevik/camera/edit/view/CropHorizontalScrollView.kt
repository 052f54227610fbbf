package com.valmevik.camera.edit.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import app.camera.ui.AnimationRunnable
import com.brabemex.lib_base.view.scaleview.HorizontalScrollViewCustomView
import com.google.android.gms.internal.play_billing.q1_2
import com.valmevik.camera.R
import app.util4.AppUtil
import app.util4.DisplayHelper
import app.camera.filter2.ActionDispatcher
import app.imagepicker.EffectTouchListener
import app.photoedit.ui.CropScrollRunnable
import scale.ScaleScrollListener
import kotlin.math.roundToInt

class CropHorizontalScrollView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : FrameLayout(context, attrs, defStyle) {

    /**
     * Only a starting value: init replaces it right away through updateRulerWidth.
     */
    var rulerWidth = DisplayHelper.getShortSide()
    lateinit var rulerView: RulerView
    var pixelsPerTick = 0f
    var lastTickIndex = -1
    var inLayout = false
    var scrollSilenced = false
    var scrollListener: ScaleScrollListener? = null

    private val horizontalScrollView: HorizontalScrollViewCustomView
        get() = findViewById(R.id.horizontalScrollView)

    private val linearLayout: LinearLayout
        get() = findViewById(R.id.linearLayout)

    init {
        inflate(context, R.layout.crop_ruler_horizontal_scroll, this)
        // The width must be known before buildRuler sizes the spacers and ruler from it.
        updateRulerWidth()
        horizontalScrollView.setOnTouchListener(EffectTouchListener(this, 7))
        horizontalScrollView.setOnScrollListener(ActionDispatcher(20, this))
        linearLayout.post(CropScrollRunnable(this, 0))
    }

    fun buildRuler() {
        linearLayout.removeAllViews()

        // Spacers of half the ruler width sit on both sides, so the scrollable content is twice
        // the ruler width.
        View(context).apply {
            layoutParams = LinearLayout.LayoutParams(rulerWidth / 2, DisplayHelper.dpToPxInt(24)).also {
                it.gravity = Gravity.CENTER
            }
            linearLayout.addView(this)
        }

        RulerView(context).apply {
            layoutParams = LinearLayout.LayoutParams(rulerWidth, DisplayHelper.dpToPxInt(24)).also {
                it.gravity = Gravity.CENTER
            }
            rulerView = this
            linearLayout.addView(this)
            // This is read after RulerView is built, so totalTicks comes from that instance. A
            // zero count would give an infinite spacing.
            pixelsPerTick = rulerWidth.toFloat() / totalTicks
        }

        View(context).apply {
            layoutParams = LinearLayout.LayoutParams(rulerWidth / 2, DisplayHelper.dpToPxInt(24)).also {
                it.gravity = Gravity.CENTER
            }
            linearLayout.addView(this)
        }
        resetScrollPosition()
    }

    fun updateRulerWidth() {
        // A fixed orientation lock takes precedence over the sensor rotation
        val lock = AppUtil.userOrientationLock
        // User lock 1 forces rotation 0 and lock 2 forces rotation 1. Any other lock value defers
        // to the sensor.
        val rotation = when (lock) {
            1 -> 0
            2 -> 1
            else -> AppUtil.sensorRotation
        }
        // Rotations 1 and 3 get a fixed 240 dp ruler. All others span the screen's short side.
        rulerWidth = when (rotation) {
            1, 3 -> DisplayHelper.dpToPxInt(240)
            else -> DisplayHelper.getShortSide()
        }
    }

    fun postRulerLayout() {
        linearLayout.post(CropScrollRunnable(this, 2))
    }

    fun resetScrollPosition() {
        // The flag is cleared before the posted scroll runs. scrollToCenter sets it again after
        // its programmatic scroll.
        scrollSilenced = false
        horizontalScrollView.post(CropScrollRunnable(this, 1))
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        AppUtil.logDebug("CropRulerView", "onLayout start")
        // True only while super.onLayout runs, so callbacks fired during child layout can tell.
        inLayout = true
        super.onLayout(changed, left, top, right, bottom)
        inLayout = false
        AppUtil.logDebug("CropRulerView", "onLayout end")
    }

    fun setOnScrollListener(listener: ScaleScrollListener?) {
        scrollListener = listener
    }

    fun setRotateAngleSilence(angle: Float) {
        scrollSilenced = false
        horizontalScrollView.post(AnimationRunnable(angle, this))
    }

    /**
     * ActionDispatcher kind 20: the scroll view moved to [scrollX]. Only once the ruler has been
     * placed (scrollSilenced is set after each placement by code, and cleared while one is pending)
     * and not during layout, the tick under the centre is reported as a rotation index (-20..20,
     * 2.25 degrees each; scrollToAngle's mapping backwards) whenever it changes.
     */
    fun onRulerScrolled(scrollX: Int) {
        if (inLayout || !scrollSilenced || pixelsPerTick <= 0f) return
        val index = (scrollX / pixelsPerTick).roundToInt() - rulerView.totalTicks / 2
        if (index != lastTickIndex) {
            lastTickIndex = index
            scrollListener?.onRotateAngleChange(index)
        }
    }

    /** Back to 0 degrees (the crop panel's reset). */
    fun reset() = resetScrollPosition()

    /** Measures the ruler again and rebuilds it (after a rotation of the screen). */
    fun sync() = postRulerLayout()

    /** CropScrollRunnable's names: 0 builds the ruler, 2 measures it again first. */
    fun updateSelection() = buildRuler()

    fun centerSelection() = updateRulerWidth()

    companion object {
        @JvmStatic
        fun horizontalScrollViewOf(view: CropHorizontalScrollView): HorizontalScrollViewCustomView {
            return view.horizontalScrollView
        }

        @JvmStatic
        fun scrollToCenter(view: CropHorizontalScrollView) {
            // Offset is half the ruler's own width, e.g. 540 px for a 1080 px ruler.
            horizontalScrollViewOf(view).scrollTo(view.rulerView.layoutParams.width / 2, 0)
            view.scrollSilenced = true
        }

        /** scrollToAngle under AnimationRunnable's name (the silent angle set, setRotateAngleSilence). */
        @JvmStatic
        fun applyScrollOffset(angle: Float, view: CropHorizontalScrollView) = scrollToAngle(angle, view)

        /** CropScrollRunnable kind 1: the posted centring. */
        @JvmStatic
        fun checkScrollEnd(view: CropHorizontalScrollView) = scrollToCenter(view)

        // Maps the rotation angle to a scroll offset along the ruler
        @JvmStatic
        fun scrollToAngle(angle: Float, view: CropHorizontalScrollView) {
            val total = q1_2.d(
                q1_2.c(angle, -45.0f),
                45.0f
            ) + 45.0f
            val width = view.rulerWidth
            // The offset is total / 90 of the ruler width. A total of 45 on a 1080 px ruler gives
            // 540 px, 0 gives 0, and 90 gives the full width.
            horizontalScrollViewOf(view).scrollTo((total / 90.0f * width).toInt(), 0)
            // Set after scrolling, marking the position as set by code rather than by a drag.
            view.scrollSilenced = true
        }
    }
}

/*
 * The view inflates scale_vertical_scroll and then fills its LinearLayout in order: child 0 is a
 * spacer, children 1 to 201 are ticks 0 to 200, and child 202 is the closing spacer. Tick value n
 * is therefore always child n + 1. scrollToScale posts a scroll that centres a tick.
 * findNearestScale maps a centre y back to a child index. onScrollStarted and onScrollStopped
 * toggle scrolling.
 */
package com.brabemex.lib_base.view.scaleview

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import app.camera.delegate.CameraDelegate
import app.imagepicker.EffectTouchListener
import app.util4.DisplayHelper
import com.valmevik.lib_base.R
import scale.ScaleCallback
import scale.ScaleScrollListener

/**
 * The vertical ruler: the counterpart of HorizontalScaleScrollView2 laid out top to bottom. A
 * half-height spacer, 201 ticks (every tenth a grey line, tick 100 white) and a closing spacer sit
 * in a vertical ScrollViewCustomView; the tick nearest the scroll view's centre is the value, which
 * ScrollViewCustomView reports through [scrollListener] while [scrolling] is set.
 */
class VerticalScaleScrollView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), ScaleCallback, scaleview.ScrollIndicatorViewInterface {
    override fun show() { visibility = VISIBLE }
    override fun hide() { visibility = GONE }
    override fun scrollToValue(value: Int) = scrollToScale(value)
    /**
     * This adapts a plain lambda to ScaleScrollListener. The lambda's return value is dropped.
     */
    override fun setOnScrollListener(listener: (Int) -> Any?) = setOnScrollListener(object : ScaleScrollListener { override fun onScaleChanged(value: Int) { listener(value) } })

    /**
     * The lookups are lazy because these children only exist once init has inflated the layout.
     */
    private val verticalScrollView: ScrollViewCustomView by lazy { findViewById<ScrollViewCustomView>(R.id.verticalScrollView) }
    private val linearLayout: LinearLayout by lazy { findViewById<LinearLayout>(R.id.linearLayout) }

    /**
     * -1 means nothing is selected; scrollToIndex treats any negative value as 0.
     */
    var selectedIndex = -1
    var scrolling = false
    var scrollListener: ScaleScrollListener? = null

    init {
        View.inflate(context, R.layout.scale_vertical_scroll, this)
        val preView = View(getContext())
        // Half a screen height of blank space before tick 0 lets tick 0 scroll to the middle of a
        // view about a screen tall.
        preView.layoutParams = LinearLayout.LayoutParams(DisplayHelper.dpToPxInt(10), DisplayHelper.getScreenHeight() / 2).apply {
            gravity = Gravity.CENTER
        }
        linearLayout.addView(preView)

        for (i in 0..200) {
            val view = View(getContext())
            // Every tick takes the same height plus a 1dp bottom margin, so the spacing stays
            // even. For example, i=30 gives a grey 1dp line, i=100 the white one, and i=35 a
            // transparent 1px line.
            var borderH = 1
            if (i % 10 == 0 && i != 100) {
                borderH = DisplayHelper.dpToPxInt(1)
                view.setBackgroundColor(resources.getColor(R.color.black_60_d8d8d8))
            } else if (i == 100) {
                borderH = DisplayHelper.dpToPxInt(1)
                view.setBackgroundColor(resources.getColor(R.color.white))
            } else {
                view.setBackgroundColor(resources.getColor(R.color.transparent))
            }
            view.layoutParams = LinearLayout.LayoutParams(DisplayHelper.dpToPxInt(10), borderH).apply {
                gravity = Gravity.CENTER
                bottomMargin = DisplayHelper.dpToPxInt(1)
            }
            linearLayout.addView(view)
        }

        val lastView = View(getContext())
        // Subtracting 1dp offsets the last tick's bottom margin, so the space after tick 200 is
        // exactly half the screen height.
        lastView.layoutParams = LinearLayout.LayoutParams(
            DisplayHelper.dpToPxInt(10),
            DisplayHelper.getScreenHeight() / 2 - DisplayHelper.dpToPxInt(1)
        ).apply {
            gravity = Gravity.CENTER
        }
        linearLayout.addView(lastView)

        verticalScrollView.apply {
            setOnTouchListener(EffectTouchListener(this@VerticalScaleScrollView, 6))
            setOnScrollListener(CameraDelegate(SCROLL_ROLE, this@VerticalScaleScrollView))
        }
    }

    fun scrollViewOf() = verticalScrollView

    /** Index of the child whose centre is nearest to [centerY] (0 is the leading spacer). */
    fun findNearestScale(centerY: Int): Int {
        var index = 0
        var distance = Int.MAX_VALUE
        // Only a strictly smaller distance replaces the best, so a tie keeps the earlier child. A
        // centreY above every child gives 0, the spacer, not a tick.
        for (i in 0 until linearLayout.childCount) {
            val view = linearLayout.getChildAt(i)
            val currentDistance = Math.abs(centerY - (view.top + view.height / 2))
            if (currentDistance < distance) {
                distance = currentDistance
                index = i
            }
        }
        return index
    }

    private fun scrollToIndex(index: Int) {
        // index + 1 skips the leading spacer. Index 201 lands on the closing spacer, and index 202
        // or more throws.
        val item = linearLayout.getChildAt(index + 1) ?: throw NoSuchElementException("View with value ${index + 1} not found.")
        // This centres the item. For example, top 500, height 3 and a 1000px scroll view give 500
        // - 498 = 2.
        val scrollY = item.top - (verticalScrollView.height - item.height) / 2
        verticalScrollView.post { verticalScrollView.scrollTo(0, scrollY) }
        // The listener is told only when the requested index equals selectedIndex, or 0 while
        // nothing is selected.
        if (index == (if (selectedIndex < 0) 0 else selectedIndex)) {
            scrollListener?.onScaleChanged(index)
        }
    }

    override fun onScrollStarted() {
        scrolling = true
    }

    override fun onScrollStopped() {
        scrolling = false
    }

    override fun scrollToScale(scale: Int) {
        // Posting lets pending layout finish first, so the children's top values are set when
        // scrollToIndex reads them.
        post { scrollToIndex(scale) }
    }

    override fun setOnScrollListener(scrollListener: ScaleScrollListener?) {
        this.scrollListener = scrollListener
    }

    private companion object {
        /** The delegate only carries this view to ScrollViewCustomView; no kind-switched member is called on it. */
        const val SCROLL_ROLE = 6
    }
}

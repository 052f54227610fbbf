/*
 * Shows a horizontal tick strip for the values 0 to 200 inside an inflated scroll view and maps
 * between scroll position and value. The inner LinearLayout holds a leading spacer, 201 tick views
 * and a trailing spacer, so each value's view sits at child index value + 1. The half-screen
 * spacers let the first and last ticks reach the centre. scrollToScale posts a scroll that centres
 * the chosen tick. The scrolling flag is toggled by onScrollStarted and onScrollStopped, and
 * selectedIndex and scrollListener are public so other code can read and update them.
 */
package com.brabemex.lib_base.view.scaleview

import android.content.Context
import android.os.Parcelable
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import com.bumptech.glide.c_2
import com.valmevik.lib_base.R
import app.imagepicker.EffectTouchListener
import app.filter.category.TaggedHolder
import scale.ScaleCallback
import scale.ScaleScrollListener
import app.util4.DisplayHelper
import java.util.NoSuchElementException

class HorizontalScaleScrollView2 @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), ScaleCallback, scaleview.ScrollIndicatorViewInterface {
    override fun show() { visibility = VISIBLE }
    override fun hide() { visibility = GONE }
    override fun scrollToValue(value: Int) = scrollToScale(value)
    override fun setOnScrollListener(listener: (Int) -> Any?) = setOnScrollListener(object : ScaleScrollListener { override fun onScaleChanged(value: Int) { listener(value) } })

    private val horizontalScrollView: HorizontalScrollViewCustomView by lazy { findViewById<HorizontalScrollViewCustomView>(R.id.horizontalScrollView) }
    private val linearLayout: LinearLayout by lazy { findViewById<LinearLayout>(R.id.linearLayout) }

    /**
     * -1 means no value has been selected yet; scrollToIndex then treats 0 as the selected value.
     */
    var selectedIndex = -1
    var scrolling = false
    var scrollListener: ScaleScrollListener? = null

    init {
        View.inflate(context, R.layout.scale_horizontal_scroll, this)
        //添加一条线
        val preView = View(getContext())
        preView.layoutParams = LinearLayout.LayoutParams(DisplayHelper.getScreenWidth() / 2, DisplayHelper.dpToPxInt(10)).apply {
            gravity = Gravity.CENTER
        }
        linearLayout.addView(preView)

        // Each 10th tick except 100 is a 1 dp bar in the grey colour, 100 is a 1 dp white bar, and
        // the rest are 1 px transparent placeholders; every tick is followed by a 1 dp gap.
        for (i in 0..200 step 1) {
            val view = View(getContext())
            var borderW = 1
            if (i % 10 == 0 && i != 100) {
                borderW = DisplayHelper.dpToPxInt(1)
                view.setBackgroundColor(resources.getColor(R.color.black_60_d8d8d8))

            } else if (i == 100) {
                borderW = DisplayHelper.dpToPxInt(1)
                view.setBackgroundColor(resources.getColor(R.color.white))
            } else {
                view.setBackgroundColor(resources.getColor(R.color.transparent))
            }

            view.layoutParams = LinearLayout.LayoutParams(borderW, DisplayHelper.dpToPxInt(10)).apply {
                gravity = Gravity.CENTER
                marginEnd = DisplayHelper.dpToPxInt(1)
            }

            linearLayout.addView(view)
        }

        val lastView = View(getContext())
        lastView.layoutParams = LinearLayout.LayoutParams(
            DisplayHelper.getScreenWidth() / 2 - DisplayHelper.dpToPxInt(1),
            DisplayHelper.dpToPxInt(10)
        ).apply {
            gravity = Gravity.CENTER
        }
        linearLayout.addView(lastView)

        horizontalScrollView.apply {
            setOnTouchListener(EffectTouchListener(this@HorizontalScaleScrollView2, 5))
            setOnScrollListener(TaggedHolder(14, this@HorizontalScaleScrollView2))
        }
    }

    private fun scrollToX(position: Int) {
        horizontalScrollView.scrollTo(position, 0)
    }

    private fun scrollToIndex(startPaddingIndexNext: Int) {
        // The + 1 skips the leading spacer. Values outside -1..201 have no matching child and
        // throw NoSuchElementException.
        val itemCenterX = findViewByValue(linearLayout, startPaddingIndexNext + 1)
        // Centres the child in the viewport: a child at left 600 with width 3, in a 1080 px scroll
        // view, gives 600 - 538 = 62.
        val scrollX = itemCenterX.left - (horizontalScrollView.width - itemCenterX.width) / 2
        horizontalScrollView.post { scrollToX(scrollX) }
        // The listener is told only when the value already matches the selected one, or 0 while
        // nothing is selected.
        if (startPaddingIndexNext == (if (selectedIndex < 0) 0 else selectedIndex)) {
            scrollListener?.onScaleChanged(startPaddingIndexNext)
        }
    }

    fun scrollViewOf() = horizontalScrollView

    // 返回中心点离centerX最近的子View下标
    fun findNearestIndex(centerX: Int): Int {
        // Returns a child index, not a value, so callers subtract 1. On ties the first child wins,
        // and an empty layout yields 0.
        var index = 0
        var distance = Int.MAX_VALUE
        for (i in 0 until linearLayout.childCount) {
            val view = linearLayout.getChildAt(i)
            val viewWidth = view.left + view.width / 2
            val currentDistance = Math.abs(centerX - viewWidth)
            if (currentDistance < distance) {
                distance = currentDistance
                index = i
            }
        }
        return index
    }

    private inline fun findViewByValue(
        linearLayout: LinearLayout,
        value: Int
    ): View {
        for (j in 0 until linearLayout.childCount) {
            val childView = linearLayout.getChildAt(j)
            if (j == value) {
                return childView
            }
        }
        throw NoSuchElementException("View with value $value not found.")
    }

    override fun onScrollStarted() {
        scrolling = true
    }

    override fun onScrollStopped() {
        scrolling = false
    }

    override fun scrollToScale(scale: Int) {
        val msg = "测试滤镜：   scrollToScale${scale + 1}"

        c_2.a_4.C(3, "NOTAG - $msg")

        // Deferred with post so that the child lookup and positions are read on a later turn of
        // the main thread rather than during the call.
        post { scrollToIndex(scale) }
    }

    override fun setOnScrollListener(scrollListener: ScaleScrollListener?) {
        this.scrollListener = scrollListener
    }


    override fun onRestoreInstanceState(state: Parcelable?) {
        val msg = "HorizontalScaleScrollView2-onRestoreInstanceState - ${state?.javaClass?.canonicalName}"
        c_2.a_4.C(4, msg)
        // Exceptions from restoring the saved state are caught here instead of propagating, so a
        // state the framework rejects leaves the view as it is.
        try {
            super.onRestoreInstanceState(state)
        } catch (e: Exception) {
            c_2.a_4.C(6, "HorizontalScaleScrollView2-onRestoreInstanceState - ${e.message}")
        }
    }
}

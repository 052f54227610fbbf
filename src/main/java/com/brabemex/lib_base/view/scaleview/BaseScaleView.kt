/*
 * Provides the shared state and scrolling loop for a drawn ruler-like scale whose ticks are laid
 * out and painted by a subclass. The constructors read the range, tick spacing and tick height
 * from XML and then ask the subclass to size itself. A Scroller animates the view's own scroll
 * offset, and computeScroll applies each step and invalidates. Every onDraw paints the ticks and
 * then lets the subclass recompute the current scale from the scroll position. setCurScale is the
 * public entry point: it range-checks the value and delegates to scrollToScale.
 */
package com.brabemex.lib_base.view.scaleview

import android.content.Context
import android.content.res.TypedArray
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import android.widget.Scroller
import com.valmevik.lib_base.R
import scale.ScaleScrollListener

public abstract class BaseScaleView : View {


    var paint = Paint().apply {
        color = getContext().resources.getColor(R.color.white_c5c5c5)
        isAntiAlias = true
        isDither = true
        style = Paint.Style.STROKE
        textAlign = Paint.Align.CENTER
    }

    constructor(context: Context?) : super(context) {
        initAttributes(null)
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        initAttributes(attrs)
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initAttributes(attrs)
    }

    var mMin: Int = 0//最小刻度
    var mMax: Int = 0 //最大刻度

    var mCountScale: Int = 0 //当前刻度

    var mScaleScrollViewRange = 0 //view宽度

    var mScaleMargin = 0 //间隔px

    var mScaleHeight //刻度高度
            = 0
    var mScaleMaxHeight //最大刻度高度
            = 0

    var mRectWidth = 0 //控件宽度
    var mRectHeight = 0 //控件高度

    var mScroller: Scroller? = null

    var mScrollListener: ScaleScrollListener? = null
    var mScrollLastX //上一次手势移动点
            = 0

    var mTempScale = 0 //临时刻度

    var mMidCountScale = 0

    /**
     * Runs from each constructor, so a subclass's updateLayoutSize executes before that subclass's
     * own initializers. Without attributes the range is 0..200, with 15 px spacing and a 20 px
     * tick height.
     */
    fun initAttributes(attrs: AttributeSet?) {
        val typedArray: TypedArray = context.obtainStyledAttributes(attrs, R.styleable.scaleView)
        mMin = typedArray.getInteger(R.styleable.scaleView_lf_scale_view_min, 0)
        mMax = typedArray.getInteger(R.styleable.scaleView_lf_scale_view_max, 200)
        mScaleMargin = typedArray.getDimensionPixelOffset(R.styleable.scaleView_lf_scale_view_margin, 15)
        mScaleHeight = typedArray.getDimensionPixelOffset(R.styleable.scaleView_lf_scale_view_height, 20)
        typedArray.recycle()
        mScroller = Scroller(context)
        updateLayoutSize()
    }

    abstract fun updateLayoutSize()
    abstract fun updateCountScale()
    override fun computeScroll() {
        super.computeScroll()
        // Returns false once the animation ends, which stops the redraw loop that this invalidate
        // keeps alive.
        if (requireNotNull(mScroller).computeScrollOffset()) {
            scrollTo(requireNotNull(mScroller).currX, requireNotNull(mScroller).currY)
            invalidate()
        }
    }

    /**
     * 画刻度
     *
     * @param canvas
     */
    abstract fun drawScale(canvas: Canvas?, paint: Paint?)
    abstract fun scrollToScale(scale: Int)
    override fun onDraw(canvas: Canvas) {
        drawScale(canvas, paint)
        //更新刻度
        updateCountScale()
        super.onDraw(canvas)
    }

    fun setCurScale(scale: Int) {
        // Values outside mMin..mMax are ignored without scrolling.
        if (scale < mMin || scale > mMax) {
            return
        }
        scrollToScale(scale)
        postInvalidate()
    }

    fun setOnScrollListener(listener: ScaleScrollListener?) {
        mScrollListener = listener
    }
}

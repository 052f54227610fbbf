/*
 * Implements the scale as a horizontal ruler that moves by scrolling its own content with the base
 * Scroller. onMeasure records the visible width, which fixes the centre scale at zero scroll.
 * Touch moves feed pixel deltas into the Scroller, and computeScroll applies them. Each draw
 * converts the Scroller's final X back into the scale under the centre and reports it to the
 * listener. scrollToScale reverses that mapping to animate to a given value.
 */
package com.brabemex.lib_base.view.scaleview

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewGroup
import com.bumptech.glide.c_2

class HorizontalScaleScrollView : BaseScaleView {
    constructor(context: Context?) : super(context) {}
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {}
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {}

    override fun updateLayoutSize() {
        // With the default attributes this gives a 15 × 200 = 3000 px wide, 60 px high area, with
        // 40 px as the tall tick height.
        mRectWidth = mScaleMargin * (mMax - mMin)
        mRectHeight = mScaleHeight * 3
        mScaleMaxHeight = mScaleHeight * 2
        layoutParams = ViewGroup.MarginLayoutParams(mRectWidth, mRectHeight)
    }

    ///跟中间刻度对齐(见 fun drawScale 画刻度代码)
    override fun updateCountScale() {
        // The centre tick index is half the visible ticks plus the rounded scroll in ticks, capped
        // at mMax. For example, width 300, margin 15, finalX 45 and mMin 0 give 10 + 3 = 13.
        mCountScale =
            (Math.min(mMin +
                    (mScaleScrollViewRange / mScaleMargin / 2
                            + Math.rint((1.0 * requireNotNull(mScroller).finalX / mScaleMargin).toDouble())).toInt(),
                mMax)
                    )
        //如果设置了监听器
        if (mScrollListener != null) {
            requireNotNull(mScrollListener).onScaleChanged(mCountScale)
        }
    }

    override fun drawScale(canvas: Canvas?, paint: Paint?) {

        paint?.apply {
            textSize = (mRectHeight / 4).toFloat()
        }

        var i = 0
        // Visits mMax - mMin + 1 positions but draws only every fifth one, each as a vertical line
        // inset by half a tick height from top and bottom.
        while (i < mMax - mMin + 1) {
            //每隔5个刻度画一条刻度线
            if (i % 5 == 0) {
                canvas?.drawLine(
                    ((i * mScaleMargin).toFloat()),
                    (mScaleHeight / 2).toFloat(),
                    ((i * mScaleMargin).toFloat()),
                    (mRectHeight - mScaleHeight / 2).toFloat(),
                    requireNotNull(paint)

                )
            }
            i++
        }
    }

    override fun scrollToScale(scale: Int) {

        if (scale < mMin || scale > mMax) {
            return
        }
        // The offset is relative to the current scale and measured from the Scroller's final X, so
        // it chains onto a running animation. Going from 13 to 20 with a 15 px margin scrolls 105
        // px.
        val scroll = (scale - mCountScale) * mScaleMargin
        requireNotNull(mScroller)

            .startScroll(requireNotNull(mScroller).finalX, requireNotNull(mScroller).finalY, scroll, 0)

        postInvalidate()
    }

    public override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(mRectHeight, MeasureSpec.AT_MOST))
        mScaleScrollViewRange = measuredWidth
        mTempScale = mMin + mScaleScrollViewRange / mScaleMargin / 2
        mMidCountScale = mMin + mScaleScrollViewRange / mScaleMargin / 2
    }

    //记录上一次手指移动的位置
    override fun onTouchEvent(event: MotionEvent): Boolean {
        val x = event.x.toInt()
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                if (mScroller != null && !requireNotNull(mScroller)
                        .isFinished
                ) {
                    requireNotNull(mScroller).abortAnimation()
                }
                mScrollLastX = x
                return true
            }
            MotionEvent.ACTION_MOVE -> {
                //计算手势滑动偏移量
                val `move` = mScrollLastX - x
                val msg = "滑动数量   ：  $mCountScale" + ("   mTempScale  ：" + mTempScale)
                c_2.b()
                c_2.a_4.C(3, "NOTAG - $msg")

                // Hands the event to the default handler instead of scrolling when the scale is
                // already at mMin and still moving down, or already at mMax and still moving up.
                if (mCountScale - mTempScale < 0) {
                    if (mCountScale <= mMin && `move` <= 0) {
                        return super.onTouchEvent(event)
                    }
                } else if (mCountScale - mTempScale > 0) {
                    if (mCountScale >= mMax && `move` >= 0) {
                        return super.onTouchEvent(event)
                    }
                }
                //如果设置了监听器
                if (mScrollListener != null) {
                    requireNotNull(mScrollListener).onScrolling()
                }
                requireNotNull(mScroller)

                    .startScroll(requireNotNull(mScroller).finalX, requireNotNull(mScroller).finalY, `move`, 0)
                mScrollLastX = x
                postInvalidate()
                mTempScale = mCountScale
                return true
            }
            MotionEvent.ACTION_UP -> {
                return true
            }
        }
        return super.onTouchEvent(event)
    }
}

package com.valmevik.camera.preview

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.FrameLayout
import androidx.core.view.ViewCompat
import androidx.customview.widget.ViewDragHelper
import androidx.viewpager.widget.ViewPager
import interfaces.DragChangeListener
import kotlin.math.abs

/**
 * The preview's root: a vertical drag on the pager moves and shrinks it and tells the listener how
 * far it has gone; let go past the threshold and the listener closes the preview, otherwise the
 * pager settles back. No drag starts while releasing (the open/close animation runs) or while drag
 * is disabled.
 */
class PreviewContainer @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    private var listener: DragChangeListener? = null
    private var releasing = false
    private var dragEnabled = true
    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    private var downX = 0f
    private var downY = 0f

    /** How far the pager must be dragged, in px, before letting go closes the preview (80 dp). */
    private val closeDistance = (80 * resources.displayMetrics.density).toInt()

    private val dragHelper: ViewDragHelper = ViewDragHelper.create(this, object : ViewDragHelper.Callback() {
        override fun tryCaptureView(child: View, pointerId: Int) = child is ViewPager && !releasing

        override fun getViewVerticalDragRange(child: View) = 1

        override fun clampViewPositionVertical(child: View, top: Int, dy: Int) = top

        override fun clampViewPositionHorizontal(child: View, left: Int, dx: Int) = child.left

        override fun onViewPositionChanged(changedView: View, left: Int, top: Int, dx: Int, dy: Int) {
            val fraction = (abs(top).toFloat() / height.coerceAtLeast(1)).coerceAtMost(1f)
            val scale = 1f - fraction * 0.2f
            changedView.scaleX = scale
            changedView.scaleY = scale
            listener?.onOffsetChanged(fraction)
        }

        override fun onViewReleased(releasedChild: View, xvel: Float, yvel: Float) {
            if (abs(releasedChild.top) > closeDistance) {
                listener?.onRelease()
            } else {
                dragHelper.settleCapturedViewAt(releasedChild.left, 0)
                ViewCompat.postInvalidateOnAnimation(this@PreviewContainer)
            }
        }
    })

    fun setOnDragChangeListener(listener: DragChangeListener?) {
        this.listener = listener
    }

    fun setReleasing(releasing: Boolean) {
        this.releasing = releasing
    }

    fun setDragEnable(enabled: Boolean) {
        dragEnabled = enabled
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        if (!dragEnabled || releasing || ev.pointerCount > 1) return super.onInterceptTouchEvent(ev)
        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downX = ev.x
                downY = ev.y
                dragHelper.processTouchEvent(ev)
            }
            MotionEvent.ACTION_MOVE -> {
                val dx = abs(ev.x - downX)
                val dy = abs(ev.y - downY)
                // Only a mostly vertical move is taken from the pager, so paging still works.
                if (dy > touchSlop && dy > dx) {
                    dragHelper.processTouchEvent(ev)
                    return true
                }
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> dragHelper.cancel()
        }
        return super.onInterceptTouchEvent(ev)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (!dragEnabled || releasing) return super.onTouchEvent(event)
        dragHelper.processTouchEvent(event)
        return true
    }

    override fun computeScroll() {
        if (dragHelper.continueSettling(false)) {
            ViewCompat.postInvalidateOnAnimation(this)
        }
    }
}

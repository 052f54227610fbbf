/*
 * Lets a RecyclerView tell a vertical scroll from a horizontal drag-to-select by touch velocity,
 * and reports each new item the finger passes over while selecting. mState moves from Idle to
 * Scroll or Selection in onInterceptTouchEvent. Once a gesture is claimed as Selection,
 * onTouchEvent tracks the item under the finger and starts an OverScroller-driven auto-scroll when
 * the finger enters the top or bottom edge zone. autoScrollStep scrolls the list by a clamped step
 * and widens the mStart..mEnd range from anchorPosition to the item under the last edge point. The
 * public property pairs are aliases over the same private fields, and resetState clears them all
 * at the end of each gesture.
 */
package app.selection

import android.content.res.Resources
import android.os.Handler
import android.os.Looper
import android.view.MotionEvent
import android.view.VelocityTracker
import android.view.animation.LinearInterpolator
import android.widget.OverScroller
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.abs

class DragSelectTouchListener : RecyclerView.OnItemTouchListener {

    var enabled = false
    private var velocityTracker: VelocityTracker? = null
    private var mState: DragSelectState = DragSelectState.Idle
    var callback: ScrollStateListener? = null
    @JvmField var recyclerView: RecyclerView? = null
    private var edgeThresholdTop = 0
    private var edgeThresholdBottom = 0
    @JvmField var scrollingUp = false
    @JvmField var scrollingDown = false
    @JvmField var scrollSpeed = 0
    /**
     * 56 dp converted to pixels; for example, density 3 gives 168 px.
     */
    private val edgeSize: Int = (56 * Resources.getSystem().displayMetrics.density).toInt()

    private var lastSelectedPosition = -1
    var anchorPosition = -1
    var hoverPosition = -1
    private var mStart = -1
    private var mEnd = -1

    // Last touch point while auto-scrolling
    private var lastX = Float.MIN_VALUE
    private var lastY = Float.MIN_VALUE

    @JvmField val handler = Handler(Looper.getMainLooper())

    /** The names the album grids use for the state above when they start a selection by hand. */
    var isEnabled: Boolean
        get() = enabled
        /**
         * The property `enabled` already generates setEnabled, so this setter needs a different
         * JVM name to avoid a signature clash.
         */
        @JvmName("setSelectionEnabled")
        set(value) { enabled = value }
    var selectionListener: ScrollStateListener?
        get() = callback
        set(value) { callback = value }
    var selectionState: DragSelectState
        get() = mState
        set(value) { mState = value }
    var firstPosition: Int
        get() = anchorPosition
        set(value) { anchorPosition = value }
    var lastPosition: Int
        get() = lastSelectedPosition
        set(value) { lastSelectedPosition = value }
    var oldStart: Int
        get() = mStart
        set(value) { mStart = value }
    var oldEnd: Int
        get() = mEnd
        set(value) { mEnd = value }
    /** The names FragmentCallbacks (the recently-removed grid) uses for the same state. */
    var state: DragSelectState
        get() = mState
        set(value) { mState = value }
    var selectionStart: Int
        get() = mStart
        set(value) { mStart = value }
    var selectionEnd: Int
        get() = mEnd
        set(value) { mEnd = value }
    /**
     * resetState removes any pending posts of this runnable from handler.
     */
    private val selectionRunnable: DragScrollRunnable = DragScrollRunnable(this, 1)

    /**
     * resetState runs before scrollRunnable and scroller are initialized. It reaches
     * scrollRunnable only when scroller is non-null, and scroller is still null at that point.
     */
    init {
        resetState()
    }

    override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
        if (!this.enabled) return false
        if ((rv.adapter?.itemCount ?: 0) == 0) return false
        // In Scroll, returning false lets the RecyclerView scroll normally. UP or CANCEL only
        // returns the state to Idle.
        if (this.mState == DragSelectState.Scroll) {
            when (e.actionMasked) {
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    this.mState = DragSelectState.Idle
                    this.velocityTracker?.recycle()
                    this.velocityTracker = null
                }
            }
            return false
        } else if (this.mState == DragSelectState.Selection) {
            when (e.actionMasked) {
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    this.mState = DragSelectState.Idle
                    this.velocityTracker?.recycle()
                    this.velocityTracker = null
                }
            }
            // Already selecting: keep intercepting
            return true
        }
        this.recyclerView = rv
        // The top zone is twice as tall as the bottom zone. At density 3 and a height of 2000, the
        // top zone is y < 336 and the bottom zone is y > 1832.
        edgeThresholdTop = edgeSize * 2
        edgeThresholdBottom = rv.height - edgeSize
        val action = e.actionMasked
        when (action) {
            MotionEvent.ACTION_DOWN -> {
                velocityTracker?.recycle()
                velocityTracker = VelocityTracker.obtain()
                velocityTracker?.addMovement(e)
            }
            MotionEvent.ACTION_MOVE -> {
                velocityTracker?.addMovement(e)
                velocityTracker?.computeCurrentVelocity(1000)

                val yVelocity = velocityTracker?.yVelocity ?: 0f
                val xVelocity = velocityTracker?.xVelocity ?: 0f
                // No movement yet, treat as a tap
                if (xVelocity == 0f && yVelocity == 0f) {
                    return false
                }
                // Mostly vertical movement scrolls the list, horizontal movement starts selecting
                if (abs(yVelocity) >= abs(xVelocity)) {
                    mState = DragSelectState.Scroll
                } else {
                    mState = DragSelectState.Selection
                    return true
                }
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                mState = DragSelectState.Idle
                this.velocityTracker?.recycle()
                this.velocityTracker = null
            }
        }
        return false
    }

    override fun onTouchEvent(rw: RecyclerView, e: MotionEvent) {
        if (!this.enabled) return
        when (e.actionMasked) {
            MotionEvent.ACTION_MOVE -> {
                // Selecting by drag and not auto-scrolling at an edge
                if (mState == DragSelectState.Selection && !scrollingUp && !scrollingDown) {
                    val itemView = rw.findChildViewUnder(e.x, e.y)
                    if (itemView != null) {
                        val position = rw.getChildAdapterPosition(itemView)
                        // lastSelectedPosition stops repeat callbacks while the finger stays on
                        // the same item.
                        if (position != RecyclerView.NO_POSITION && lastSelectedPosition != position) {
                            lastSelectedPosition = position
                            if (callback != null && position != RecyclerView.NO_POSITION) {
                                callback?.onStateChanged(position)
                            }
                        }
                    }
                }
                val y = e.y.toInt()
                if (y < edgeThresholdTop) {
                    lastX = e.x
                    lastY = e.y
                    // Scroll speed grows with the distance into the edge zone
                    scrollSpeed = -((edgeThresholdTop - y) / 6)
                    if (!scrollingUp) {
                        scrollingUp = true
                        startAutoScroll()
                    }
                } else if (y > edgeThresholdBottom) {
                    lastX = e.x
                    lastY = e.y
                    // For example, y = 1900 with a bottom threshold of 1832 gives 68 / 6 = 11.
                    scrollSpeed = (y - edgeThresholdBottom) / 6
                    if (!scrollingDown) {
                        scrollingDown = true
                        startAutoScroll()
                    }
                } else {
                    // Leaving both zones stops auto-scroll. Resetting lastX and lastY to the
                    // sentinel also keeps autoScrollStep from extending the range.
                    scrollingUp = false
                    scrollingDown = false
                    lastX = Float.MIN_VALUE
                    lastY = Float.MIN_VALUE
                    if (scroller != null) {
                        recyclerView?.removeCallbacks(scrollRunnable)
                        scroller?.abortAnimation()
                    }
                }
            }
            // POINTER_UP is included, so lifting any finger ends the drag and clears the whole
            // state.
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_POINTER_UP -> resetState()
        }
    }

    /**
     * resetState clears the positions, flags and scrolling, but keeps recyclerView and the
     * scroller object for reuse.
     */
    private fun resetState() {
        lastSelectedPosition = -1
        anchorPosition = -1
        hoverPosition = -1
        mStart = -1
        mEnd = -1
        handler.removeCallbacks(selectionRunnable)

        scrollingUp = false
        scrollingDown = false
        lastX = Float.MIN_VALUE
        lastY = Float.MIN_VALUE
        mState = DragSelectState.Idle
        scroller?.let {
            recyclerView?.removeCallbacks(scrollRunnable)
            it.abortAnimation()
        }
    }

    /**
     * Intentionally empty: a child's request to stop interception leaves this listener's state
     * unchanged.
     */
    override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {
    }

    private val scrollRunnable = DragScrollRunnable(this, 0)

    @JvmField var scroller: OverScroller? = null

    /**
     * recyclerView is only set in onInterceptTouchEvent, so this returns early until a gesture has
     * been seen.
     */
    private fun startAutoScroll() {
        val rv = recyclerView ?: return
        val context = rv.context
        if (scroller == null) {
            scroller = OverScroller(context, LinearInterpolator())
        }
        // A running scroll is left alone. The scroll is restarted only after it has finished, so
        // repeated edge entries do not stack posts.
        if (scroller?.isFinished == true) {
            // Restart the scroll animation
            rv.removeCallbacks(scrollRunnable)
            // The scroll starts at the current Y and moves 5000 px over 100000 ms, so it keeps
            // running for as long as the finger stays at the edge.
            scroller?.startScroll(0, scroller!!.getCurrY(), 0, 5000, 100000)
            rv.postOnAnimation(scrollRunnable)
        }
    }

    companion object {
        /**
         * Performs one auto-scroll step and extends the selection range.
         */
        @JvmStatic
        fun autoScrollStep(touchListener: DragSelectTouchListener, dy: Int) {
            var finalDy = dy

            // Limit the scroll step
            if (finalDy > 0) finalDy = finalDy.coerceAtMost(16)
            else if (finalDy < 0) finalDy = finalDy.coerceAtLeast(-16)

            touchListener.recyclerView?.scrollBy(0, finalDy)

            // While the pointer rests at an edge, extend the range to the item under it
            if (touchListener.lastX != Float.MIN_VALUE && touchListener.lastY != Float.MIN_VALUE) {
                val recyclerView = touchListener.recyclerView ?: return

                // If no child is under the stored point, for example over a gap between items, the
                // range is left unchanged.
                val child = recyclerView.findChildViewUnder(touchListener.lastX, touchListener.lastY) ?: return
                val position: Int = recyclerView.getChildAdapterPosition(child)
                if (position == RecyclerView.NO_POSITION) return

                if (touchListener.hoverPosition != position) {
                    touchListener.hoverPosition = position
                    if (touchListener.callback != null) {
                        val anchor = touchListener.anchorPosition
                        // NO_POSITION is -1, the value resetState gives anchorPosition. The range
                        // therefore only changes after firstPosition or anchorPosition has been
                        // set.
                        if (anchor != RecyclerView.NO_POSITION && position != RecyclerView.NO_POSITION) {
                            // For example, anchor 10 with position 4 gives start 4 and end 10,
                            // whichever direction the drag goes.
                            val start = kotlin.math.min(anchor, position)
                            val end = kotlin.math.max(anchor, position)

                            if (touchListener.mStart != start || touchListener.mEnd != end) {
                                touchListener.mStart = start
                                touchListener.mEnd = end
                            }
                        }
                    }
                }
            }
        }
    }

}

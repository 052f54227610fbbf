/*
 * A RecyclerView of adjust sliders, each tagged with an AdjustValue. A progress change is written
 * into that value, the row is redrawn and the EffectListener is told. A seek starting right after
 * a touch counts as a tap. A single tap is deferred by 200 ms, and a second tap within 250 ms
 * restores initProgress instead. setData swaps in a new SeekBarAdapter while keeping the scroll
 * position, and smoothScrollToItem animates to a row.
 */
package com.valmevik.camera.edit.view

import android.content.Context
import android.graphics.PointF
import android.util.AttributeSet
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.frame.AdjustValue
import app.photoedit.ui.EffectListener
import app.photoedit.ui.SeekBarAdapter
import app.photoedit.ui.SeekBarListener
import app.photoedit.ui.SeekBarTouchListener
import app.util6.AppUtils
import com.bumptech.glide.c_2
import com.google.android.material.datepicker.g0_2

class AdjustSeekBarRecyclerView(
    context: Context,
    attrs: AttributeSet,
) : RecyclerView(context, attrs), SeekBarListener {

    var scrollEnabled: Boolean? = null
    var lastTouchTime = 0L
    private var lastTapTime = 0L

    var activeSeekBar: VLSeekBar? = null
    private val delayedTaskDelayTime = 200
    private val doubleTapDuration = 250
    private val touchDuration = 100
    private val delayedTapRunnable = Runnable {
        val adapter = customAdapter // Store reference to avoid calling getter multiple times
        adapter?.activeSeekBar = activeSeekBar // ensure tap effect is on this seekbar
    }

    private val customAdapter: SeekBarAdapter?
        get() {
            return adapter as? SeekBarAdapter
        }

    init {
        val lm = CustomLinearLayoutManager { scrollEnabled != true }

        itemAnimator = null
        layoutManager = lm
        addOnItemTouchListener(
            SeekBarTouchListener(this, 1)
        )
    }

    /**
     * Only an explicit true reports a hit; null and false do not.
     */
    override fun containsPoint(point: PointF): Boolean {
        return scrollEnabled == true
    }

    override fun onSeekStart(seekBar: VLSeekBar) {
        activeSeekBar = seekBar
        removeCallbacks(delayedTapRunnable)

        // Both intervals are measured from now. A seek starting 80 ms after lastTouchTime is a
        // tap, and a tap within 250 ms of lastTapTime is a double tap.
        val t = System.currentTimeMillis() - lastTouchTime
        val t1 = System.currentTimeMillis() - lastTapTime
        if (t < touchDuration) {
            if (t1 < doubleTapDuration) { // Double tap
                if (seekBar.tag is AdjustValue) {
                    (seekBar.tag as AdjustValue).apply {
                        // The double tap restores initProgress and reports it right away, while
                        // the pending single-tap runnable was already removed above.
                        progress = initProgress
                        listener?.onEffectChanged(this)
                    }
                }
                adapter?.notifyItemChanged(seekBar.positionInAdapter)
            } else {
                // Delayed process tap to prevent entering double tap
                postDelayed(delayedTapRunnable, delayedTaskDelayTime.toLong())
            }

            lastTapTime = System.currentTimeMillis()
        }
    }

    override fun onSeekProgress(seekBar: VLSeekBar, progress: Float) {
        val msg = "onProgressChanged p: $progress"
        c_2.a_4.C(3, "$logTag - $msg")

        val value = seekBar.tag as? AdjustValue

        value?.apply {
            this.progress = progress
        }

        // Marks this slider as active on every progress step, not only after the delayed tap.
        customAdapter?.activeSeekBar = seekBar

        adapter?.notifyItemChanged(seekBar.positionInAdapter)

        value?.let {
            listener?.onEffectChanged(value)
        }
    }

    override fun resolveIndex(bar: VLSeekBar, active: Boolean): Int = AppUtils.trackColor(bar, active)

    override fun formatLabel(
        bar: VLSeekBar,
        progress: Float
    ) = AppUtils.progressLabel(bar, progress)

    var listener : EffectListener? = null
    private val logTag ="AdjustSeekBarRecyclerView"

    /** The log tag under the name the scroll checks read. */
    val TAG: String get() = logTag

    /** scrollEnabled under the name the scroll checks read: true refuses scrolling. */
    val scrollLocked: Boolean? get() = scrollEnabled
    var name: String = ""
    var touchPoint = PointF()

    fun setData(isAdjustMode: Boolean, from: String, data: List<*>) {
        // Layout state is saved before the adapter swap and restored after it, so replacing the
        // data keeps the list's scroll position.
        val state = layoutManager?.onSaveInstanceState()

        val msg = "$name-setData ${data.size} from: $from"
        c_2.a_4.C(3, "$logTag - $msg")
        adapter = SeekBarAdapter(data, this, isAdjustMode)

        state?.let {
            layoutManager?.onRestoreInstanceState(it)
        }
    }

    companion object {
        const val DEFAULT_VALUE = 0

        /** The list's slider adapter, for the touch handling (SeekBarTouchListener). */
        @JvmStatic
        fun getCustomAdapterOf(view: AdjustSeekBarRecyclerView): SeekBarAdapter? = view.customAdapter
    }


    fun smoothScrollToItem(position: Int) {
        val lm = layoutManager as? LinearLayoutManager
        // A new scroller is built on each call. Nothing scrolls if the layout manager is not a
        // LinearLayoutManager.
        val scroller = g0_2(context, 2)
        scroller.targetPosition = position

        lm?.startSmoothScroll(scroller)
    }

}

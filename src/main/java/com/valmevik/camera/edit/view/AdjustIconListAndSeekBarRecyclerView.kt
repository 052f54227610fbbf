/*
 * A RecyclerView of adjust rows whose sliders and image items report back here. Each change is
 * written into the row's FrameSpec tag, the row is redrawn, and the FrameSpec goes to the
 * AdjustListener. A single tap on a slider takes effect after a short delay, while a quick second
 * tap resets the value to size instead. scrollEnabled feeds both the layout manager's lambda and
 * containsPoint.
 */
package com.valmevik.camera.edit.view

import android.content.Context
import android.graphics.PointF
import android.util.AttributeSet
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.frame.FrameSpec
import app.imagepicker.ImageItem
import app.imagepicker.ImageItemListener
import app.photoedit.ui.AdjustListener
import app.photoedit.ui.IconAdjustAdapter
import app.photoedit.ui.SeekBarListener
import app.photoedit.ui.SeekBarTouchListener
import app.util6.AppUtils
import com.bumptech.glide.c_2
import com.valmevik.camera.edit.view.preset.ImageItemRecyclerView

class AdjustIconListAndSeekBarRecyclerView(
    context: Context,
    attrs: AttributeSet,
) : RecyclerView(context, attrs), SeekBarListener, ImageItemListener {

    /**
     * Only true counts in containsPoint and in the layout manager check; null and false behave
     * alike.
     */
    var scrollEnabled: Boolean? = null
    /**
     * Set from outside. onSeekStart treats a seek that starts less than touchDuration (100 ms)
     * after this time as a tap.
     */
    var lastTouchTime = 0L
    private var lastTapTime = 0L

    var activeSeekBar: VLSeekBar? = null
    private val delayedTaskDelayTime = 200
    private val doubleTapDuration = 250
    private val touchDuration = 100
    /**
     * Posted on a single tap and removed by the next onSeekStart, so a second tap within the delay
     * cancels the single-tap effect.
     */
    private val delayedTapRunnable = Runnable {
        val adapter = customAdapter // Store reference to avoid calling getter multiple times
        adapter?.activeSeekBar = activeSeekBar // ensure tap effect is on this seekbar
    }

    private val customAdapter: IconAdjustAdapter?
        get() {
            return adapter as? IconAdjustAdapter
        }

    init {
        val lm = CustomLinearLayoutManager { scrollEnabled != true }

        itemAnimator = null
        layoutManager = lm
        addOnItemTouchListener(
            SeekBarTouchListener(
                this, 0
            )
        )
    }

    override fun containsPoint(point: PointF): Boolean {
        return scrollEnabled == true
    }

    override fun onSeekStart(seekBar: VLSeekBar) {
        activeSeekBar = seekBar
        removeCallbacks(delayedTapRunnable)

        // A touch at 1000 and a seek start at 1050 give t = 50 < 100, which is a tap. If the
        // previous tap was at 900, t1 = 150 < 250 makes it a double tap.
        val t = System.currentTimeMillis() - lastTouchTime
        val t1 = System.currentTimeMillis() - lastTapTime
        if (t < touchDuration) {
            if (t1 < doubleTapDuration) { // Double tap
                if (seekBar.tag is FrameSpec) {
                    (seekBar.tag as FrameSpec).apply {
                        // A double tap puts progress back to the spec's size and applies it at
                        // once.
                        progress = size
                        listener?.applyAdjustValue(this)
                    }
                }
                adapter?.notifyItemChanged(seekBar.positionInAdapter)
            } else {
                // Delayed process tap to prevent entering double tap
                postDelayed(delayedTapRunnable, delayedTaskDelayTime.toLong())
            }

            // Recorded for single and double taps alike, so a third quick tap counts as another
            // double tap.
            lastTapTime = System.currentTimeMillis()
        }
    }

    override fun onSeekProgress(seekBar: VLSeekBar, progress: Float) {
        val msg = "onProgressChanged p: $progress"
        c_2.b()
        c_2.a_4.C(3, "AdjustIconListAndSeekBarRecyclerView - $msg")

        val adjustValue = seekBar.tag as? FrameSpec

        adjustValue?.apply {
            this.progress = progress
            if (this.animated && weights.isNotEmpty() && weights.isNotEmpty()) {
                weights.set(index, progress)
            }
        }

        customAdapter?.activeSeekBar = seekBar

        adapter?.notifyItemChanged(seekBar.positionInAdapter)

        adjustValue?.let {
            listener?.applyAdjustValue(it)
        }
    }

    override fun resolveIndex(bar: VLSeekBar, active: Boolean): Int = AppUtils.trackColor(bar, active)

    override fun formatLabel(
        bar: VLSeekBar, progress: Float
    ): String {
        return AppUtils.progressLabel(bar, progress)
    }

    override fun onItemSelected(position: Int, item: ImageItem, view: View) {
        val adjustValue = view.tag as? FrameSpec
        adjustValue?.apply {
            // Leaving item 0 with progress at its default value resets progress to 0.5
            if (index == 0 && position != 0 && this.flag && progress == size) {
                progress = 0.5f
            }
            // The chosen position becomes the spec's index, which onSeekProgress uses to pick the
            // weights slot for animated specs.
            index = position
            listener?.applyAdjustValue(this)
        }

        (view as? ImageItemRecyclerView)?.let {
            adapter?.notifyItemChanged(it.positionInAdapter)
        }
    }

    var listener : AdjustListener? = null
    var name: String = ""
    var touchPoint = PointF()

    companion object {
        /** The list's row adapter, for the touch handling (SeekBarTouchListener). */
        @JvmStatic
        fun getCustomAdapterOf(view: AdjustIconListAndSeekBarRecyclerView): IconAdjustAdapter? = view.customAdapter
    }
}

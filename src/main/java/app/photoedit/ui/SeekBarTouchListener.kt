/*
 * Decides, for each touch gesture, whether drags over seek bar rows are handed to a seek bar or
 * left to the list. DOWN clears the decision and records the start point. The first MOVE checks
 * whether any visible seek bar reports touching and then fixes scrollEnabled from the drag
 * direction. Later MOVEs with scrollEnabled true are forwarded to the adapter's current seekBar.
 * UP clears the state and rebinds that seek bar's row. Mode 0 works on an
 * AdjustIconListAndSeekBarRecyclerView and any other mode on an AdjustSeekBarRecyclerView, with
 * the same steps.
 */
package app.photoedit.ui

import android.graphics.PointF
import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.util4.AppUtil
import com.bumptech.glide.c_2
import com.valmevik.camera.R
import com.valmevik.camera.edit.view.AdjustIconListAndSeekBarRecyclerView
import com.valmevik.camera.edit.view.AdjustSeekBarRecyclerView
import com.valmevik.camera.edit.view.VLSeekBar
import view.bitmap.ImageViewUtils
import kotlin.math.abs

/**
 * The mode must match the class of recyclerView, because each branch casts to one subclass and
 * throws on a mismatch.
 */
class SeekBarTouchListener(
    val recyclerView: RecyclerView,
    val mode: Int
) : RecyclerView.OnItemTouchListener {

    /**
     * DOWN, MOVE and UP return false, so the RecyclerView goes on handling them. Any other action
     * returns true, which sends the rest of the gesture to this listener's onTouchEvent.
     */
    override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
        when (mode) {
            0 -> {
                var result = false
                val recyclerViewExt = this.recyclerView as AdjustIconListAndSeekBarRecyclerView
                when (e.action) {
                    MotionEvent.ACTION_DOWN -> {
                        c_2.b()
                        c_2.a_4.C(3, "AdjustIconListAndSeekBarRecyclerView - action_down")
                        // This raw screen start point is the origin for the direction test on the
                        // first MOVE.
                        recyclerViewExt.touchPoint = ImageViewUtils.getRawPoint(e)
                        // Null means no decision yet for this gesture; only the first MOVE sets
                        // it.
                        recyclerViewExt.scrollEnabled = null
                        // Clears the seek bar left over from the previous gesture, so it gets no
                        // forwarded moves and no rebind on UP.
                        AdjustIconListAndSeekBarRecyclerView.getCustomAdapterOf(recyclerViewExt)?.let { it.seekBar = null }
                        recyclerViewExt.lastTouchTime = System.currentTimeMillis()
                    }
                    MotionEvent.ACTION_MOVE -> {
                        AppUtil.logDebug("AdjustIconListAndSeekBarRecyclerView", "action_MOVE isAlreadyControlChildView: ${recyclerViewExt.scrollEnabled}")
                        // Meaning here: true forwards moves to the seek bar, false forwards
                        // nothing, and null means still undecided.
                        val isAlreadyControlChildView = recyclerViewExt.scrollEnabled
                        if (isAlreadyControlChildView == null) {
                            var anyControlledSeekbar = false
                            // Only the children currently attached are scanned; a row whose
                            // R.id.seekBar is missing or is not a VLSeekBar is ignored.
                            for (i in 0 until recyclerViewExt.childCount) {
                                val childView = recyclerViewExt.getChildAt(i) ?: throw IndexOutOfBoundsException()
                                val seekBar = childView.findViewById<View>(R.id.seekBar) as? VLSeekBar
                                seekBar?.let {
                                    val touching = it.touching
                                    if (touching) {
                                        // The flag only ever becomes true, so one touching seek
                                        // bar is enough.
                                        anyControlledSeekbar = touching
                                    }
                                }
                            }
                            if (anyControlledSeekbar) {
                                c_2.b()
                                c_2.a_4.C(3, "AdjustIconListAndSeekBarRecyclerView - action_MOVE 按在控制点上了")
                                val rawMoveEventPoint = ImageViewUtils.getRawPoint(e)
                                val touchPoint = recyclerViewExt.touchPoint
                                // For example, a touch at (100, 200) and this move at (130, 210)
                                // give dx 30 and dy 10, so scrollEnabled becomes true. A move to
                                // (105, 240) gives dy 40 > dx 5, so it becomes false. Equal
                                // distances count as horizontal.
                                PointF(rawMoveEventPoint.x, rawMoveEventPoint.y).apply { offset(-touchPoint.x, -touchPoint.y) }.also {
                                    if (abs(it.y) > abs(it.x)) {
                                        recyclerViewExt.scrollEnabled = false
                                    } else {
                                        recyclerViewExt.scrollEnabled = true
                                    }
                                }
                            } else {
                                c_2.b()
                                c_2.a_4.C(3, "AdjustIconListAndSeekBarRecyclerView - action_MOVE 没按在控制点上")
                                // With no seek bar touched, nothing in this gesture is forwarded
                                // until the next DOWN or UP resets the flag.
                                recyclerViewExt.scrollEnabled = false
                            }
                        } else {
                            // The MOVE that made the decision is not forwarded; only the moves
                            // after it reach the seek bar.
                            if (isAlreadyControlChildView) {
                                AppUtil.logDebug("AdjustIconListAndSeekBarRecyclerView", "action_MOVE 始终不拦截，给子view")
                                AdjustIconListAndSeekBarRecyclerView.getCustomAdapterOf(recyclerViewExt)?.let {
                                    // Nothing is forwarded while the adapter has no seekBar set
                                    // for this gesture.
                                    it.seekBar?.onTouchEvent(e)
                                }
                            } else {
                                AppUtil.logDebug("AdjustIconListAndSeekBarRecyclerView", "action_MOVE 始终拦截，操控recyclerview")
                            }
                        }
                    }
                    MotionEvent.ACTION_UP -> {
                        c_2.b()
                        c_2.a_4.C(3, "AdjustIconListAndSeekBarRecyclerView - action up")
                        recyclerViewExt.scrollEnabled = null
                        
                        // The position must be read before the next line clears the seek bar;
                        // notifyItemChanged then rebinds that row.
                        val posInAdapter = AdjustIconListAndSeekBarRecyclerView.getCustomAdapterOf(recyclerViewExt)?.seekBar?.positionInAdapter
                        AdjustIconListAndSeekBarRecyclerView.getCustomAdapterOf(recyclerViewExt)?.seekBar = null
                        
                        if (posInAdapter != null) {
                            recyclerViewExt.adapter?.notifyItemChanged(posInAdapter)
                        }
                    }
                    else -> {
                        // ACTION_CANCEL only adds a log line. Every action that reaches this
                        // branch, cancel or others such as a second pointer, returns true.
                        if (e.action == MotionEvent.ACTION_CANCEL) {
                            c_2.b()
                            c_2.a_4.C(3, "AdjustIconListAndSeekBarRecyclerView - action cancel")
                        }
                        result = true
                    }
                }
                return result
            }
            else -> {
                // Same steps as mode 0, applied to an AdjustSeekBarRecyclerView; logs use its
                // logTag and the c_2.b() calls are absent.
                var result = false
                val recyclerViewExt = this.recyclerView as AdjustSeekBarRecyclerView
                when (e.action) {
                    MotionEvent.ACTION_DOWN -> {
                        c_2.a_4.C(3, "${recyclerViewExt.logTag} - action_down")
                        // Each gesture starts undecided, with a fresh origin and no adapter seek
                        // bar.
                        recyclerViewExt.touchPoint = ImageViewUtils.getRawPoint(e)
                        recyclerViewExt.scrollEnabled = null
                        AdjustSeekBarRecyclerView.getCustomAdapterOf(recyclerViewExt)?.let { it.seekBar = null }
                        recyclerViewExt.lastTouchTime = System.currentTimeMillis()
                    }
                    MotionEvent.ACTION_MOVE -> {
                        AppUtil.logDebug(recyclerViewExt.logTag, "action_MOVE isAlreadyControlChildView: ${recyclerViewExt.scrollEnabled}")
                        val isAlreadyControlChildView = recyclerViewExt.scrollEnabled
                        val logTag = recyclerViewExt.logTag
                        if (isAlreadyControlChildView == null) {
                            var anyControlledSeekbar = false
                            for (i in 0 until recyclerViewExt.childCount) {
                                // Visible children are scanned exactly as in mode 0.
                                val childView = recyclerViewExt.getChildAt(i) ?: throw IndexOutOfBoundsException()
                                val seekBar = childView.findViewById<View>(R.id.seekBar) as? VLSeekBar
                                seekBar?.let {
                                    val touching = it.touching
                                    if (touching) {
                                        anyControlledSeekbar = touching
                                    }
                                }
                            }
                            if (anyControlledSeekbar) {
                                c_2.a_4.C(3, "$logTag - action_MOVE 按在控制点上了")
                                val rawMoveEventPoint = ImageViewUtils.getRawPoint(e)
                                // The origin is the raw point stored at this gesture's
                                // ACTION_DOWN, so the offset is the total drag so far.
                                val touchPoint = recyclerViewExt.touchPoint
                                PointF(rawMoveEventPoint.x, rawMoveEventPoint.y).apply {
                                    offset(-touchPoint.x, -touchPoint.y)
                                }.also {
                                    if (abs(it.y) > abs(it.x)) {
                                        recyclerViewExt.scrollEnabled = false
                                    } else {
                                        recyclerViewExt.scrollEnabled = true
                                    }
                                }
                            } else {
                                c_2.a_4.C(3, "$logTag - action_MOVE 没按在控制点上")
                                // A drag that starts away from any seek bar is never handed to
                                // one.
                                recyclerViewExt.scrollEnabled = false
                            }
                        } else {
                            if (isAlreadyControlChildView) {
                                AppUtil.logDebug(logTag, "action_MOVE 始终不拦截，给子view")
                                // Forwarding reuses this same MotionEvent, so the seek bar sees
                                // raw move events for the rest of the gesture.
                                AdjustSeekBarRecyclerView.getCustomAdapterOf(recyclerViewExt)?.let {
                                    it.seekBar?.onTouchEvent(e)
                                }
                            } else {
                                AppUtil.logDebug(logTag, "action_MOVE 始终拦截，操控recyclerview")
                            }
                        }
                    }
                    MotionEvent.ACTION_UP -> {
                        c_2.a_4.C(3, "${recyclerViewExt.logTag} - action up")
                        recyclerViewExt.scrollEnabled = null
                        
                        // Read before clearing, as in mode 0, so the finished row gets rebound.
                        val posInAdapter = AdjustSeekBarRecyclerView.getCustomAdapterOf(recyclerViewExt)?.seekBar?.positionInAdapter
                        AdjustSeekBarRecyclerView.getCustomAdapterOf(recyclerViewExt)?.seekBar = null
                        
                        if (posInAdapter != null) {
                            recyclerViewExt.adapter?.notifyItemChanged(posInAdapter)
                        }
                    }
                    else -> {
                        if (e.action == MotionEvent.ACTION_CANCEL) {
                            c_2.a_4.C(3, "${recyclerViewExt.logTag} - action cancel")
                        }
                        // Returning true makes RecyclerView route the remaining events of this
                        // gesture to onTouchEvent.
                        result = true
                    }
                }
                return result
            }
        }
    }

    private fun setTouchBlocked(blocked: Boolean) {
    }

    private fun setDragging(dragging: Boolean) {
    }

    /**
     * Receives the rest of a gesture after onInterceptTouchEvent returns true, and does nothing
     * with it.
     */
    override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {
    }

    override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {
    }
}

/*
 * Supplies a LinearLayoutManager whose smooth scrolling uses a g0_2 scroller, built with the
 * RecyclerView's context and the value 1, in place of the default scroller.
 */
package com.brabemex.lib_base.view.recycler

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.datepicker.g0_2

class CenterLayoutManager : LinearLayoutManager {
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(context, attrs, defStyleAttr, defStyleRes) {}
    /**
     * Passes no context, so the manager is built only from the orientation, with reverse layout
     * off.
     */
    constructor(orientation: Int) : super(null, orientation, false) {}
    constructor(context: Context?, orientation: Int, reverseLayout: Boolean = false) : super(context, orientation, reverseLayout)

    override fun smoothScrollToPosition(recyclerView: RecyclerView, state: RecyclerView.State, position: Int) {
        val linearSmoothScroller: RecyclerView.SmoothScroller = g0_2(
            recyclerView.context,
            1
        )
        linearSmoothScroller.targetPosition = position
        // Any exception thrown while starting the scroll is caught here and does not reach the
        // caller.
        try {
            startSmoothScroll(linearSmoothScroller)
        } catch (e: Exception) {
            e.message
        }
    }
}

/*
 * A RecyclerView of frame types that owns its adapter. It reports a tapped type through listener,
 * marks one type selected through setSelected, and takes its direction from setLayoutDirection.
 */
package com.valmevik.camera.common.filterlist

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import filterdetail.FrameTypeAdapter
import filterdetail.FrameTypeListener
import filters.FrameType

class FrameTypeRecyclerView(
    context: Context,
    attrs: AttributeSet?
) : RecyclerView(context, attrs) {
    var listener: FrameTypeListener? = null
    @set:JvmName("assignVertical") // setVertical(isVertical) below keeps the JVM name
    var vertical = false

    private val frameTypeAdapter: FrameTypeAdapter

    /**
     * Records the direction and installs a new linear layout manager for it.
     */
    fun setLayoutDirection(isVertical: Boolean) {
        vertical = isVertical
        layoutManager = if (isVertical) {
            LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        } else {
            LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        }
    }

    /**
     * indexOf gives -1 for a type not in frameTypes; every row is then redrawn.
     */
    fun setSelected(frameType: FrameType) {
        frameTypeAdapter.selectedIndex = frameTypeAdapter.frameTypes.indexOf(frameType)
        frameTypeAdapter.notifyDataSetChanged()
    }

    /**
     * Only records the flag; the layout manager stays as it is.
     */
    fun setVertical(isVertical: Boolean) {
        vertical = isVertical
    }

    /** Whether the list runs vertically. */
    fun isVertical(): Boolean = vertical

    init {
        itemAnimator = null
        // The callback reads listener when a type is picked, so listener can be set after
        // construction.
        frameTypeAdapter = FrameTypeAdapter(this) { frameType: FrameType ->
            listener?.onFrameTypeSelected(frameType)
        }
        adapter = frameTypeAdapter
        adapter?.notifyDataSetChanged()
    }

}

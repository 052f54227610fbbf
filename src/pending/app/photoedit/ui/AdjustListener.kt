package app.photoedit.ui

import app.frame.FrameSpec

/**
 * Told when a FrameSpec row of an icon-and-slider list (AdjustIconListAndSeekBarRecyclerView)
 * changes: its progress, a double-tap reset or a new icon pick.
 */
fun interface AdjustListener {
    fun applyAdjustValue(value: FrameSpec)
}

package app.photoedit.ui

import app.frame.FrameSpec

/** Takes a changed row of an icon-list-and-seekbar list (AdjustIconListAndSeekBarRecyclerView). */
interface AdjustListener {
    /** The row's spec changed (its progress, its picked icon or its switch): apply it. */
    fun applyAdjustValue(spec: FrameSpec)
}

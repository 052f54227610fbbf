package app.camera.album

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class AlbumGridSpacingDecoration(spanCount: Int, spacing: Int) : RecyclerView.ItemDecoration() {
    val spanCount: Int = spanCount
    val spacing: Int = spacing

    /** The album grids pass the spacing as converted from dp, a Float; it is cut to whole pixels. */
    constructor(spanCount: Int, spacing: Float) : this(spanCount, spacing.toInt())
    // Horizontal space each item gives up so that all columns end up equally wide
    val edgeSpacing: Int = (spanCount - 1) * spacing / spanCount

    override fun getItemOffsets(
        outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State
    ) {
        val position = parent.getChildLayoutPosition(view)

        val column = position % spanCount
        // With 3 columns and spacing 6, edgeSpacing is 4. The left/right offsets are 0/4, 2/2 and
        // 4/0, so each inner gap is 6.
        outRect.left = Math.round((column * edgeSpacing).toFloat() / (spanCount - 1))
        outRect.right = edgeSpacing - outRect.left

        outRect.top = 0
        // Only the bottom gets spacing, so rows are separated without an extra gap above the first
        // row.
        outRect.bottom = spacing
    }
}

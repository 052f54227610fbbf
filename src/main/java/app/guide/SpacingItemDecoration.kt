/*
 * Adds horizontal gaps around RecyclerView items. The first item gets edgeSpacing on its left, the
 * last item gets edgeSpacing on its right, and every inner side gets itemSpacing.
 */
package app.guide

import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.RecyclerView

class SpacingItemDecoration(
    val edgeSpacing: Int,
    val itemSpacing: Int
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        // A view with no adapter position, such as one being removed, gets no offsets.
        if (position == RecyclerView.NO_POSITION) return

        val itemCount = parent.adapter?.itemCount ?: 0
        // With a single item, position 0 matches the first branch. Its right side then gets
        // itemSpacing, not edgeSpacing.
        when (position) {
            0 -> {
                outRect.right = itemSpacing
                outRect.left = edgeSpacing
            }

            itemCount - 1 -> {
                outRect.right = edgeSpacing
                outRect.left = itemSpacing
            }

            else -> {
                outRect.right = itemSpacing
                outRect.left = itemSpacing
            }
        }
    }
}

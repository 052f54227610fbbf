/*
 * Spaces list items: the first gets 16dp on its left and every item 24dp on its right, so
 * neighbours sit 24dp apart.
 */
package signature.ui

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.util4.DisplayHelper

class SpacingItemDecoration : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        val pos = parent.getChildAdapterPosition(view)
        // An item with no adapter position (-1) gets only the right spacing.
        if (pos == 0) {
            outRect.left = DisplayHelper.dpToPxInt(16)
        }
        outRect.right = DisplayHelper.dpToPxInt(24)
    }
}

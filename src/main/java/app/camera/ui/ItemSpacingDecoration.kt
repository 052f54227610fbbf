/*
 * Adds spacing around RecyclerView items in getItemOffsets and chooses the rule by spacingMode.
 * Modes 2 and 3 behave exactly like the default case.
 */
package app.camera.ui

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * spacingMode: 0 three-column grid, 1 top of the first item, 4 both sides of every item,
 * any other value the outer ends of a horizontal list.
 */
class ItemSpacingDecoration(val spacing: Int, val spacingMode: Int) :
    RecyclerView.ItemDecoration() {

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        when (spacingMode) {
            1 -> if (parent.getChildAdapterPosition(view) == 0) outRect.top =
                spacing

            // With a single item, position 0 is also the last one, but the else-if gives it only
            // the left gap.
            2 -> if (parent.getChildAdapterPosition(view) == 0) outRect.left =
                spacing else if (parent.getChildAdapterPosition(view) == state.itemCount - 1) outRect.right =
                spacing

            3 -> if (parent.getChildAdapterPosition(view) == 0) outRect.left =
                spacing else if (parent.getChildAdapterPosition(view) == state.itemCount - 1) outRect.right =
                spacing

            0 -> {
                // Integer division keeps each row's gaps summing to spacing. With spacing 30,
                // columns 0, 1 and 2 get left/right 30/10, 20/20 and 10/30. With spacing 10,
                // column 0's right of 3 plus column 1's left of 7 give 10.
                val column = parent.getChildAdapterPosition(view) % 3
                outRect.left = spacing - column * spacing / 3
                outRect.right = (column + 1) * spacing / 3
                // Only the first row, positions 0 to 2, gets a top gap, while every item gets a
                // bottom gap.
                if (parent.getChildAdapterPosition(view) < 3) {
                    outRect.top = spacing
                }
                outRect.bottom = spacing
            }

            4 -> {
                outRect.left = spacing
                outRect.right = spacing
            }

            else -> if (parent.getChildAdapterPosition(view) == 0) outRect.left =
                spacing else if (parent.getChildAdapterPosition(view) == state.itemCount - 1) outRect.right =
                spacing
        }
    }
}

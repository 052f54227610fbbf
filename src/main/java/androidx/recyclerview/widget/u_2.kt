package androidx.recyclerview.widget

import android.content.Context
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.View

/**
 * App code the minifier left under RecyclerView's package: the gap between the items of a
 * horizontal strip (ImageItemRecyclerView). Every item after the first is moved right by the
 * width of the spacing drawable [a]; with no drawable there is no gap.
 */
class u_2(val context: Context) : RecyclerView.ItemDecoration() {

    @JvmField
    var a: Drawable? = null

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val spacing = a?.intrinsicWidth ?: 0
        val position = parent.getChildAdapterPosition(view)
        outRect.set(if (position > 0 && spacing > 0) spacing else 0, 0, 0, 0)
    }
}

/*
 * Gives header and footer rows the full span count of a GridLayoutManager, and leaves every other
 * position to the lookup it wraps. For example, with spanCount 4, a header takes 4 spans.
 */
package core

import androidx.recyclerview.widget.GridLayoutManager

class SpanSizeFunction(val adapter: HeaderFooterAdapter<*>) :
    ((GridLayoutManager, GridLayoutManager.SpanSizeLookup, Int)
        -> Int) {
    override fun invoke(layoutManager: GridLayoutManager, oldLookup: GridLayoutManager.SpanSizeLookup, position: Int)
            : Int {
        return with(adapter) {
            val itemViewType = getItemViewType(position)
            when {
                this.headerViews.get(itemViewType) != null -> layoutManager.spanCount
                this.footerViews.get(itemViewType) != null -> layoutManager.spanCount
                else -> oldLookup.getSpanSize(position)
            }
        }
    }
}

/*
 * A SpanSizeLookup that hands each position, together with its manager and the previous lookup, to
 * a SpanSizeFunction.
 */
package core

import androidx.recyclerview.widget.GridLayoutManager

class SpanSizeLookupWrapper(
    val spanSizeFunction: SpanSizeFunction,
    val layoutManager: GridLayoutManager,
    val originalLookup: GridLayoutManager.SpanSizeLookup
) : GridLayoutManager.SpanSizeLookup() {
    override fun getSpanSize(position: Int): Int {
        return spanSizeFunction(layoutManager, originalLookup, position)
    }
}

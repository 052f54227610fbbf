/*
 * Click listener for a grid filter: type 0 toggles the filter's selection in the view model, and
 * any other type applies the filter, using the clicked view's context.
 */
package app.filter

import android.view.View
import app.filter2.LutFilter

class FilterClickListener(private val fragment: FilterListFragment, private val filter: LutFilter, type: Int
) : View.OnClickListener {
    private val type: Int

    init {
        this.type = type
    }

    override fun onClick(v: View) {
        when (this.type) {
            0 -> fragment.viewModel.toggleSelection(v.context, filter)
            else -> fragment.viewModel.applyFilter(v.context, filter)
        }
    }
}

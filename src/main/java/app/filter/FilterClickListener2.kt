/*
 * Routes a tap on a used-filter row: action 0 toggles the favorite and refreshes the stored
 * categories, and any other value applies the filter.
 */
package app.filter

import android.view.View
import com.jeremyliao.liveeventbus.LiveEventBus
import app.filter2.FilterStorageManager
import app.filter2.LutFilter

class FilterClickListener2(
    private val fragment: UseFilterListFragment,
    private val filter: LutFilter,
    // 0: label icon tapped, otherwise the whole item was tapped
    private val action: Int
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (action) {
            0 -> {
                fragment.viewModel.toggleFavorite(filter)
                FilterStorageManager.refreshCategory(11)
                FilterStorageManager.refreshCategory(filter.category)
                // Posted after both refreshes, so the lists observing this event rebuild from the
                // updated categories.
                LiveEventBus.get<Any>("Camera_FiltersChange").post(null)
            }
            else -> fragment.viewModel.applyFilter(v.context, filter)
        }
    }
}

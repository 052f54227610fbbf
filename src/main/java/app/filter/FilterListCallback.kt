/*
 * Callback that a FilterSortFragment observer invokes. Type 0 receives a new LutFilterCategory,
 * logs its size and refreshes the fragment's filters. Any other type only redraws the fragment's
 * adapter.
 */
package app.filter

import app.filter2.FilterStorageManager
import app.filter2.LutFilterCategory
import com.bumptech.glide.c_2

class FilterListCallback(private val fragment: FilterSortFragment, private val type: Int) : Function1<Any?, Unit> {
    override fun invoke(p1: Any?) {
        when (type) {
            0 -> {
                val category = p1 as LutFilterCategory
                val msg = "category lutFilterIds size " + category.filters.size
                c_2.b()
                c_2.a_4.C(3, "ImportedFilterListFragment - $msg")
                fragment.updateFilters()

                // The first time a category arrives empty while changed is false, a storage
                // refresh is requested for the current category. Setting changed first stops
                // further empty updates from asking again while it stays true.
                if (category.filters.isEmpty() && !fragment.changed) {
                    fragment.changed = true
                    // The id comes from the fragment's current LiveData value, not from p1, and
                    // nothing happens when that value is null.
                    val currentCategory = fragment.liveData.value
                    if (currentCategory != null) {
                        FilterStorageManager.refreshCategory(currentCategory.id)
                    }
                }
            }
            else -> {
                val adapter = fragment.adapter
                (adapter).notifyDataSetChanged()
            }
        }
    }
}

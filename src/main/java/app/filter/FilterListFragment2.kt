/*
 * Shows the filters of the category held in the shared LiveData as a read-only list. initViews
 * wires up the RecyclerView, loads once, and reloads on each category change. updateFilters
 * resolves the category's filter ids through FilterStorageManager and diffs them into the adapter.
 */
package app.filter

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import app.filter.category.FilterCategoryDiffCallback
import app.filter2.FilterStorageManager
import app.filter2.LutFilter
import app.filter2.LutFilterCategory
import app.camera.layout2.DensityUtil
import app.camera.filter.CameraFilterViewModel
import app.camera.ui.ItemSpacingDecoration

class FilterListFragment2(liveData: MutableLiveData<LutFilterCategory>, viewModel: CameraFilterViewModel) :
    BaseFilterListFragment(liveData, viewModel) {

    private val adapter by lazy { FilterListAdapter(this) }

    override fun initViews() {
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.adapter = adapter
        recyclerView.addItemDecoration(ItemSpacingDecoration(DensityUtil.dpToPx(20), 1))

        // Does the first load; the observer below reloads on each category change while the view
        // exists.
        updateFilters()

        liveData.observe(viewLifecycleOwner, Observer {
            updateFilters()
        })
    }

    fun updateFilters() {
        val list = ArrayList<LutFilter>()
        liveData.value?.filters?.forEach {
            // Ids with no stored filter are skipped, so the list can be shorter than the
            // category's id list. A null category or id list gives an empty list.
            FilterStorageManager.getFilterById(it)?.let { filtered ->
                list.add(filtered)
            }
        }

        // Replace the adapter's items and let DiffUtil dispatch the changes
        val items = adapter.items
        val diffResult = DiffUtil.calculateDiff(FilterCategoryDiffCallback(items, list, 1))
        items.clear()
        items.addAll(list)
        diffResult.dispatchUpdatesTo(adapter)
    }
}

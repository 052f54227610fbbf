/*
 * Shows the selected category's filters as the used list, with drag support. initViews attaches an
 * ItemTouchHelper and loads once. It then reloads whenever the category LiveData changes or the
 * Camera_FiltersChange event fires, which FilterClickListener2 posts after a favorite toggle.
 * updateFilters rebuilds the list from the stored filters and diffs it into the adapter.
 */
package app.filter

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.ItemTouchHelper
import com.jeremyliao.liveeventbus.LiveEventBus
import app.filter.category.FilterCategoryDiffCallback
import app.filter.category.FilterCategoryTouchCallback
import app.filter2.FilterStorageManager
import app.filter2.LutFilter
import app.filter2.LutFilterCategory
import app.camera.layout2.DensityUtil
import app.camera.filter.CameraFilterViewModel
import app.camera.ui.ItemSpacingDecoration

class UseFilterListFragment(liveData: MutableLiveData<LutFilterCategory>, viewModel: CameraFilterViewModel) :
    BaseFilterListFragment(liveData, viewModel) {

    val adapter by lazy { UseFilterListAdapter(this) }

    /**
     * Created with the fragment, but attached only once initViews has a RecyclerView.
     */
    val itemTouchHelper = ItemTouchHelper(FilterCategoryTouchCallback(2, this))

    override fun initViews() {
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.adapter = adapter
        recyclerView.addItemDecoration(ItemSpacingDecoration(DensityUtil.dpToPx(20), 1))

        itemTouchHelper.attachToRecyclerView(recyclerView)

        updateFilters()

        liveData.observe(viewLifecycleOwner, Observer {
            updateFilters()
        })

        LiveEventBus.get<Any>("Camera_FiltersChange").observe(viewLifecycleOwner) {
            updateFilters()
        }
    }

    fun updateFilters() {
        val list = ArrayList<LutFilter>()
        liveData.value?.filters?.forEach {
            FilterStorageManager.getFilterById(it)?.let { filtered ->
                list.add(filtered)
            }
        }

        // Replace the adapter's items and let DiffUtil dispatch the changes
        val items = adapter.items
        // The diff is computed while items still holds the old rows; clearing first would hand the
        // callback an empty old list.
        val diffResult = DiffUtil.calculateDiff(FilterCategoryDiffCallback(items, list, 1))
        items.clear()
        items.addAll(list)
        diffResult.dispatchUpdatesTo(adapter)
    }
}

package app.filter

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import com.jeremyliao.liveeventbus.LiveEventBus
import app.filter.category.FilterCategoryDiffCallback
import app.filter.category.FilterCategoryTouchCallback
import app.filter2.FilterStorageManager
import app.filter2.LutFilter
import app.filter2.LutFilterCategory
import app.camera.layout2.DensityUtil
import app.camera.filter.CameraFilterViewModel
import app.camera.ui.ItemSpacingDecoration

class FilterSortFragment(liveData: MutableLiveData<LutFilterCategory>, viewModel: CameraFilterViewModel) :
    BaseFilterListFragment(liveData, viewModel) {

    /**
     * Created on first access, which happens in initViews rather than at construction.
     */
    val adapter by lazy { FilterSortAdapter(this) }

    /**
     * Attached in initViews only after the adapter is set, so drags act on this list's rows.
     */
    val itemTouchHelper = ItemTouchHelper(FilterCategoryTouchCallback(1, this))

    /**
     * Set whenever the editing state or the selected filters emit. Nothing here resets it.
     */
    var changed = false

    override fun initViews() {
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.adapter = adapter
        recyclerView.addItemDecoration(ItemSpacingDecoration(DensityUtil.dpToPx(20), 1))

        itemTouchHelper.attachToRecyclerView(recyclerView)

        updateFilters()

        // Observers are bound to the view's lifecycle, so they stay active as long as this
        // fragment's view does.
        liveData.observe(viewLifecycleOwner, Observer {
            updateFilters()
        })

        // Any editing change marks the list changed, but the list is rebuilt only when editing
        // ends (false).
        viewModel.editing.observe(viewLifecycleOwner, Observer {
            changed = true
            if (!it) updateFilters()
        })

        viewModel.selectedFilters.observe(viewLifecycleOwner, Observer {
            changed = true
            updateFilters()
        })

        // Rebuilds whenever Camera_FiltersChange is posted, for example after a favorite toggle.
        LiveEventBus.get<Any>("Camera_FiltersChange").observe(viewLifecycleOwner) {
            updateFilters()
        }
    }

    fun updateFilters() {
        val list = ArrayList<LutFilter>()
        // Ids with no stored filter are skipped. A null category or filter list gives an empty
        // list, which clears every row.
        liveData.value?.filters?.forEach {
            FilterStorageManager.getFilterById(it)?.let { filtered ->
                list.add(filtered)
            }
        }
        // Replace the adapter's items and let DiffUtil dispatch the changes
        val items = adapter.items
        // The diff must be computed against the old items before they are cleared. Afterwards
        // there is nothing left to compare.
        val diffResult = DiffUtil.calculateDiff(FilterCategoryDiffCallback(items, list, 2))
        items.clear()
        items.addAll(list)
        diffResult.dispatchUpdatesTo(adapter)
        // The rows hold the stored filters themselves, so the diff sees no change after a rename
        // or an edit-mode/selection change (`changed`): every row redraws then.
        if (changed) adapter.notifyItemRangeChanged(0, items.size)
    }

    /**
     * A tap on a row of this list; kind 12 is the only one: in edit mode it picks or drops the
     * filter (as FilterClickListener 0 does in the grid), otherwise it applies it.
     */
    class CustomLongClickListener(
        private val kind: Int,
        private val fragment: FilterSortFragment,
        private val filter: LutFilter
    ) : android.view.View.OnClickListener {
        override fun onClick(v: android.view.View) {
            if (fragment.viewModel.editing.value == true) {
                fragment.viewModel.toggleSelection(v.context, filter)
            } else {
                fragment.viewModel.applyFilter(v.context, filter)
            }
        }
    }
}

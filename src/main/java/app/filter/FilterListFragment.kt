/*
 * Grid fragment listing the filters of the category held in liveData. initViews sizes the grid
 * from orientation, attaches the lazily built adapter and fills it once. It then re-fills or
 * redraws the grid on category changes, progress, editing and selection updates, and
 * Camera_FiltersChange events, all tied to the view's lifecycle. updateFilterList turns the
 * category's filter ids into LutFilter objects and moves the adapter to them through a DiffUtil
 * diff.
 */
package app.filter

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.GridLayoutManager
import app.camera.filter.CameraFilterViewModel
import app.camera.layout2.DensityUtil
import app.camera.ui.FunctionObserver
import app.filter2.FilterStorageManager
import app.filter2.LutFilter
import app.filter2.LutFilterCategory
import app.filter.category.FilterCategoryDiffCallback
import app.util4.AppUtil
import com.jeremyliao.liveeventbus.LiveEventBus

class FilterListFragment(data: MutableLiveData<LutFilterCategory>, viewModel: CameraFilterViewModel) :
    BaseFilterListFragment(data, viewModel) {
    private val adapterLazy = lazy { FilterGridAdapter(this) }

    override fun initViews() {
        // 16 dp of side padding and 8 dp top and bottom, converted to pixels.
        recyclerView.setPadding(DensityUtil.dpToPx(16), DensityUtil.dpToPx(8), DensityUtil.dpToPx(16), DensityUtil.dpToPx(8))
        val orientationLock = AppUtil.orientationLock
        // Lock 1 maps to orientation 0, lock 2 maps to 1, and any other lock value uses the device
        // orientation.
        val orientation = if (orientationLock == 1) 0 else if (orientationLock == 2) 1 else AppUtil.deviceOrientation
        // Orientations 1 and 3 get the wide grid
        recyclerView.setLayoutManager(GridLayoutManager(context, if (orientation == 1 || orientation == 3) 6 else 2))
        recyclerView.setAdapter(this.adapter)
        // Fills the grid with the current category before any observers are attached.
        updateFilterList()
        // These observers use the view's lifecycle owner, so they stay registered only for
        // as long as this fragment's view lives.
        liveData.observe(viewLifecycleOwner, FunctionObserver<LutFilterCategory>(FilterCallback(this, 0), 13, false))

        viewModel.showProgress.observe(viewLifecycleOwner, FunctionObserver<Boolean>(FilterCallback(this, 1), 13, false))

        viewModel.editing.observe(viewLifecycleOwner, FunctionObserver<Boolean>(FilterCallback(this, 2), 13, false))
        viewModel.selectedFilters.observe(viewLifecycleOwner, FunctionObserver<MutableSet<LutFilter>>(FilterCallback(this, 3), 13, false))

        // Any Camera_FiltersChange event rebuilds the list from storage, whatever its payload.
        LiveEventBus.get<Any?>("Camera_FiltersChange").observe(viewLifecycleOwner, Observer { o: Any? ->
            this.updateFilterList()
        })
    }

    /**
     * Created on first access and kept for the life of this fragment instance, so a recreated view
     * reuses the same adapter and its items.
     */
    val adapter: FilterGridAdapter
        get() = adapterLazy.value

    fun updateFilterList() {
        val newFilters = ArrayList<LutFilter>()
        // A null category, or one with no filter list, leaves newFilters empty, so the diff clears
        // the grid.
        val categoryId = liveData.getValue()
        if (categoryId != null) {
            val lutFilterIds = categoryId.filters
            if (lutFilterIds != null) {
                for (lutFilterId in lutFilterIds) {
                    // Ids with no stored filter are skipped. For example, ids [B, C] where C is
                    // unknown yield [B], and the diff against old [A, B] removes A.
                    val filter = FilterStorageManager.getFilterById(lutFilterId)
                    if (filter != null) {
                        newFilters.add(filter)
                    }
                }
            }
        }
        val adapter = this.adapter
        val oldFilters = adapter.items
        // The diff must be computed while the adapter still holds the old items. The items are
        // then replaced before dispatch, so the resulting notifications see the new contents.
        val result = DiffUtil.calculateDiff(FilterCategoryDiffCallback(oldFilters, newFilters, 1))
        oldFilters.clear()
        oldFilters.addAll(newFilters)
        result.dispatchUpdatesTo(adapter)
    }
}

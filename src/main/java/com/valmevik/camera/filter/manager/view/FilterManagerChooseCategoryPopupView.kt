/*
 * Bottom sheet listing filter categories so the selected filters can be moved into one of them. It
 * fills a vertical list from the view model's categories, leaving out four fixed ids. It keeps
 * that list current by observing the same data for the sheet's lifecycle. onCategoryChosen moves
 * each selected filter in storage, refreshes the categories involved, clears the selection and
 * posts a filter-change event. A second row closes the sheet and then opens the new-category
 * popup.
 */
package com.valmevik.camera.filter.manager.view

import android.annotation.SuppressLint
import android.widget.LinearLayout
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.filter.category.FilterCategoryDiffCallback
import com.brabemex.lib_base.view.base.BaseImageView
import com.lxj.xpopup.core.BottomPopupView
import com.valmevik.camera.R
import com.valmevik.camera.filter.manager.activity.FilterManagerActivity
import filtercategory.FilterCategoryAdapter
import app.camera.filter.CameraFilterViewModel
import java.lang.ref.WeakReference
import app.filter2.LutFilterCategory
import binding.bindView
import app.filter2.FilterStorageManager
import com.jeremyliao.liveeventbus.LiveEventBus

@SuppressLint("ViewConstructor")
class FilterManagerChooseCategoryPopupView(
    val activity: FilterManagerActivity,
    val viewModel: CameraFilterViewModel,

) :
    BottomPopupView(activity) {

    private val icClose: BaseImageView by bindView(R.id.iv_filter_down, this)

    private val addCategoryWarp: LinearLayout by bindView(R.id.add_category_warp, this)

    private val recyclerView: RecyclerView by bindView(R.id.recycler_view, this)

    private val adapter by lazy { FilterCategoryAdapter(this) }
    @JvmField
    var weakReference: WeakReference<*>? = null
    override fun getImplLayoutId(): Int = R.layout.filter_manager_choose_category_pop_view

    override fun onCreate() {

        icClose.setOnClickListener {
            dismiss()
        }
        addCategoryWarp.setOnClickListener {
            dismissWith {
                activity.showNewCategoryPopupView()
            }
        }
        recyclerView.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        recyclerView.adapter = adapter
        updateCategories()
        // The first update above fills the list at once; this observer repeats it each time
        // categories changes while the sheet is active.
        viewModel.categories.observe(this) { updateCategories() }
    }

    fun updateCategories() { //更新分类

        // If categories has no value yet, the list is left as it is. An entry whose value is null
        // passes the filter, because a null id equals none of the four, and it is added as a null
        // item.
        viewModel.categories.value?.run {
            // 排除 id 为 10、9、8、11 的分类
            updateCategory(filter {
                !(it.value?.id == 10 ||
                        it.value?.id == 9 ||
                        it.value?.id == 8 ||
                        it.value?.id == 11)
            }.map {
                it.value
            }
            )

        }

    }

    private fun updateCategory(cats: List<LutFilterCategory?>) {
        val lutFilterCategory: MutableList<LutFilterCategory?> = cats.toMutableList()

        // The diff is computed while adapter.items still holds the old contents; computing it
        // after the clear would compare the new list with itself.
        val diff = DiffUtil.calculateDiff(FilterCategoryDiffCallback(adapter.items, lutFilterCategory, 3))
        adapter.items.clear()
        adapter.items.addAll(lutFilterCategory)
        // Dispatch comes after the items are replaced, so the adapter already reports the new
        // contents when the change notifications reach the list.
        diff.dispatchUpdatesTo(adapter)
    }

    /**
     * Moves the selected filters into [category]: each stored filter takes its id, then the
     * categories they left and the target are refreshed, the selection ends and the sheet closes.
     */
    fun onCategoryChosen(category: LutFilterCategory?) {
        // A null choice returns at once and leaves both the selection and the sheet open.
        if (category == null) return
        val refresh = mutableSetOf(category.id)
        // Selected filters that getFilterById cannot find are skipped.
        viewModel.selectedFilters.value?.forEach { selected ->
            FilterStorageManager.getFilterById(selected.id)?.apply {
                // The old category is recorded before the overwrite below; swapping the two lines
                // would lose the category the filter leaves. Because the set drops repeated ids,
                // each affected category is refreshed once.
                refresh.add(this.category)
                this.category = category.id
                saveToStorage()
            }
        }
        refresh.forEach { FilterStorageManager.refreshCategory(it) }
        viewModel.resetSelection()
        LiveEventBus.get<Any>("Camera_FiltersChange").post(null)
        dismiss()
    }

    companion object {
        /** The view's delegated (bound) properties, as Java reads them. */
        @JvmField
        val delegatedProperties: Array<kotlin.reflect.KProperty<*>> = arrayOf(
            FilterManagerChooseCategoryPopupView::icClose,
            FilterManagerChooseCategoryPopupView::addCategoryWarp,
            FilterManagerChooseCategoryPopupView::recyclerView
        )
    }
}

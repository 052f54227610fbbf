/*
 * Reorders list rows during a drag and persists the new order, for one of three screens chosen by
 * type: 0 is the category list activity, 1 is FilterSortFragment, and any other value is
 * UseFilterListFragment. f moves the row in the adapter's items through adjacent swaps and
 * notifies the adapter. It then publishes the order, either as category ids to
 * FilterStorageManager followed by a sync, or as filter ids in the fragment's current category
 * posted through CameraFilterViewModel. g lifts the dragged card for types 1 and 2. a, after
 * calling super, saves filters, refreshes a category and restores the card. reference must be the
 * object matching type, or the casts throw.
 */
package app.filter.category

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.j0_2
import app.camera.filter.CameraFilterViewModel
import app.camera.filter.CategoryAdapter
import app.filter.FilterEditViewHolder
import app.filter.FilterSortFragment
import app.filter.UseFilterListFragment
import app.filter.UseFilterViewHolder
import app.filter2.FilterStorageManager
import app.filter2.LutFilterCategory
import app.camera.layout2.DensityUtil
import com.google.android.material.card.MaterialCardView
import com.jeremyliao.liveeventbus.LiveEventBus
import com.valmevik.camera.filter.manager.activity.FilterCategoryListActivity
import java.util.Collections

class FilterCategoryTouchCallback(
    private val type: Int,
    private val reference: Any
) : j0_2() {

    override fun f(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        target: RecyclerView.ViewHolder
    ) {
        when (type) {
            0 -> {
                val fromPosition = viewHolder.adapterPosition
                val toPosition = target.adapterPosition
                val itemViews = ((reference) as FilterCategoryListActivity)

                val value = itemViews.adapter
                val filterCategoryAdapter = value
                val items = filterCategoryAdapter.items
                // Adjacent swaps move one item and shift the others by one. For example, from 2 to
                // 5 the swaps are (2,3), (3,4) and (4,5), so the item from 2 ends at 5 and the
                // items from 3 to 5 move up one.
                if (fromPosition < toPosition) {
                    for (index in fromPosition until toPosition) {
                        Collections.swap(items, index, index + 1)
                    }
                } else {
                    for (index in fromPosition downTo toPosition + 1) {
                        Collections.swap(items, index, index - 1)
                    }
                }
                // This is notified after the swaps, so the adapter's view of positions matches the
                // mutated list.
                filterCategoryAdapter.notifyItemMoved(fromPosition, toPosition)
                val categoryAdapter = filterCategoryAdapter.activity.categoryAdapter as CategoryAdapter

                // Null categories map to Int.MAX_VALUE, so the id list keeps one entry per row.
                val ids = items.map { item -> item?.id ?: Int.MAX_VALUE }.toList()
                // A list shorter than the stored ids leaves the stored order untouched and skips
                // the sync.
                if (ids.size >= FilterStorageManager.categoryIds.size) {
                    // The shared list is cleared and refilled in place, so holders of the same
                    // list instance see the new order.
                    FilterStorageManager.categoryIds.clear()
                    FilterStorageManager.categoryIds.addAll(
                        ids
                    )
                    FilterStorageManager.launchFilterSync()
                }
            }
            1 -> {
                val fromPosition = viewHolder.adapterPosition
                val toPosition = target.adapterPosition
                val value = ((reference) as FilterSortFragment).adapter
                val items = value.items
                if (fromPosition < toPosition) {
                    for (index in fromPosition until toPosition) {
                        Collections.swap(items, index, index + 1)
                    }
                } else {
                    for (index in fromPosition downTo toPosition + 1) {
                        Collections.swap(items, index, index - 1)
                    }
                }
                value.notifyItemMoved(fromPosition, toPosition)
                val fragment = (reference) as FilterSortFragment
                // With no current category, the new order lives only in the adapter's items.
                val lutFilterCategory = fragment.liveData.value as LutFilterCategory?
                if (lutFilterCategory != null) {
                    // The category's filters are replaced by the ids in their new display order.
                    lutFilterCategory.filters =
                        items.map { it.id }

                    CameraFilterViewModel.postCategoryUpdate(lutFilterCategory)
                }
            }
            else-> {
                // This branch covers every type other than 0 and 1, including 2, so reference must
                // then be a UseFilterListFragment.
                val fromPosition = viewHolder.adapterPosition
                val toPosition = target.adapterPosition
                val value = ((reference) as UseFilterListFragment).adapter
                val items = value.items
                if (fromPosition < toPosition) {
                    for (index in fromPosition until toPosition) {
                        Collections.swap(items, index, index + 1)
                    }
                } else {
                    for (index in fromPosition downTo toPosition + 1) {
                        Collections.swap(items, index, index - 1)
                    }
                }
                value.notifyItemMoved(fromPosition, toPosition)
                val fragment = (reference) as UseFilterListFragment
                val lutFilterCategory = fragment.liveData.value as LutFilterCategory?
                if (lutFilterCategory != null) {
                    lutFilterCategory.filters =
                        items.map { it.id }

                    CameraFilterViewModel.postCategoryUpdate(lutFilterCategory)
                }
            }
        }
    }

    override fun g(viewHolder: RecyclerView.ViewHolder?, actionState: Int) {
        when (type) {
            // 2: the item is being dragged
            1 -> if (actionState == 2) {
                // Alpha 0.8, a 10dp elevation converted to pixels and the dividers are all
                // reverted in a when the drag ends.
                viewHolder?.itemView?.alpha = 0.8f
                (viewHolder?.itemView as? MaterialCardView)?.cardElevation =
                    DensityUtil.dpToPx(10).toFloat()
                if (viewHolder is FilterEditViewHolder) {
                    viewHolder.divider1.visibility = View.VISIBLE
                    viewHolder.divider2.visibility = View.VISIBLE
                }
            }
            2 -> if (actionState == 2) {
                viewHolder?.itemView?.alpha = 0.8f
                (viewHolder?.itemView as? MaterialCardView)?.cardElevation =
                    DensityUtil.dpToPx(10).toFloat()
                if (viewHolder is UseFilterViewHolder) {
                    viewHolder.divider1.visibility = View.VISIBLE
                    viewHolder.divider2.visibility = View.VISIBLE
                }
            }
        }
    }

    override fun h(viewHolder: RecyclerView.ViewHolder) {
        // Nothing to do here.
    }

    override fun a(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
        when (type) {
            1 -> {
                // super runs first, then the current order is persisted.
                super.a(recyclerView, viewHolder)
                val items =
                    ((reference) as FilterSortFragment).adapter.items
                for (it in items) {
                    // Ids with no filter in FilterStorageManager are skipped.
                    FilterStorageManager.getFilterById(it.id)?.saveToStorage()
                }

                // The refresh runs once, after every filter has been saved.
                FilterStorageManager.refreshCategory(11)

                viewHolder.itemView.alpha = 1f
                (viewHolder.itemView as? MaterialCardView)?.cardElevation = 0f
                if (viewHolder is FilterEditViewHolder) {
                    viewHolder.divider1.visibility = View.GONE
                    viewHolder.divider2.visibility = View.GONE
                }
            }
            2 -> {
                super.a(recyclerView, viewHolder)
                val fragment = (reference) as UseFilterListFragment
                val items = fragment.adapter.items
                // userTime counts down from the list size, so the top row gets the largest value.
                // For example, with three found filters the values are 3, 2 and 1. Missing filters
                // do not consume a number.
                var index = items.size.toLong()
                for (filter in items) {
                    val lutFilter =
                        FilterStorageManager.getFilterById(filter.id)
                    if (lutFilter != null) {
                        lutFilter.userTime = index

                        lutFilter.saveToStorage()
                        index -= 1
                    }
                }

                FilterStorageManager.refreshCategory(0)

                // The bus post carries null, and it happens after the storage refresh.
                LiveEventBus.get<Any>("Camera_FiltersChange").post(null)

                // This undoes the alpha, elevation and divider changes made in g for type 2.
                viewHolder.itemView.alpha = 1f
                (viewHolder.itemView as? MaterialCardView)?.cardElevation = 0f
                if (viewHolder is UseFilterViewHolder) {
                    viewHolder.divider1.visibility = View.GONE
                    viewHolder.divider2.visibility = View.GONE
                }
            }
            else -> {
                // Type 0 gets no visual reset here, matching g, which also leaves it unchanged.
                super.a(recyclerView, viewHolder)
            }
        }
    }
}

/*
 * Adapter for the edit-parameter list under the filter detail editor. Each FilterDetailItem
 * becomes a CameraFilterSetView tile, or an empty spacer when its icon is 0. The tile at
 * activeIndex is drawn selected and, once filterEditor is set, shows the editor's current filter
 * values. Taps travel from a tile through w_2 to onClick here. Several properties are aliases that
 * expose the same state under the editor's names.
 */
package app.camera.filter2

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.filter.category.TaggedHolder
import app.util4.DisplayHelper
import com.android.billingclient.api.w_2
import com.bumptech.glide.c_2
import com.valmevik.camera.R
import com.valmevik.camera.camera.view.CameraFilterSetView
import com.valmevik.camera.common.filterlist.FilterDetailEditView

open class SetFilterAdapter(var filterItems: List<FilterDetailItem>) :
    cameraui.FilterSetListener,
    RecyclerView.Adapter<FilterSetViewHolder>() {

    val tag = "CameraFilterSetAdapter"
    /**
     * Starts at 1, not 0, so the second row is the initial selection.
     */
    var activeIndex = 1
    var filterEditor: ActionDispatcher? = null
    var listener: TaggedHolder? = null

    /** The filter set tiles' click target ([filterEditor]). */
    val clickHandler: ActionDispatcher? get() = filterEditor

    final override fun getItemCount(): Int {
        return filterItems.size
    }

    final override fun onBindViewHolder(
        holder: FilterSetViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        if (payloads.isEmpty()) {
            bindItem(holder, position)
        } else {
            payloads[0]
        }
    }

    override fun onBindViewHolder(holder: FilterSetViewHolder, position: Int) {
        bindItem(holder, position)
    }

    open fun bindItem(holder: FilterSetViewHolder, position: Int) {
        val emptyView = holder.emptyView
        // The width is set on every bind, even for tile rows where the spacer is then hidden.
        emptyView.layoutParams = emptyView.layoutParams.apply {
            width =
                DisplayHelper.getShortSide() / 2 - DisplayHelper.dpToPxInt(30)
        }
        val iconResource = filterItems[position].icon
        val setView = holder.filterSetView
        // An icon of 0 marks a spacer: only the empty view shows, and no click listener is
        // attached.
        if (iconResource == 0) {
            emptyView.visibility = View.VISIBLE
            setView.visibility = View.GONE
        } else {
            val tag = this.tag
            val message = "onBindViewHolder activeIndex: $activeIndex pos: $position key: ${filterItems[position].key}"
            c_2.a_4.C(3, "$tag - $message")
            emptyView.visibility = View.GONE
            setView.visibility = View.VISIBLE
            // Selection is recomputed on each bind, so a change to activeIndex only shows once the
            // old and new rows are bound again.
            setView.isSelected = activeIndex == position
            setView.setData(filterItems[position])
            
            val dispatcher = filterEditor
            if (dispatcher != null) {
                // Requires filterEditor.target to be a FilterDetailEditView, or the cast throws.
                // With no selected filter, the tile keeps only what setData gave it.
                val currentFilter = (dispatcher.target as FilterDetailEditView).selectFilter
                if (currentFilter != null) {
                    CameraFilterSetView.updateView(setView, currentFilter)
                }
            }
            setView.setListener(w_2(position, 7, this))
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FilterSetViewHolder {
        return createSetViewHolder(parent)
    }

    open fun createSetViewHolder(parent: ViewGroup): FilterSetViewHolder {
        val view = View.inflate(parent.context,
            R.layout.camera_item_camera_set_view_holder, null
        )
        return FilterSetViewHolder(view)
    }

    /** The rows under the detail editor's name. */
    var items: List<FilterDetailItem>
        get() = filterItems
        set(value) { filterItems = value }

    /** activeIndex under the detail editor's name. */
    var selectedIndex: Int
        get() = activeIndex
        set(value) { activeIndex = value }

    /** Row callbacks the detail editor sets: onItemClick selects the row, onItemAction scrolls to it. */
    var onItemClick: ((Int) -> Unit)? = null
    var onItemAction: ((Int) -> Unit)? = null

    /** A tile's click (its w_2 kind 7 hands it here): the shared click listener's kind 24 selects that edit item. */
    override fun onClick(view: com.valmevik.camera.camera.view.CameraFilterSetView) =
        lorsanor.CameraClickListener(24, view).onClick(view)
}

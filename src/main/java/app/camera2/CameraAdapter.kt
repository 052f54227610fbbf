package app.camera2

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.camera.filter2.FilterViewHolder
import app.util4.DisplayHelper
import com.brabemex.lib_base.base.BaseApp
import com.valmevik.camera.R
import presets.CameraItem

/**
 * The filter popup's preset and lens strips: one icon-and-name row per item, drawn like the
 * filter strip's rows. A tap on another row reports it to [holder] as a new pick; a tap on the
 * picked row asks the holder for its detail panel.
 */
class CameraAdapter : RecyclerView.Adapter<FilterViewHolder>() {

    var items: List<CameraItem> = emptyList()

    /** -1 means no row is picked. */
    @set:JvmName("updateSelectedPosition")
    var selectedPosition = -1

    var holder: PresetSelectionCallback? = null

    fun setSelectedPosition(position: Int) {
        selectedPosition = position
    }

    /** Picks a random row (the random button): returns its index, or -1 when there are no rows. */
    fun randomAndSelect(): Int {
        if (items.isEmpty()) return -1
        val index = kotlin.random.Random.nextInt(items.size)
        selectedPosition = index
        notifyDataSetChanged()
        return index
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FilterViewHolder {
        val view = View.inflate(BaseApp.appHolder.appContext, R.layout.camera_item_camera_vertical_view_holder, null)
        view.layoutParams = RecyclerView.LayoutParams(DisplayHelper.dpToPxInt(68), DisplayHelper.dpToPxInt(100))
        return FilterViewHolder(view)
    }

    override fun onBindViewHolder(viewHolder: FilterViewHolder, position: Int) {
        val item = items[position]
        viewHolder.filterText.text = item.title
        viewHolder.filterButton.setImageResource(item.iconRes)
        viewHolder.proIcon.visibility = if (item.marked) View.VISIBLE else View.GONE
        viewHolder.hideUnuseBackground()
        if (position == selectedPosition) {
            viewHolder.showSelected()
        } else {
            viewHolder.showUnselected()
        }
        viewHolder.itemView.setOnClickListener {
            val index = viewHolder.bindingAdapterPosition
            if (index == RecyclerView.NO_POSITION) return@setOnClickListener
            if (index != selectedPosition) {
                holder?.onPresetSelected(index)
            } else {
                holder?.showDetailPanel(index)
            }
        }
    }
}

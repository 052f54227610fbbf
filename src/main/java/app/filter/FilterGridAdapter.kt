/*
 * Binds FilterListFragment's grid of LUT filters. Each row shows the thumbnail, the name and a pro
 * badge. The view model's editing flag chooses the mode. In editing mode, custom filters can be
 * selected and built-in ones are dimmed. In normal mode, rows apply their filter, and custom
 * filters show a used or unused label that marks the filter as used when tapped.
 */
package app.filter

import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.PorterDuff
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.camera.layout.ClickHandler
import app.filter2.FilterStorageManager
import app.filter2.LutFilter
import app.util4.AppUtil
import com.brabemex.lib_base.data.LoginContent
import com.valmevik.camera.R

class FilterGridAdapter(private val fragment: FilterListFragment) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * FilterListFragment.updateFilterList replaces these contents in place just before dispatching
     * its diff, so the list must stay this same instance.
     */
    val items: MutableList<LutFilter> = ArrayList<LutFilter>()
    private val inflater = LayoutInflater.from(fragment.context)

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val itemView = inflater.inflate(R.layout.filter_grid_item_view_holder, parent, false)
        return FilterGridViewHolder(itemView)
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        val holder = viewHolder as FilterGridViewHolder
        val filter = items.get(position)

        holder.icon.setImageURI(Uri.parse(filter.thumbFilePath))
        holder.title.setText(filter.name)

        val user = AppUtil.loginState
        val userInfo = user?.secondary as LoginContent?
        val isPro = userInfo != null && userInfo.membership_role_name == "pro" && userInfo.isProNotExpired

        // The pro badge is only shown on locked filters for users without an active pro membership
        holder.proIcon.visibility = if (!filter.locked || isPro) View.GONE else View.VISIBLE

        // A null editing value counts as not editing.
        val editing = fragment.viewModel.editing.value == true
        val selectFrame = holder.selectFrame

        if (editing) {
            holder.label.visibility = View.GONE
            if (filter.isCustom) {
                // Tint and enabled state are reset on every bind because holders are recycled. A
                // holder last bound to a dimmed built-in filter would otherwise keep the dark
                // tint.
                holder.icon.setImageTintList(null as ColorStateList?)
                holder.title.setEnabled(true)
                val selected = fragment.viewModel.selectedFilters.value
                // The frame shows only when the filter is in selectedFilters, and a null set
                // counts as not selected.
                selectFrame.visibility = if (selected?.contains(filter) == true) View.VISIBLE else View.GONE
                holder.itemView.setOnClickListener(FilterClickListener(fragment, filter, 0))
            } else {
                // Built-in filters cannot be selected while editing. They get a translucent black
                // overlay and a disabled title.
                holder.icon.setImageTintMode(PorterDuff.Mode.SRC_ATOP)
                holder.icon.setImageTintList(ColorStateList.valueOf(Color.parseColor("#88000000")))
                holder.title.setEnabled(false)
                selectFrame.visibility = View.GONE
                holder.itemView.setOnClickListener(ClickHandler(12))
            }
        } else {
            holder.icon.setImageTintList(null as ColorStateList?)
            holder.title.setEnabled(true)
            selectFrame.visibility = View.GONE
            // A userTime above 0 shows the used icon. The label itself is visible only for custom
            // filters.
            holder.label.setImageResource(if (filter.userTime > 0) R.drawable.filter_used_icon else R.drawable.filter_unused_icon)
            holder.label.visibility = if (filter.isCustom) View.VISIBLE else View.GONE
            holder.itemView.setOnClickListener(FilterClickListener(fragment, filter, 1))
        }
        // Sets userTime to now and redraws this row. The current binding position is read at click
        // time rather than the captured position, since rows may have moved. The change is then
        // written through FilterStorageManager.
        holder.label.setOnClickListener(View.OnClickListener { v: View? ->
            filter.userTime = System.currentTimeMillis()
            notifyItemChanged(holder.getBindingAdapterPosition())
            FilterStorageManager.updateFilter(filter)
            FilterStorageManager.save()
        })
    }
}

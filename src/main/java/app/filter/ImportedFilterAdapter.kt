/*
 * Binds FilterSortFragment's list of imported filters into FilterEditViewHolder rows. Each row
 * shows a thumbnail taken from a file when one is usable, or else from a bundled resource. Editing
 * mode shows a selection icon instead of the used/unused label. The sort handle gets a long-press
 * listener, and the label marks the filter as used and saves it through FilterStorageManager.
 */
package app.filter

import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.filter.category.FilterLongClickListener
import app.filter2.FilterStorageManager
import app.filter2.LutFilter
import com.bumptech.glide.c_2
import com.valmevik.camera.R
import java.io.File

class ImportedFilterAdapter(private var fragment: FilterSortFragment) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    val items: MutableList<LutFilter> = ArrayList<LutFilter>()
    private val inflater = LayoutInflater.from(fragment.context)


    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        val holder = viewHolder as FilterEditViewHolder
        val filter = items.get(position)

        // A null path gives 0, and so does any Throwable, which is logged at level 5. File.length
        // also returns 0 when the file does not exist. In every one of these cases the row falls
        // back to thumbResId.
        val fileSize: Long = try {
            val thumbFilePath = filter.thumbFilePath
            if (thumbFilePath != null) {
                val file = File(thumbFilePath)
                file.length()
            } else {
                0
            }
        } catch (e: Throwable) {
            val msg = e.message
            c_2.b()
            c_2.a_4.C(5, "FileUtil - " + (msg ?: ""))
            0
        }
        val sizeMsg = "onBindViewHolder thumbFileSize $fileSize"
        c_2.b()
        c_2.a_4.C(3, "ImportedFilterListFragment - $sizeMsg")
        if (fileSize > 0) {
            holder.icon.setImageURI(Uri.parse(filter.thumbFilePath))
        } else {
            holder.icon.setImageResource(filter.thumbResId)
        }
        holder.title.setText(filter.name)

        val editing = fragment.viewModel.editing.value == true
        // A null editing value counts as not editing. Only one of editIcon and label is visible at
        // a time.
        if (editing) {
            holder.editIcon.setVisibility(View.VISIBLE)
            holder.label.setVisibility(View.GONE)
        } else {
            holder.editIcon.setVisibility(View.GONE)
            holder.label.setVisibility(View.VISIBLE)
        }
        holder.label.setImageResource(if (filter.userTime > 0) R.drawable.filter_used_icon else R.drawable.filter_unused_icon)
        // The selected icon appears only when the filter is in selectedFilters, and a null set
        // counts as not selected.
        holder.editIcon.setImageResource(if (fragment.viewModel.selectedFilters.value?.contains(filter) == true) R.drawable.filter_selected_icon else R.drawable.filter_unselected_icon)
        // Both dividers are hidden on every bind.
        holder.divider1.visibility = View.GONE
        holder.divider2.visibility = View.GONE
        holder.sortIcon.setOnLongClickListener(
            FilterLongClickListener(
                fragment, holder, 1
            )
        )

        // Sets userTime to now, redraws the row at its current binding position and writes the
        // change through FilterStorageManager.
        holder.label.setOnClickListener(View.OnClickListener { v: View? ->
            filter.userTime = System.currentTimeMillis()
            notifyItemChanged(holder.getBindingAdapterPosition())

            FilterStorageManager.updateFilter(filter)
            FilterStorageManager.save()
        })
        holder.itemView.setOnClickListener(kotlin.run {
            FilterSortFragment.CustomLongClickListener(12, fragment, filter)
        })
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val itemView = inflater.inflate(R.layout.filter_imported_item_view_holder, parent, false)
        return FilterEditViewHolder(itemView)
    }
}

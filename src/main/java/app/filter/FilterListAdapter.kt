/*
 * Binds a plain list of LutFilter items to rows inflated from filter_list_item_view_holder,
 * showing the thumbnail, name, description and a pro badge. A tap on a row applies its filter
 * through the owning fragment's view model.
 */
package app.filter

import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.valmevik.camera.R
import app.util4.AppUtil
import app.filter2.LutFilter

class FilterListAdapter(private val fragment: FilterListFragment2): RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val inflater: LayoutInflater = LayoutInflater.from(fragment.context)

    /**
     * Filled and mutated only by FilterListFragment2.updateFilters, which must notify the adapter
     * after each change.
     */
    val items = ArrayList<LutFilter>()

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as FilterListViewHolder).apply {
            val filter = items[position]
            icon.setImageURI(Uri.parse(filter.getThumbFilePath()))
            title.text = filter.name
            desc.text = filter.desc?.desc
            // The pro badge is only shown on locked filters for users without an active pro membership
            proIcon.visibility = if (filter.locked && AppUtil.userInfo?.loginContent?.let {
                    it.membership_role_name == "pro" && it.isProNotExpired
                } != true) View.VISIBLE else View.GONE
            itemView.setOnClickListener {
                fragment.viewModel.applyFilter(it.context, filter)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = inflater.inflate(R.layout.filter_list_item_view_holder, parent, false)
        return FilterListViewHolder(view)
    }

}

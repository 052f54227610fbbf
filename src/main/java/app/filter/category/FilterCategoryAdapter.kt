/*
 * Shows filter categories as rows in the category list activity. Each row gets the category name,
 * its filter count, an icon shown only for ids above 256, and a long-press handler on the sort
 * icon that starts a drag. The public items list is reordered in place by
 * FilterCategoryTouchCallback while dragging.
 */
package app.filter.category

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.filter2.LutFilterCategory
import com.paypal.pyplcheckout.ui.feature.billingagreements.view.customview.b_2
import com.valmevik.camera.R
import com.valmevik.camera.filter.manager.activity.FilterCategoryListActivity

class FilterCategoryAdapter(val activity: FilterCategoryListActivity) :
    RecyclerView.Adapter<FilterCategoryViewHolder>() {
    private val inflater: LayoutInflater
    val items = ArrayList<LutFilterCategory?>()

    init {
        // The inflater is built once from the activity and reused for every row created.
        inflater = LayoutInflater.from(activity)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: FilterCategoryViewHolder, position: Int) {
        val item = items[position]
        // A null item counts as id 0. For example, id 300 shows the icon, while id 256 or a null
        // item hides it.
        holder.icon.visibility = if ((item?.id ?: 0) > 256) View.VISIBLE else View.GONE

        holder.title.text = item?.name
        // A null item or null filters list shows the text "null", because toString on a null Int?
        // returns that string.
        holder.countTv.text = item?.filters?.size.toString()


        holder.icon.setOnClickListener(
            b_2(
                11,
                item,
                activity
            )
        )

        // Type 0 vibrates unless the camera is recording, then starts a drag of this holder
        // through the activity's itemTouchHelper.
        holder.sortIcon.setOnLongClickListener(FilterLongClickListener(activity, holder, 0))

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FilterCategoryViewHolder {
        val view = inflater.inflate(
            R.layout.filter_category_item_view_holder,
            parent,
            false
        )
        return FilterCategoryViewHolder(view)
    }


}

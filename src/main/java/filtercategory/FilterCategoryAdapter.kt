/*
 * Fills a category-choice popup's list with one row per filter category, showing the category's
 * name and its number of filters. Tapping a row passes that category to
 * popupView.onCategoryChosen. The caller fills items directly.
 */
package filtercategory

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.filter2.LutFilterCategory
import com.valmevik.camera.R
import com.valmevik.camera.filter.manager.view.FilterManagerChooseCategoryPopupView

class FilterCategoryAdapter(val popupView: FilterManagerChooseCategoryPopupView) :
    RecyclerView.Adapter<FilterCategoryViewHolder>() {
    /**
     * The inflater is created from the popup's activity, not from the parent view's context.
     */
    val inflater: LayoutInflater = LayoutInflater.from(popupView.activity)
    /**
     * Entries may be null. Such rows show a blank title and the text "null" as their count.
     */
    val items = ArrayList<LutFilterCategory?>()

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: FilterCategoryViewHolder, position: Int) {
        val category = items[position]
        holder.title.text = category?.name
        // If category or its filters is null, the safe call gives a null Int, and toString turns
        // it into "null".
        holder.countTv.text = category?.filters?.size.toString()
        holder.itemView.setOnClickListener {
            popupView.onCategoryChosen(category)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FilterCategoryViewHolder {
        val v = inflater.inflate(R.layout.filter_choose_category_item_view_holder, parent, false)
        return FilterCategoryViewHolder(v)
    }
}

/*
 * Holds the four views of a filter category row, each resolved by id through an
 * AppUtils.recyclerFlow delegate on this holder. The adapter fills icon, title and count, and
 * sortIcon triggers dragging.
 */
package app.filter.category

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.util6.AppUtils
import com.brabemex.lib_base.view.base.BaseImageView
import com.valmevik.camera.R

class FilterCategoryViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val icon: BaseImageView by AppUtils.recyclerFlow(this, R.id.icon)
    val title: TextView by AppUtils.recyclerFlow(this, R.id.title)
    val countTv: TextView by AppUtils.recyclerFlow(this, R.id.count_tv)
    val sortIcon: BaseImageView by AppUtils.recyclerFlow(this, R.id.sort_icon)
}

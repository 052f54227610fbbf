/*
 * Holds the views of one row in an editable filter list: thumbnail, title, label, sort and edit
 * icons, and two dividers. Each view is resolved through the bindView delegate from the row view
 * passed in.
 */
package app.filter

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import binding.bindView
import com.brabemex.lib_base.view.base.BaseImageView
import com.valmevik.camera.R

class FilterEditViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val icon: BaseImageView by bindView(R.id.icon)
    val title: TextView by bindView(R.id.title)
    val label: BaseImageView by bindView(R.id.label_icon)
    val sortIcon: BaseImageView by bindView(R.id.sort_icon)
    val editIcon: BaseImageView by bindView(R.id.edit_icon)
    val divider1: View by bindView(R.id.divider_1)
    val divider2: View by bindView(R.id.divider_2)
}

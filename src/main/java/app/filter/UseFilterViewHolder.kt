/*
 * Holds the views of one used-filter row, resolved through bindView: thumbnail, title, label icon,
 * sort handle, pro badge and two dividers, which UseFilterListAdapter always hides.
 */
package app.filter

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import binding.bindView
import com.brabemex.lib_base.view.base.BaseImageView
import com.valmevik.camera.R
import android.widget.TextView

class UseFilterViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val icon:BaseImageView by bindView(R.id.icon)
    val title: TextView by bindView(R.id.title)
    val label:BaseImageView by bindView(R.id.label_icon)
    val sortIcon: BaseImageView by bindView(R.id.sort_icon)
    val proIcon: BaseImageView by bindView(R.id.pro_icon)
    val divider1: View by bindView(R.id.divider_1)
    val divider2: View by bindView(R.id.divider_2)
}

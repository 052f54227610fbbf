/*
 * Holds the views of one read-only filter row: thumbnail, title, description and pro badge. They
 * are resolved through bindView and filled by FilterListAdapter.
 */
package app.filter

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import binding.bindView
import com.brabemex.lib_base.view.base.BaseImageView
import com.valmevik.camera.R

class FilterListViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val icon:BaseImageView by bindView(R.id.icon)
    val title:TextView by bindView(R.id.title)
    val desc:TextView by bindView(R.id.desc)
    val proIcon:BaseImageView by bindView(R.id.pro_icon)
}

/*
 * Holds the views of one filter grid row: icon, title, pro badge, label and selection frame. Each
 * view is found by its id through a recyclerFlow delegate tied to this holder and exposed as a
 * read-only property.
 */
package app.filter

import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.util6.AppUtils
import com.brabemex.lib_base.view.base.BaseImageView
import com.valmevik.camera.R

class FilterGridViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private val iconDelegate = AppUtils.recyclerFlow<BaseImageView>(this, R.id.icon)
    private val titleDelegate = AppUtils.recyclerFlow<TextView>(this, R.id.title)
    private val proIconDelegate = AppUtils.recyclerFlow<BaseImageView>(this, R.id.pro_icon)
    private val labelDelegate = AppUtils.recyclerFlow<BaseImageView>(this, R.id.label_icon)
    val selectFrameDelegate = AppUtils.recyclerFlow<FrameLayout>(this, R.id.select_frame)

    val icon: BaseImageView by iconDelegate

    val title: TextView by titleDelegate

    val proIcon: BaseImageView by proIconDelegate

    val label: BaseImageView by labelDelegate

    val selectFrame: FrameLayout by selectFrameDelegate
}

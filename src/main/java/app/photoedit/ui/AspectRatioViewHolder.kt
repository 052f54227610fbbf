/*
 * Holds the title and icon views of one aspect ratio row, looked up once when the row is inflated
 * so binding skips findViewById.
 */
package app.photoedit.ui

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.brabemex.lib_base.view.base.BaseImageView
import com.valmevik.camera.R

class AspectRatioViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val title: TextView
    val icon: BaseImageView

    init {
        title = itemView.findViewById(R.id.title)
        icon = itemView.findViewById(R.id.icon)
    }
}

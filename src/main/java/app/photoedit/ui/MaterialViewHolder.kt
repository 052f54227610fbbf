/*
 * Caches the title, thumbnail and selection frame of one material row, found once at inflation.
 * MaterialAdapter binds the thumbnail and frame and hides the title.
 */
package app.photoedit.ui

import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.brabemex.lib_base.view.base.BaseImageView
import com.valmevik.camera.R

class MaterialViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val title: TextView
    val icon: BaseImageView
    val selectFrame: FrameLayout

    init {
        title = itemView.findViewById(R.id.title)
        icon = itemView.findViewById(R.id.icon)
        selectFrame = itemView.findViewById(R.id.select_frame)
    }
}

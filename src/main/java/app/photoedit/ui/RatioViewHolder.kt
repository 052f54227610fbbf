/*
 * Holds the icon and title views of an aspect-ratio row, both resolved by id through recyclerFlow
 * delegates.
 */
package app.photoedit.ui

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.util6.recyclerFlow
import com.brabemex.lib_base.view.base.BaseImageView
import com.valmevik.camera.R

class RatioViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val icon: BaseImageView by recyclerFlow(R.id.icon)
    val title: TextView by recyclerFlow(R.id.title)
}

/*
 * Caches the title, swatch and selection frame of one background color row, found once at
 * inflation so FrameColorAdapter's binds skip the lookups.
 */
package app.photoedit.ui

import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.imageview.ShapeableImageView
import com.valmevik.camera.R

class FrameColorViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val title: TextView = itemView.findViewById(R.id.title)
    val icon: ShapeableImageView = itemView.findViewById(R.id.icon)
    val selectFrame: FrameLayout = itemView.findViewById(R.id.select_frame)
}

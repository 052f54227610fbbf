/*
 * Holds the four views an ImageItemAdapter row binds (icon, caption, selection border and icon
 * border), each found by id in the row's inflated layout.
 */
package app.imagepicker

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import binding.bindView
import com.valmevik.camera.R

class ImageItemViewHolder(
    itemView: View
) : RecyclerView.ViewHolder(itemView) {
    // Views are looked up lazily on first access
    val imageView: ImageView by bindView(R.id.imageView)
    val bottomText: TextView by bindView(R.id.textView)
    val selectedBorder: View by bindView(R.id.selectedBorder)
    val iconBorder: View by bindView(R.id.iconBorder)
}

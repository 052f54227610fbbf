/*
 * Caches the swatch image and the selection frame of one color row, found once when the row is
 * inflated.
 */
package app.photoedit.ui

import android.view.View
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.imageview.ShapeableImageView
import com.valmevik.camera.R

class ColorViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val icon: ShapeableImageView = itemView.findViewById(R.id.icon)
    val selectFrame: FrameLayout = itemView.findViewById(R.id.select_frame)
}

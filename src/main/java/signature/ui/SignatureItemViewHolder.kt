/*
 * Finds, once per inflated row, the five views that SignatureItemAdapter sets up: framed
 * background, main icon, text label, selection frame and delete badge. Binding then needs no
 * further view lookups.
 */
package signature.ui

import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.brabemex.lib_base.view.base.BaseImageView
import com.valmevik.camera.R

class SignatureItemViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val iconBg: BaseImageView = itemView.findViewById(R.id.icon_bg)
    val icon: BaseImageView = itemView.findViewById(R.id.icon)
    val text: TextView = itemView.findViewById(R.id.text)
    val selectFrame: FrameLayout = itemView.findViewById(R.id.select_frame)
    val deleteIcon: BaseImageView = itemView.findViewById(R.id.delete_icon)
}

/*
 * Holds the single icon view that SignaturePositionAdapter tints and makes clickable.
 */
package signature.ui

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.brabemex.lib_base.view.base.BaseImageView
import com.valmevik.camera.R

class SignaturePositionViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val icon: BaseImageView = itemView.findViewById(R.id.icon)
}

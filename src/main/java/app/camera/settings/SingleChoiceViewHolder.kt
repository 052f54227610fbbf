/*
 * Looks up the check icon and title of single_choice_item_view once; both ids must be present with
 * these types, or the casts throw while the holder is created.
 */
package app.camera.settings

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.brabemex.lib_base.view.base.BaseImageView
import com.valmevik.camera.R

class SingleChoiceViewHolder(
    itemView: View
) : RecyclerView.ViewHolder(itemView) {

    val checkIcon: BaseImageView
    val nameText: TextView

    init {
        var viewById = itemView.findViewById<View>(R.id.iv_check)
        checkIcon = viewById as BaseImageView
        viewById = itemView.findViewById<View>(R.id.tv_name)
        nameText = viewById as TextView
    }
}

/*
 * Holds the icon, title and toggle views of a mask switch row, looked up once at construction; a
 * layout missing any of these ids fails there.
 */
package app.photoedit.ui

import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.RecyclerView
import com.brabemex.lib_base.view.base.BaseImageView
import com.valmevik.camera.R

class SwitchViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val icon: BaseImageView = itemView.findViewById(R.id.icon)
    val title: TextView = itemView.findViewById(R.id.title)
    val toggleSwitch: SwitchCompat = itemView.findViewById(R.id.toggle_switch)
}

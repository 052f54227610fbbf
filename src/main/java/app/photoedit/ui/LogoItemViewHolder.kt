/*
 * Row holder for LogoSelectAdapter: icon, title, selection frame and a delete icon, each delegated
 * to AppUtils.recyclerFlow by view id. The adapter gives the whole row and the delete icon
 * separate click listeners.
 */
package app.photoedit.ui

import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.util6.AppUtils
import com.brabemex.lib_base.view.base.BaseImageView
import com.valmevik.camera.R

class LogoItemViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    val icon: BaseImageView by (
        AppUtils.recyclerFlow(this, R.id.icon)
    )
    val title: TextView by(
        AppUtils.recyclerFlow(this, R.id.title)
    )
    val selectFrame: FrameLayout by (
        AppUtils.recyclerFlow(this, R.id.select_frame)
    )
    /**
     * LogoSelectAdapter shows this only for items whose visible flag is false.
     */
    val deleteIcon: BaseImageView by (
        AppUtils.recyclerFlow(this, R.id.delete_icon)
    )
}

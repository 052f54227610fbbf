/*
 * Row holder for FrameSelectAdapter, which inflates it from the frame item layout and binds the
 * icon, title and selection frame it exposes, each delegated to AppUtils.recyclerFlow by view id.
 */
package app.photoedit.ui

import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.util6.AppUtils
import com.brabemex.lib_base.view.base.BaseImageView
import com.valmevik.camera.R

class FrameItemViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    val icon: BaseImageView by AppUtils.recyclerFlow(this, R.id.icon)
    val title: TextView by AppUtils.recyclerFlow(this, R.id.title)
    /**
     * FrameSelectAdapter makes this visible only for the current frame.
     */
    val selectFrame: FrameLayout by AppUtils.recyclerFlow(this, R.id.select_frame)
}

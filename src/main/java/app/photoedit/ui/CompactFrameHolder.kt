/*
 * Holds one list row's icon, title and selection frame, each a private property delegated to
 * AppUtils.recyclerFlow with this holder and a view id, and republishes them through read-only
 * getters under other names.
 */
package app.photoedit.ui

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.util6.AppUtils
import com.brabemex.lib_base.view.base.BaseImageView
import com.valmevik.camera.R
import android.widget.FrameLayout
import android.widget.TextView

class CompactFrameHolder(view: View) : RecyclerView.ViewHolder(view) {

    /**
     * Each id must name a view of the matching type in the inflated layout.
     */
    private val icon: BaseImageView by AppUtils.recyclerFlow(this, R.id.icon)
    private val selectFrame: FrameLayout by AppUtils.recyclerFlow(this, R.id.select_frame)
    private val title: TextView by AppUtils.recyclerFlow(this, R.id.title)

    /** The views under the names MaterialTileAdapter binds them by. */
    val iconView: BaseImageView
        get() = icon
    val titleView: TextView
        get() = title
    val selectFrameView: FrameLayout
        get() = selectFrame
}

/*
 * Holds the views of one media grid cell: thumbnail, camera icon, duration text and selection
 * layout. Each is looked up by id once, at construction.
 */
package app.album

import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.exif.MediaItem as MediaData
import com.brabemex.lib_base.view.base.BaseImageView
import com.valmevik.camera.R

class MediaItemHolder(view: View) : RecyclerView.ViewHolder(view) {
    /**
     * Starts null; nothing in this class sets it.
     */
    var media: MediaData? = null
    val thumbnail: ImageView = view.findViewById(R.id.album_item_iv)
    val cameraIcon: ImageView = view.findViewById(R.id.album_camera_iv)
    val durationText: TextView = view.findViewById(R.id.album_duration_tv)
    val selectLayout: RelativeLayout = view.findViewById(R.id.rl_album_item_select)

    init {
        val container: ConstraintLayout = view.findViewById(R.id.album_my_container)
        val selectionToggle: BaseImageView = view.findViewById(R.id.album_select_tv)
        val selectionOverlay: View = view.findViewById(R.id.album_select_v)
    }
}

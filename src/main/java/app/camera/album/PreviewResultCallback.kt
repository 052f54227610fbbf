package app.camera.album

import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.valmevik.camera.R

/**
 * The recently-removed grid's source-view lookup for the viewer (ThumbnailLookup's twin for
 * CameraMyAlbumFragment): the thumbnail of the media at a position, so the viewer can shrink back
 * into it after paging. A thumbnail scrolled out of the grid gives null.
 */
class PreviewResultCallback(
    private val firstIndex: Int,
    private val fragment: CameraMyAlbumFragment,
    private val kind: Int
) : (Int) -> Any? {

    override fun invoke(position: Int): Any? =
        fragment.view?.findViewById<RecyclerView>(R.id.rv_my_list)
            ?.findViewHolderForAdapterPosition(position)
            ?.itemView?.findViewById<ImageView>(R.id.album_item_iv)
}

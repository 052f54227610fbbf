package app.camera.album

import android.widget.ImageView
import com.valmevik.camera.R

/**
 * The folder grid's source-view lookup for the viewer: the thumbnail of the media at a position,
 * so the viewer can shrink back into it after paging. A thumbnail scrolled out of the grid gives
 * null (the viewer then closes without the shrink).
 */
class ThumbnailLookup(
    private val firstIndex: Int,
    private val fragment: CameraAlbumFragment,
    private val kind: Int
) : (Int) -> Any? {

    override fun invoke(position: Int): Any? =
        fragment.recyclerView.findViewHolderForAdapterPosition(position)
            ?.itemView?.findViewById<ImageView>(R.id.album_item_iv)
}

/*
 * Does the same as RefreshAlbumListAction, differing only in its log text: it loads and sorts both
 * album sources, then sets the fragment's albumList and adapter items on the main thread.
 */
package app.camera.album

import com.bumptech.glide.c_2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class RefreshMyAlbumAction(private val fragment: CameraMyAlbumFragment) {

    suspend fun execute() {
        c_2.b()
        c_2.a_4.C(4, "CameraDeleteFragment - refresh REFRESH_ALBUM")
        val albumList = fragment.loadAlbums().toMutableList()
        // The field and the adapter are updated together on the main thread, so the adapter's
        // items match albumList.
        withContext(Dispatchers.Main) {
            fragment.albumList = albumList
            fragment.adapter.setItems(albumList)
        }
    }
}

/*
 * Reloads and sorts both album sources, then on the main thread stores the result in the
 * fragment's albumList and adapter. Unlike refreshAlbums, it skips the empty-list guard, the view
 * check and the scroll to the end.
 */
package app.camera.album

import com.bumptech.glide.c_2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class RefreshAlbumListAction(private val fragment: CameraMyAlbumFragment) {

    suspend fun execute() {
        c_2.b()
        c_2.a_4.C(4, "CameraDeleteFragment - refresh albumList")
        // loadAlbums suspends on the caller's dispatcher, while its two loaders run on IO.
        val albumList = fragment.loadAlbums().toMutableList()
        withContext(Dispatchers.Main) {
            fragment.albumList = albumList
            fragment.adapter.setItems(albumList)
        }
    }
}

/*
 * Coroutine body that stores the list as the fragment's albumList and passes the same list to its
 * adapter.
 */
package app.camera.album

import app.exif.MediaItem
import kotlinx.coroutines.CoroutineScope

class SetListLambda(
    val fragment: CameraMyAlbumFragment,
    val list: ArrayList<MediaItem>
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        fragment.albumList = list
        fragment.getAdapter().setItems(list)
    }
}

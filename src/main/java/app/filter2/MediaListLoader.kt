/*
 * Reads the deleted image list and then the deleted video list off the main thread. It then passes
 * both, with the activity, to OldFileCleaner on the main dispatcher so that old entries are
 * removed.
 */
package app.filter2

import android.app.Activity
import app.exif.MediaItem
import app.preview.PopupPreviewManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class MediaListLoader(private val activity: Activity) {
    suspend fun load() {
        val mediaList: List<MediaItem> = PopupPreviewManager.loadDeletedMedia(false)
        val videoList: List<MediaItem> = PopupPreviewManager.loadDeletedMedia(true)
        withContext(Dispatchers.Main) {
            OldFileCleaner(mediaList, videoList, activity).clean()
        }
    }
}

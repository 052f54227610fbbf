/*
 * Deletes the given media files as one batch, then on the main thread passes the deleted items to
 * the callback and reports to FileUtils.deleteAnswered whether any were deleted.
 */
package app.filter2

import android.app.Activity
import app.exif.MediaItem
import app.file.FileUtils
import callback.ListCallback
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class DeleteSignaturesAction (private val items: ArrayList<MediaItem>, private val activity: Activity, private val callback: ListCallback) {
    suspend operator fun invoke() {
        val succeedList = arrayListOf<MediaItem>()
        // Deletion is all or nothing here: if deleteImages returns false, succeedList stays empty
        // and the callback receives an empty list.
        if (FileUtils.deleteImages(items.map { it.path }.toList(), activity)) {
            succeedList.addAll(items)
        }
        withContext(Dispatchers.Main) {
            callback.deleteItems(succeedList)
            FileUtils.deleteAnswered(succeedList.isNotEmpty())
        }
    }
}

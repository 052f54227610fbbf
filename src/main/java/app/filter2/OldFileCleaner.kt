/*
 * Selects the given image and video entries that are more than 30 days old, using each entry's
 * timestamp in seconds, and passes each set's URIs to FileUtils.deleteImages, images first.
 */
package app.filter2

import android.app.Activity
import app.exif.MediaItem
import app.file.FileUtils
import app.util4.DateUtils

class OldFileCleaner(
    private val mediaFiles: List<MediaItem>,
    private val videoFiles: List<MediaItem>,
    private val activity: Activity
) {
    // Deletes entries that are older than 30 days
    suspend fun clean() {
        val oldMediaFiles: MutableList<MediaItem> = emptyList<MediaItem>().toMutableList()
        for (item in mediaFiles) {
            // The timestamp is multiplied by 1000 to turn seconds into the milliseconds daysSince
            // takes.
            val days: Long = DateUtils.daysSince(item.timestampSeconds * 1000)
            // The test is strictly greater than 30: an entry at 30 days stays, and one at 31 days
            // is deleted.
            if (days > 30) {
                oldMediaFiles += item
            }
        }
        FileUtils.deleteImages(oldMediaFiles.map { it.getUri() }.toMutableList(), activity)

        val oldVideoFiles = mutableListOf<MediaItem>()
        for (item in videoFiles) {
            val days: Long = DateUtils.daysSince(item.timestampSeconds * 1000)
            if (days > 30) {
                oldVideoFiles.add(item)
            }
        }
        FileUtils.deleteImages(oldVideoFiles.map { it.getUri() }.toMutableList(), activity)
    }
}

package app.callback

import app.exif.MediaItem

/**
 * Told which media a delete, remove-from-album or restore went through for (an empty list when it
 * failed), on the main thread. The callers and implementers name its one method five ways;
 * onDelete is the one to implement, and the other names forward to it.
 */
interface ListCallback {

    fun onDelete(deleteList: ArrayList<*>)

    fun deleteItems(deleteList: ArrayList<MediaItem>) = onDelete(deleteList)

    fun onResult(deleteList: ArrayList<*>) = onDelete(deleteList)

    fun onImagesDeleted(deleteList: ArrayList<*>) = onDelete(deleteList)

    fun onDeleteList(deleteList: ArrayList<*>) = onDelete(deleteList)

    fun deleteSelected(deleteList: ArrayList<*>) = onDelete(deleteList)
}

package app.listener

import android.os.Build
import app.album.DeleteMediaAction
import app.album.MediaItemAdapter
import app.callback.ListCallback
import app.exif.MediaItem

/**
 * Told which media the album's remove/delete dialog went through for: they leave the grid, the
 * selection is cleared and onDeleted runs. From Android 11 on this waits in adapter.callback until
 * the system's delete request has been answered, as the other delete follow-ups do.
 */
class DeleteDialogListener : ListCallback {

    lateinit var adapter: MediaItemAdapter

    var onDeleted: () -> Unit = {}

    override fun onDelete(deleteList: ArrayList<*>) {
        val media = ArrayList(deleteList.filterIsInstance<MediaItem>())
        val action = DeleteMediaAction(media, adapter, onDeleted, adapter.selectedItems, 0)
        adapter.callback = action
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            action.invoke()
            adapter.callback = null
        }
    }
}

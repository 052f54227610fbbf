package app.camera.album

import android.widget.TextView
import app.preview.PopupPreviewManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class AlbumLoader(private val owner: AlbumFolderFragment) {
    /**
     * Both loads run on the caller's context. Only the text update moves to Main, because views
     * must be touched on the main thread. Returns the count it shows.
     */
    suspend fun load(): Int {

        val normalFiles = PopupPreviewManager.loadDeletedMedia(false)
        val deletedFiles = PopupPreviewManager.loadDeletedMedia(true)

        // The trash's images and videos together; 10 images and 2 videos show 12.
        withContext(Dispatchers.Main) {
            if (owner.view != null) (owner.tvTotal as TextView).setText((normalFiles.size + (deletedFiles.size)).toString())
        }
        return normalFiles.size + deletedFiles.size
    }
}

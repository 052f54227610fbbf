package app.preview

import android.os.Build
import app.callback.ListCallback
import com.valmevik.camera.preview.PopPreViewView

/**
 * Told which media the viewer's restore dialog brought back out of the trash: the restored item
 * leaves the trash viewer and the album reloads (PreviewDeleteAction mode 2). From Android 11 on
 * this waits for the system's delete request, as the other delete follow-ups do.
 */
class FocusTask(private val view: PopPreViewView) : ListCallback {

    override fun onDelete(deleteList: ArrayList<*>) {
        view.pendingDeleteAction = PreviewDeleteAction(view, 2)
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            view.pendingDeleteAction?.invoke()
            view.pendingDeleteAction = null
        }
    }
}

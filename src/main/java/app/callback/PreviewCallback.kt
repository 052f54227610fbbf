package app.callback

import android.os.Build
import app.preview.PreviewDeleteAction
import com.valmevik.camera.preview.PopPreViewView

/**
 * Told which media the viewer's dialogs went through for. Kind 18 is "remove from album": the
 * item leaves the viewer, the neighbouring one shows and the album reloads (PreviewDeleteAction
 * mode 1). From Android 11 on this waits for the system's delete request ("ALBUM_TOGGLE_DELETE").
 */
class PreviewCallback(private val kind: Int, private val target: Any) : ListCallback {

    override fun onDelete(deleteList: ArrayList<*>) {
        when (kind) {
            18 -> {
                val view = target as PopPreViewView
                view.pendingDeleteAction = PreviewDeleteAction(view, 1)
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
                    view.pendingDeleteAction?.invoke()
                    view.pendingDeleteAction = null
                }
            }
        }
    }
}

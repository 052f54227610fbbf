package host

import android.app.Activity
import android.os.Build
import app.callback.ListCallback
import app.preview.CloseAction
import app.preview.PreviewController

/**
 * Two roles under one name. As PreviewController's host it holds the activity the full-screen
 * preview runs in (activity, owner). As a ListCallback (kind 19, target a PreviewController) it is
 * told the shown item was removed from the album: the item leaves the pager and the activity
 * closes after the last one (CloseAction). From Android 11 on that waits in the controller's
 * callback until the system's delete request is answered ("ALBUM_TOGGLE_DELETE").
 */
class HostProxy(private val kind: Int, private val target: Any) : ListCallback {

    constructor(activity: Activity) : this(0, activity)

    @JvmField
    val activity: Any = target

    val owner: Any get() = activity

    override fun onDelete(deleteList: ArrayList<*>) {
        val controller = target as PreviewController
        val action = CloseAction(controller, 0)
        controller.callback = { action.invoke() }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            controller.callback?.invoke()
            controller.callback = null
        }
    }
}

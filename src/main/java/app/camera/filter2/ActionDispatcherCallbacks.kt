package app.camera.filter2

import android.os.Build
import app.callback.ListCallback
import app.preview.CloseAction
import app.preview.PreviewController
import app.preview.PreviewDeleteAction
import com.valmevik.camera.preview.PopPreViewView
import payment.PayPalViewModel
import ui.dialog.DialogClickListener

/*
 * More ActionDispatcher roles whose owners wait in src/pending (as in ActionDispatcherRoles.kt):
 * ActionDispatcher(kind, owner) with these owner types builds the role.
 */

/**
 * Kind 12: "Done" on the PayPal payment-succeeded dialog (the dialog itself is dismissed by its
 * click binding): the user is reloaded so the purchase shows, as the Google path does after a
 * restore (DismissPayDialog).
 */
fun ActionDispatcher(kind: Int, owner: PayPalViewModel): DialogClickListener =
    DialogClickListener { _, _ -> owner.refreshLogin(true) }

/**
 * Kind 15: the popup preview's delete confirm: the shown item leaves the viewer and the album
 * reloads (PreviewDeleteAction mode 0). From Android 11 on the action waits in the view until the
 * system's delete request is answered, as CameraDelegate's deleteSelected does.
 */
fun ActionDispatcher(kind: Int, owner: PopPreViewView): ListCallback = object : ListCallback {
    override fun onDelete(deleteList: ArrayList<*>) {
        val deleteAction = PreviewDeleteAction(owner, 0)
        owner.pendingDeleteAction = deleteAction
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            deleteAction.invoke()
            owner.pendingDeleteAction = null
        }
    }
}

/**
 * Kind 16: the full-screen preview's delete confirm: the item leaves the pager and the activity
 * closes after the last one (CloseAction mode 1); from Android 11 on after the system's delete
 * request, as HostProxy's remove-from-album role does.
 */
fun ActionDispatcher(kind: Int, owner: PreviewController): ListCallback = object : ListCallback {
    override fun onDelete(deleteList: ArrayList<*>) {
        val action = CloseAction(owner, 1)
        owner.callback = { action.invoke() }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            owner.callback?.invoke()
            owner.callback = null
        }
    }
}

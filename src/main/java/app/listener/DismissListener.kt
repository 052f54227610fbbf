package app.listener

import android.content.DialogInterface
import app.dialog.ActionDialog

/**
 * What runs when the dialog is dismissed, in the order added (material-dialogs keeps its own list
 * internal, so the app keeps this one in the dialog's config map).
 */
@Suppress("UNCHECKED_CAST")
val ActionDialog.callbacks: MutableList<(ActionDialog) -> Any?>
    get() = config.getOrPut("app.dismiss_callbacks") { ArrayList<(ActionDialog) -> Any?>() }
        as MutableList<(ActionDialog) -> Any?>

/** The dialog's dismiss listener: runs each of the dialog's [callbacks] with the dialog. */
class DismissListener(private val dialog: ActionDialog) : DialogInterface.OnDismissListener {
    override fun onDismiss(d: DialogInterface?) {
        dialog.callbacks.toList().forEach { it(dialog) }
    }
}

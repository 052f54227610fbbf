package app.dialog.listener

import android.content.DialogInterface
import app.dialog.ActionDialog
import app.listener.callbacks

/** The dialog's dismiss listener (runs the dialog's dismiss callbacks). */
typealias DismissListener = app.listener.DismissListener

/**
 * What runs when the dialog is shown, in the order added (material-dialogs keeps its own list
 * internal, so the app keeps this one in the dialog's config map).
 */
@Suppress("UNCHECKED_CAST")
val ActionDialog.g: MutableList<(ActionDialog) -> Any?>
    get() = config.getOrPut("app.show_callbacks") { ArrayList<(ActionDialog) -> Any?>() }
        as MutableList<(ActionDialog) -> Any?>

/** The dialog's dismiss callbacks, as [DismissListener] runs them. */
val ActionDialog.h: MutableList<(ActionDialog) -> Any?>
    get() = callbacks

/** The dialog's show listener: runs each of the dialog's show callbacks ([g]) with the dialog. */
class ShowListener(private val dialog: ActionDialog) : DialogInterface.OnShowListener {
    override fun onShow(d: DialogInterface?) {
        dialog.g.toList().forEach { it(dialog) }
    }
}

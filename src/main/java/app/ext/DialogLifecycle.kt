package app.ext

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.dialog.ActionDialog

/**
 * Ties the dialog to the activity's lifecycle: it is dismissed when the activity is destroyed, so
 * it never outlives its window.
 */
fun attachToActivity(dialog: ActionDialog, owner: LifecycleOwner): ActionDialog {
    owner.lifecycle.addObserver(object : DefaultLifecycleObserver {
        override fun onDestroy(owner: LifecycleOwner) {
            owner.lifecycle.removeObserver(this)
            dialog.dismiss()
        }
    })
    return dialog
}

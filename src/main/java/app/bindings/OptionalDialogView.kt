package app.bindings

import android.app.Dialog
import android.view.View
import kotlin.properties.ReadOnlyProperty

/**
 * Finds the view with [id] in the dialog on first read and keeps it; a layout without that id
 * gives null instead of an error. Read only after the dialog's content is set.
 */
fun <V : View> Dialog.bindOptionalView(id: Int): ReadOnlyProperty<Dialog, V?> {
    var looked = false
    var found: V? = null
    return ReadOnlyProperty { _, _ ->
        if (!looked) {
            found = findViewById(id)
            looked = true
        }
        found
    }
}

package viewbind

import android.view.View
import kotlin.properties.ReadOnlyProperty

/**
 * Finds the view with [id] in [view] on first read and keeps it; a layout without that id gives
 * null instead of an error.
 */
fun <V : View> bindOptionalView(id: Int, view: View): ReadOnlyProperty<Any?, V?> {
    var looked = false
    var found: V? = null
    return ReadOnlyProperty { _, _ ->
        if (!looked) {
            found = view.findViewById(id)
            looked = true
        }
        found
    }
}

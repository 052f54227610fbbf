package app.binding

import android.view.View
import kotlin.reflect.KProperty

/**
 * Looks up view [id] through [finder]. Mode 1 makes the view optional (a missing view gives null);
 * mode 0 makes it required (a missing view fails, naming the property).
 */
class ViewLookup(val finder: ViewFinder, val id: Int, val mode: Int) {

    fun lookup(owner: Any, property: KProperty<*>): View? {
        val view = finder.find(owner, id)
        if (view == null && mode == 0) {
            throw IllegalStateException("View ID $id for '${property.name}' not found.")
        }
        return view
    }
}

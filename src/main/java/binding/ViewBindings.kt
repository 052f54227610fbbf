package binding

import android.view.View
import kotlin.properties.ReadOnlyProperty

/** Object form of the view-binding delegates, for callers that reach them as ViewBindings.x. */
object ViewBindings {
    /** Finds the view with [id] in [view] on first read and keeps it. */
    fun <V : View> bindView(id: Int, view: View): ReadOnlyProperty<Any?, V> = binding.bindView(id, view)
}
